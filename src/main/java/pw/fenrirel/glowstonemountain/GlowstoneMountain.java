/*
 * Plugin entry point: on enable it saves the default config, creates the two per-player corner
 * stores, binds the gsm command and starts a repeating regeneration task every configured number
 * of minutes, so a delay of 5 gives a period of 6000 ticks. Other classes reach the config and
 * helpers through the static instance.
 */
package pw.fenrirel.glowstonemountain;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pw.fenrirel.glowstonemountain.commands.GlowstoneMountainCommand;
import pw.fenrirel.glowstonemountain.data.FirstLocation;
import pw.fenrirel.glowstonemountain.data.SecondLocation;
import pw.fenrirel.glowstonemountain.handlers.Actionbar;
import pw.fenrirel.glowstonemountain.handlers.LocationCreationHandler;
import pw.fenrirel.glowstonemountain.handlers.LocationHandler;
import pw.fenrirel.glowstonemountain.tasks.GlowstoneRegenerationTask;

public class GlowstoneMountain extends JavaPlugin {
    private static GlowstoneMountain instance;

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        instance = this;

        // Each constructor publishes itself as its class's static instance, so both must run
        // before the command can be used.
        new FirstLocation();
        new SecondLocation();

        getCommand("gsm").setExecutor(new GlowstoneMountainCommand());
        // 1200 ticks per minute
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new GlowstoneRegenerationTask(), 0L, 1200 * getConfig().getInt("settings.delay-in-minutes"));
    }

    public static GlowstoneMountain getInstance() {
        return instance;
    }

    public LocationCreationHandler getCreationHandler() {
        return new LocationCreationHandler();
    }

    public LocationHandler getSerialiser() {
        return new LocationHandler();
    }

    public Actionbar getActionBar() {
        return new Actionbar();
    }

}
