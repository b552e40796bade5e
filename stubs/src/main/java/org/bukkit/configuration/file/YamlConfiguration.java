// Stand-in for the Bukkit API's YamlConfiguration, over SnakeYAML: the path "a.b" is key b in section a.
package org.bukkit.configuration.file;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private Map<Object, Object> data = new LinkedHashMap<>();
	private YamlConfiguration defaults;

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try {
			configuration.load(file);
		} catch (IOException e) {
		}
		return configuration;
	}

	public void load(Reader reader) {
		Map<Object, Object> loaded = new Yaml().load(reader);
		data = loaded == null ? new LinkedHashMap<>() : loaded;
	}

	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file, UTF_8)) {
			load(reader);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, UTF_8)) {
			new Yaml(options).dump(data, writer);
		}
	}

	/**
	 * A missing path gives null here even when defaults are set, whereas Bukkit falls back to the
	 * defaults' value.
	 */
	public Object get(String path) {
		Object value = data;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public void set(String path, Object value) {
		Map<Object, Object> section = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<Object, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean value) {
		if (value) {
			defaults.data.forEach(data::putIfAbsent);
		}
		return this;
	}

}
