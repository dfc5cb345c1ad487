/*
 * Sends §-coded text to a player's action bar through the Spigot chat API, converting it into chat
 * components first.
 */
package pw.fenrirel.glowstonemountain.handlers;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class Actionbar {

    public void sendActionbar(Player player, String text) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }

}
