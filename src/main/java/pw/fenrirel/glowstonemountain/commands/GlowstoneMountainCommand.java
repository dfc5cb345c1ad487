/*
 * Handles the gsm command for players. pos1 and pos2 record the player's current location as a
 * corner, and scan walks the cuboid between the two corners and appends each glowstone block's
 * serialised location to the config's locations list. reload rereads the config, and anything else
 * prints the configured usage lines. Each branch checks its permission first and replies with
 * messages read from the config, with & colour codes translated.
 */
package pw.fenrirel.glowstonemountain.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import pw.fenrirel.glowstonemountain.GlowstoneMountain;
import pw.fenrirel.glowstonemountain.data.FirstLocation;
import pw.fenrirel.glowstonemountain.data.SecondLocation;

public class GlowstoneMountainCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Selections are keyed by Player, so non-player senders are refused before any subcommand
        // is looked at.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.players-only")));
            return false;
        }

        Player player = (Player) sender;
        // && binds tighter than ||, so this matches exactly one argument equal to pos1 or pos2,
        // ignoring case.
        if (args.length == 1 && args[0].equalsIgnoreCase("pos1") || args.length == 1 && args[0].equalsIgnoreCase("pos2")) {
            if (!player.hasPermission("gsm.functionality")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.no-permission")));
                return false;
            }

            if (args[0].equalsIgnoreCase("pos1")) {
                FirstLocation.getInstance().setFirstLocation(player, player.getLocation());
                return true;
            } else {
                SecondLocation.getInstance().setSecondLocation(player, player.getLocation());
                return true;
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("scan")) {
            if (!player.hasPermission("gsm.functionality")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.no-permission")));
                return false;
            }

            // Both corners must exist; a player who set only one gets the region-definition
            // message and nothing is scanned.
            if (FirstLocation.getInstance().getLocation(player) == null || SecondLocation.getInstance().getLocation(player) == null) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.region-definition-required")));
                return false;
            }

            // This size counts every block in the cuboid of any type; the selection is walked
            // here, again to count glowstone and a third time to save it.
            int selectionSize = GlowstoneMountain.getInstance().getCreationHandler().blocksFromTwoPoints(FirstLocation.getInstance().getLocation(player), SecondLocation.getInstance().getLocation(player)).size();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.scanning").replaceAll("%amount%", String.valueOf(selectionSize))));

            int glowstoneAmount = getGlowstoneAmount(player);

            // Saving appends without checking for existing entries, so scanning the same region
            // twice stores each glowstone location twice.
            saveGlowstone(player);
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.scanned").replaceAll("%amount%", String.valueOf(glowstoneAmount))));
            // Both corners are cleared after a scan, so another scan needs pos1 and pos2 set
            // again.
            FirstLocation.getInstance().removeSelection(player);
            SecondLocation.getInstance().removeSelection(player);
            return true;
        } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!player.hasPermission("gsm.reload")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.no-permission")));
                return false;
            }

            // Only the file is reread; the regeneration period fixed in onEnable is not
            // rescheduled, so a changed delay takes effect only once the plugin is enabled again.
            GlowstoneMountain.getInstance().reloadConfig();
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.config-reloaded")));
            return true;
        } else {
            if (!player.hasPermission("gsm.functionality")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.no-permission")));
                return false;
            }

            List<String> help = GlowstoneMountain.getInstance().getConfig().getStringList("settings.messages.usage");
            for (String line : help) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
            }
            // Returning false after the usage lines also makes Bukkit send the command's usage
            // text from plugin.yml.
            return false;
        }
    }

    /**
     * Counts blocks whose type is exactly GLOWSTONE; the caller must have checked that both
     * corners are set.
     */
    private int getGlowstoneAmount(Player player) {
        int amount = 0;
        for (Block block : GlowstoneMountain.getInstance().getCreationHandler().blocksFromTwoPoints(FirstLocation.getInstance().getLocation(player), SecondLocation.getInstance().getLocation(player))) {
            if (block.getType().equals(Material.GLOWSTONE)) {
                amount += 1;
            }
        }
        return amount;
    }

    // Appends every glowstone block in the selection to the "locations" list in the config
    private void saveGlowstone(Player player) {
        for (Block block : GlowstoneMountain.getInstance().getCreationHandler().blocksFromTwoPoints(FirstLocation.getInstance().getLocation(player), SecondLocation.getInstance().getLocation(player))) {
            if (block.getType().equals(Material.GLOWSTONE)) {
                // When no locations key exists, the first glowstone block creates the list with
                // one entry; later blocks take the append path below because the key now exists.
                if (!GlowstoneMountain.getInstance().getConfig().contains("locations")) {
                    List<String> locs = new ArrayList<>();
                    locs.add(GlowstoneMountain.getInstance().getSerialiser().serialLocation(block.getLocation()));
                    GlowstoneMountain.getInstance().getConfig().set("locations", locs);
                    GlowstoneMountain.getInstance().saveConfig();
                    continue;
                }

                // The list is read, appended to and written back under the same key, and the file
                // is saved after every block, so a scan finding 20 glowstone blocks writes the
                // config 20 times.
                List<String> locations = GlowstoneMountain.getInstance().getConfig().getStringList("locations");
                locations.add(GlowstoneMountain.getInstance().getSerialiser().serialLocation(block.getLocation()));
                GlowstoneMountain.getInstance().getConfig().set("locations", locations);
                GlowstoneMountain.getInstance().saveConfig();
            }
        }
    }

}
