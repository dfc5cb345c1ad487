// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    public void init(File dataFolder, Map<String, PluginCommand> commands) {
        configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
        reloadConfig();
    }

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        // Loads either the file or the bundled resource; Bukkit loads the file and keeps the
        // resource as defaults.
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try {
            Files.write(configFile.toPath(), getConfig().saveToString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Throws here; Bukkit logs the failure instead.
            throw new RuntimeException(e);
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

}
