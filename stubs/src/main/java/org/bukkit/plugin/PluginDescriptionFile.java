// Stand-in for the Bukkit API's PluginDescriptionFile: plugin.yml.
package org.bukkit.plugin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.InputStreamReader;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile extends YamlConfiguration {

	public PluginDescriptionFile(ClassLoader loader) {
		load(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), UTF_8));
	}

	public String getVersion() {
		return getString("version", null);
	}

}
