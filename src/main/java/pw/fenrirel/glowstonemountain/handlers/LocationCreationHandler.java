/*
 * Expands two corners into every block of the cuboid between them, and confirms a set corner to a
 * player with a configured message template.
 */
package pw.fenrirel.glowstonemountain.handlers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import pw.fenrirel.glowstonemountain.GlowstoneMountain;

public class LocationCreationHandler {

    public List<Block> blocksFromTwoPoints(Location first, Location second) {
        List<Block> blocks = new ArrayList<>();
        // Taking min and max on each axis makes both bounds inclusive and the corner order
        // irrelevant: corners 2,66,2 and 0,64,0 give 3 × 3 × 3 = 27 blocks.
        for (int x = Math.min(first.getBlockX(), second.getBlockX()); x <= Math.max(first.getBlockX(), second.getBlockX()); x++) {
            for (int y = Math.min(first.getBlockY(), second.getBlockY()); y <= Math.max(first.getBlockY(), second.getBlockY()); y++) {
                for (int z = Math.min(first.getBlockZ(), second.getBlockZ()); z <= Math.max(first.getBlockZ(), second.getBlockZ()); z++) {
                    blocks.add(first.getWorld().getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }

    /**
     * Coordinates are printed as doubles, so a corner at 3.5, 66, -2 reads 3.5, 66.0, -2.0.
     */
    public void sendSuccessMessage(String position, double x, double y, double z, Player player) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', GlowstoneMountain.getInstance().getConfig().getString("settings.messages.position-set").replaceAll("%position%", position)
                .replaceAll("%x%", String.valueOf(x)).replaceAll("%y%", String.valueOf(y)).replaceAll("%z%", String.valueOf(z))));
    }

}
