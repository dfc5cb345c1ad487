// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any earlier server here; Bukkit refuses a second one.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static int broadcastMessage(String message) {
        return server.broadcastMessage(message);
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

}
