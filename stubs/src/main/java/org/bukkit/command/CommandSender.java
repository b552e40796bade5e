// Stand-in for the Bukkit API's CommandSender; as it is, the console, with every permission.
package org.bukkit.command;

public class CommandSender {

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}

	public boolean hasPermission(String permission) {
		return isOp();
	}

	public void sendMessage(String message) {
		System.out.println(getName() + ": " + message);
	}

}
