/*
 * Keeps each player's second selection corner in a player-to-location map and a location-to-player
 * map, reached through a static singleton assigned in the constructor.
 */
package pw.fenrirel.glowstonemountain.data;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import pw.fenrirel.glowstonemountain.GlowstoneMountain;

public class SecondLocation {

    private static SecondLocation instance;

    public SecondLocation() {
        instance = this;
    }

    public static SecondLocation getInstance() {
        return instance;
    }

    /**
     * Both maps change only together: filled in setSecondLocation and emptied in removeSelection.
     */
    public HashMap<Player, Location> PlayerLocation = new HashMap<>();
    public HashMap<Location, Player> LocationPlayer = new HashMap<>();

    public Location getLocation(Player player) {
        if (PlayerLocation.containsKey(player)) return PlayerLocation.get(player);
        return null;
    }

    public Player getPlayer(Location location) {
        if (LocationPlayer.containsKey(location)) return LocationPlayer.get(location);
        return null;
    }

    public void removeSelection(Player player) {
        Location location = getLocation(player);
        if (location != null) {
            PlayerLocation.remove(player);
            LocationPlayer.remove(location);
        }
    }

    /**
     * A repeated call for the same player overwrites the stored corner, and the player is sent the
     * creation handler's confirmation with the raw x, y and z.
     */
    public void setSecondLocation(Player player, Location location) {
        PlayerLocation.put(player, location);
        LocationPlayer.put(location, player);
        GlowstoneMountain.getInstance().getCreationHandler().sendSuccessMessage("Second", location.getX(), location.getY(), location.getZ(), player);
    }

}
