/*
 * Handles the tablist command: for a sender with the tablist.reload permission, it rereads
 * config.yml and players.yml from disk and rebuilds every online player's tab header and footer.
 */
package tablist;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TablistCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand (CommandSender cs, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tablist")) {
			if (cs.hasPermission("tablist.reload")) {
				Tablist.getInstance().reloadConfig();
				try {
					Tablist.getInstance().players.load(Tablist.getInstance().player_file);
				} catch (Exception e) { }
				TablistAPI.updateTablist();
				cs.sendMessage("§2[§aTablist§2] §7You success reloaded Tablist+");
			} else {
				cs.sendMessage("§4[§cTablist§4] §7You don't have enough Permissions!");
			}
		}
		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}

}
