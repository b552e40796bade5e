// Stand-in for the Bukkit API's ChatColor: turns an alternate colour code character into '§'.
package org.bukkit;

public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("(?i)\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "§");
	}

}
