// Stand-in for the Bukkit API's JavaPlugin: data folder plugins/<name in plugin.yml>, config.yml.
package org.bukkit.plugin.java;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	/**
	 * Read from the class's own resources when the object is built. In Bukkit, the plugin loader
	 * supplies the description.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass());
	private final File dataFolder = new File("plugins", description.getString("name", null));
	private final File configFile = new File(dataFolder, "config.yml");
	private YamlConfiguration config;

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			dataFolder.mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		YamlConfiguration defaults = new YamlConfiguration();
		defaults.load(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), UTF_8));
		config.setDefaults(defaults);
	}

}
