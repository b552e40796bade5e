// Stand-in for the Bukkit API's Bukkit, over the one stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Server getPluginManager() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

}
