package tablist;

import org.bukkit.entity.Player;

/**
 * Gives a player a tab-list header and footer.
 */
public class TabListHeader {
	
	public static void send (String header, String footer, Player p) {
		p.setPlayerListHeaderFooter(header, footer);
	}
	
}
