/*
 * Keeps every online player's tab header and footer current: each join, quit or death refreshes
 * all online players through TablistAPI, and a death also raises per-UUID Deaths and Kills counts
 * in the players data held by the plugin instance.
 */
package tablist;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {
	
	private Tablist plugin = Tablist.getInstance();
	
	@EventHandler
	public void onPlayerJoin (PlayerJoinEvent e) {
		// Every player is refreshed because the online count that all of them see has changed.
		for (Player pl : Bukkit.getOnlinePlayers()) {
			TablistAPI.updateTablist(pl);
		}
		if (plugin.UpdateAviable) {
			if (e.getPlayer().isOp() || e.getPlayer().hasPermission("tablist.updatenotificytion")) {
				e.getPlayer().sendMessage("§2[§aTablist§2] §eUpdate available!");
				e.getPlayer().sendMessage("§eDownload here: §9https://www.spigotmc.org/resources/tablist.5056/");
			}
		}
	}
	
	@EventHandler
	public void onPlayerQuit (PlayerQuitEvent e) {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			TablistAPI.updateTablist(pl);
		}
	}
	
	@EventHandler
	public void onPlayerDeath (PlayerDeathEvent e) {
		Player p = e.getEntity();
		String puuid = p.getUniqueId().toString();
		// getInt yields 0 for a missing key, so a player's first death stores 1.
		plugin.players.set(puuid + ".Deaths", (plugin.players.getInt(puuid + ".Deaths") + 1));
		if (p.getKiller() instanceof Player) {
			Player k = p.getKiller();
			String kuuid = k.getUniqueId().toString();
			plugin.players.set(kuuid + ".Kills", (plugin.players.getInt(kuuid + ".Kills") + 1));
		}
		try {
			// Saving at once keeps the counts on disk; if the save or load fails, the in-memory
			// counts still stand.
			plugin.players.save(plugin.player_file);
			plugin.players.load(plugin.player_file);
		} catch (Exception e1) { }
		for (Player pl : Bukkit.getOnlinePlayers()) {
			TablistAPI.updateTablist(pl);
		}
	}

}
