/*
 * Runnable scheduled by the plugin that restores each stored glowstone location. Each serialised
 * entry in the config's locations list is turned back into a Location, and its block is set to
 * glowstone if it is anything else. Players are then told by chat broadcast and by action bar,
 * each switched by its own setting.
 */
package pw.fenrirel.glowstonemountain.tasks;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import pw.fenrirel.glowstonemountain.GlowstoneMountain;

public class GlowstoneRegenerationTask implements Runnable {

    @Override
    public void run() {
        // With no key or an empty list the task returns before any message, so nothing is
        // announced until a scan has saved locations.
        if (!GlowstoneMountain.getInstance().getConfig().contains("locations")) {
            return;
        }

        List<String> locations = GlowstoneMountain.getInstance().getConfig().getStringList("locations");
        if (locations.isEmpty()) return;
        for (String location : locations) {
            Location loc = GlowstoneMountain.getInstance().getSerialiser().unserialLocation(location);
            // An entry that yields null is skipped, and the rest of the pass still runs.
            if (loc == null) continue;
            if (loc.getBlock() == null) continue;
            // Only blocks that are no longer glowstone are changed, so intact blocks are left as
            // they are.
            if (!loc.getBlock().getType().equals(Material.GLOWSTONE)) {
                loc.getBlock().setType(Material.GLOWSTONE);
            }
        }

        if (GlowstoneMountain.getInstance().getConfig().getBoolean("settings.broadcast")) Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.regenerated")));
        if (GlowstoneMountain.getInstance().getConfig().getBoolean("settings.actionbar")) {
            for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
                GlowstoneMountain.getInstance().getActionBar().sendActionbar(pl, ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.regenerated")));
            }
        }
    }

}
