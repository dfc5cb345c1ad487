/*
 * Converts a block location to a "world,x,y,z" string and back; unreadable strings, unknown worlds
 * and non-integer coordinates all give null.
 */
package pw.fenrirel.glowstonemountain.handlers;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class LocationHandler {

    public String serialLocation(Location location) {
        return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
    }

    public Location unserialLocation(String location) {
        String[] parts = location.split(",");
        // A world name that itself contains a comma splits into more than four parts and is
        // rejected here.
        if (parts.length != 4) return null;
        World world = Bukkit.getWorld(parts[0]);
        if (world == null) return null;
        try {
            return new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
