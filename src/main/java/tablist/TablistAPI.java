/*
 * Builds each player's tab header and footer from the header and footer templates in config.yml.
 * It fills the placeholders with server data, the player's name, display name and UUID, and the
 * kills and deaths stored in the plugin's players file. The listener uses the single-player form,
 * and the reload command uses the no-argument form, which repeats the same work for every online
 * player. The static plugin reference is captured on first use of the class, so that use must come
 * after onEnable has set the instance.
 */
package tablist;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TablistAPI {
	
	private static Tablist plugin = Tablist.getInstance();

	public static void updateTablist (Player p) {
		String uuid = p.getUniqueId().toString();
		String pname = p.getName();
		String dname = p.getDisplayName();
		int online = Bukkit.getServer().getOnlinePlayers().size();
		int max = Bukkit.getServer().getMaxPlayers();
		int kills = plugin.players.getInt(uuid + ".Kills");
		int deaths = plugin.players.getInt(uuid + ".Deaths");
		double kdr = kills;
		if (deaths > 0) {
			// Rounds to two decimals: 7 kills and 3 deaths give round(233.33) = 233, then 2.33.
			// With no deaths the ratio is just the kill count, so 5 kills shows as 5.0.
			kdr = Math.round(kills * 100.0 / deaths) / 100.0;
		} else {
			kdr = kills;
		}
		String ip = Bukkit.getServer().getIp();
		String version = Bukkit.getServer().getBukkitVersion();
		String name = Bukkit.getServer().getName();
		// Replacements run in order, so text inserted by an earlier one, such as a display name
		// containing %kills%, is substituted again by a later one. A missing key falls back to an
		// empty template.
		String header = Tablist.getInstance().getConfig().getString("header", "").replace("%newline%", "\n").replace("%online%", String.valueOf(online)).replace("%max%", String.valueOf(max)).replace("%name%", pname).replace("%displayname%", dname).replace("%ip%", ip).replace("%version%", version).replace("%sname%", name).replace("%kills%", String.valueOf(kills)).replace("%deaths%", String.valueOf(deaths)).replace("%kdr%", String.valueOf(kdr)).replace("%uuid%", uuid);
		String footer = Tablist.getInstance().getConfig().getString("footer", "").replace("%newline%", "\n").replace("%online%", String.valueOf(online)).replace("%max%", String.valueOf(max)).replace("%name%", pname).replace("%displayname%", dname).replace("%ip%", ip).replace("%version%", version).replace("%sname%", name).replace("%kills%", String.valueOf(kills)).replace("%deaths%", String.valueOf(deaths)).replace("%kdr%", String.valueOf(kdr)).replace("%uuid%", uuid);
		// Colour codes written with & are translated only after substitution, so they also take
		// effect inside inserted names.
		TabListHeader.send(ChatColor.translateAlternateColorCodes('&', header), ChatColor.translateAlternateColorCodes('&', footer), p);
	}
	
	public static void updateTablist () {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			String uuid = pl.getUniqueId().toString();
			String pname = pl.getName();
			String dname = pl.getDisplayName();
			// Read inside the loop, but the value is the same for every player in one pass.
			int online = Bukkit.getServer().getOnlinePlayers().size();
			int max = Bukkit.getServer().getMaxPlayers();
			int kills = plugin.players.getInt(uuid + ".Kills");
			int deaths = plugin.players.getInt(uuid + ".Deaths");
			double kdr = kills;
			if (deaths > 0) {
				kdr = Math.round(kills * 100.0 / deaths) / 100.0;
			} else {
				kdr = kills;
			}
			String ip = Bukkit.getServer().getIp();
			String version = Bukkit.getServer().getBukkitVersion();
			String name = Bukkit.getServer().getName();
			String header = Tablist.getInstance().getConfig().getString("header", "").replace("%newline%", "\n").replace("%online%", String.valueOf(online)).replace("%max%", String.valueOf(max)).replace("%name%", pname).replace("%displayname%", dname).replace("%ip%", ip).replace("%version%", version).replace("%sname%", name).replace("%kills%", String.valueOf(kills)).replace("%deaths%", String.valueOf(deaths)).replace("%kdr%", String.valueOf(kdr)).replace("%uuid%", uuid);
			String footer = Tablist.getInstance().getConfig().getString("footer", "").replace("%newline%", "\n").replace("%online%", String.valueOf(online)).replace("%max%", String.valueOf(max)).replace("%name%", pname).replace("%displayname%", dname).replace("%ip%", ip).replace("%version%", version).replace("%sname%", name).replace("%kills%", String.valueOf(kills)).replace("%deaths%", String.valueOf(deaths)).replace("%kdr%", String.valueOf(kdr)).replace("%uuid%", uuid);
			TabListHeader.send(ChatColor.translateAlternateColorCodes('&', header), ChatColor.translateAlternateColorCodes('&', footer), pl);
		}
	}
	
}
