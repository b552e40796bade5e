/*
 * Plugin entry point: on enable it checks online for a newer release, prepares config.yml and
 * players.yml, then registers the event listener and the tablist command. The static instance and
 * the public players data are the state that the listener, the command and TablistAPI share, so
 * the instance must be set before any of them run.
 */
package tablist;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Tablist extends JavaPlugin {
	
	private static Tablist instance;
	
	public File player_file = new File(getDataFolder(), "players.yml");
    /**
     * Loaded at construction; a missing file gives an empty configuration, which onEnable reloads
     * after creating the file.
     */
    public YamlConfiguration players = YamlConfiguration.loadConfiguration(player_file);
    public boolean UpdateAviable = false;

	public void onEnable() {
		instance = this;
		// Runs on the enabling thread, so a slow request delays startup; an I/O failure or an empty or
		// non-numeric answer leaves UpdateAviable false.
		Update();
		saveDefaultConfig();
		// Together with saveConfig, this writes any default keys missing from the existing
		// config.yml to disk before reloadConfig reads the file again.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		if (!player_file.exists()) {
			try {
				player_file.createNewFile();
				players.load(player_file);
			} catch (Exception e) { }
		} else {
			try {
				// Writes the contents loaded at construction back out, then reads the file again.
				players.save(player_file);
				players.load(player_file);
			} catch (Exception e) { }
		}
		// Registered last, so no event or command reaches code that reads players before the file
		// is prepared.
		Bukkit.getPluginManager().registerEvents(new JoinQuitListener(), this);
		getCommand("tablist").setExecutor(new TablistCommand());
	}
	
	public static Tablist getInstance() {
		return instance;
	}
	
	// Asks the Spigot resource API for the latest version and flags an available update
	private void Update () {
		int rsid = 6961;
		int localversion = getVersionNumber(getDescription().getVersion());
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream().write(("key=YOUR_API_KEY&resource=" + rsid).getBytes("UTF-8"));
			String content = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			int onlineVersion = getVersionNumber(content);
			if (onlineVersion > localversion) {
				UpdateAviable = true;
				Bukkit.getConsoleSender().sendMessage("§2[§aTablist§2] §eUpdate is available!");
				Bukkit.getConsoleSender().sendMessage("§ehttps://www.spigotmc.org/resources/tablist.5056/");
			}
		} catch (MalformedURLException e) { e.printStackTrace(); } catch (IOException | NumberFormatException | NullPointerException e) { e.printStackTrace(); }
	}
	
	private int getVersionNumber(String version) {
		// Drops the dots and parses the rest, so "2.1.0" becomes 210; a null string or one with
		// non-digit characters throws.
		return Integer.parseInt(version.replace(".", ""));
	}

}
