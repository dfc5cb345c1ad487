// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Location getLocation();

    Player.Spigot spigot();

    class Spigot {
        /**
         * Empty here; Spigot delivers the components to the player.
         */
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
        }

    }

}
