// Stand-in for the Bukkit API's PluginDescriptionFile: plugin.yml.
package org.bukkit.plugin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStreamReader;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile extends YamlConfiguration {

	/**
	 * Bukkit's constructor takes the plugin.yml stream itself.
	 */
	public PluginDescriptionFile(Class<?> type) {
		load(new InputStreamReader(type.getResourceAsStream("/plugin.yml"), UTF_8));
	}

	public String getVersion() {
		return getString("version", null);
	}

}
