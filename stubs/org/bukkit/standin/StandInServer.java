// Stand-in for the Minecraft server: one world, one player, a tick scheduler and a console.
package org.bukkit.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, World, BukkitScheduler {
    public final Sender console = new Sender();
    public final StandInPlayer player = new StandInPlayer();
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<Runnable, long[]> tasks = new HashMap<>();
    private final JavaPlugin plugin;
    private long currentTick;

    public StandInServer(File pluginsFolder) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) name, new PluginCommand());
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.perform(in.nextLine().trim());
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
    }

    public void perform(String line) {
        Scanner words = new Scanner(line).useLocale(Locale.ROOT);
        String verb = words.next();
        if (line.startsWith("/")) dispatch(player, line.substring(1));
        else if (verb.equals("tp")) player.location = new Location(this, words.nextDouble(), words.nextDouble(), words.nextDouble());
        else if (verb.equals("setblock")) getBlockAt(words.nextInt(), words.nextInt(), words.nextInt()).setType(Material.valueOf(words.next().toUpperCase()));
        else if (verb.equals("block")) System.out.println(getBlockAt(words.nextInt(), words.nextInt(), words.nextInt()).getType());
        else if (verb.equals("tick")) tick(words.nextLong());
        else if (verb.matches("op|deop")) player.op = verb.equals("op");
        else dispatch(console, line);
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Time advances only when a tick command is given, not twenty times a second as on a Bukkit
     * server.
     */
    private void tick(long ticks) {
        for (; ticks > 0; ticks--) {
            currentTick++;
            for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
                if (task.getValue()[0] > currentTick) continue;
                task.getKey().run();
                task.getValue()[0] = currentTick + task.getValue()[1];
            }
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
        // Returns the map size as the id, and scheduling the same Runnable again replaces its
        // entry; Bukkit gives each task its own id.
        return tasks.size();
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public List<StandInPlayer> getOnlinePlayers() {
        return Arrays.asList(player);
    }

    public int broadcastMessage(String message) {
        player.sendMessage(message);
        console.sendMessage(message);
        // Always reports 1; Bukkit returns how many received the message.
        return 1;
    }

    public World getWorld(String name) {
        // Only the name "world" resolves here; every other name gives null.
        return getName().equals(name) ? this : null;
    }

    public String getName() {
        return "world";
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        return new Block() {
            public Material getType() {
                return blocks.getOrDefault(key, Material.AIR);
            }

            public void setType(Material type) {
                blocks.put(key, type);
            }

            public Location getLocation() {
                return new Location(StandInServer.this, x, y, z);
            }
        };
    }

    public static class Sender extends Player.Spigot implements CommandSender {
        public final List<String> messages = new ArrayList<>();
        boolean op = true;

        public void sendMessage(String message) {
            System.out.println((this instanceof Player ? "[player] " : "[console] ") + message);
            messages.add(message);
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            sendMessage("[" + position + "] " + BaseComponent.toLegacyText(components));
        }

        /**
         * Any permission is granted exactly when op is set, with none of Bukkit's per-node checks.
         */
        public boolean hasPermission(String permission) {
            return op;
        }

    }

    public class StandInPlayer extends Sender implements Player {
        Location location = new Location(StandInServer.this, 0, 64, 0);

        public Location getLocation() {
            return location;
        }

        public Player.Spigot spigot() {
            return this;
        }

    }

}
