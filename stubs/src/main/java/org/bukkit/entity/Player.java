// Stand-in for the Bukkit API's Player, known by name.
package org.bukkit.entity;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	private final Player killer;

	public Player(String name, Player killer) {
		this.name = name;
		this.killer = killer;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
	}

	@Override
	public boolean isOp() {
		return Bukkit.getServer().isOp(name);
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Prints both lines to standard output with newlines escaped, instead of sending them to a
	 * client.
	 */
	public void setPlayerListHeaderFooter(String header, String footer) {
		System.out.println(name + " header: " + header.replace("\n", "\\n"));
		System.out.println(name + " footer: " + footer.replace("\n", "\\n"));
	}

}
