// Stand-in for a Minecraft server and the Bukkit API's Server: main enables the plug-in plugin.yml names,
// then runs console lines (README.md) from standard input.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	final CommandSender console = new CommandSender();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Properties properties = new Properties();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
		Server server = Bukkit.server = new Server();
		File file = new File("server.properties");
		if (file.exists()) {
			server.properties.load(new FileReader(file, UTF_8));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class);
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			server.commands.put(name.toString(), new Command(name.toString()));
		}
		((JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance()).onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.run(line.trim().split(" +"));
		}
	}

	private void run(String[] words) throws Exception {
		switch (words[0]) {
		case "join":
			online.put(words[1], new Player(words[1], null));
			fire(new PlayerJoinEvent(online.get(words[1])));
			break;
		case "op":
			ops.add(words[1]);
			break;
		case "quit":
			online.remove(words[1]);
			// The player leaves the online map before the event, and the event carries no player.
			// In Bukkit, the leaving player is still listed online while PlayerQuitEvent runs.
			fire(new PlayerQuitEvent());
			break;
		case "death":
			fire(new PlayerDeathEvent(new Player(words[1], words.length > 2 ? new Player(words[2], null) : null)));
			break;
		default:
			CommandSender sender = console;
			if (words.length > 1 && words[1].startsWith("/")) {
				sender = new Player(words[0], null);
				words = Arrays.copyOfRange(words, 1, words.length);
				words[0] = words[0].substring(1);
			}
			Command command = commands.get(words[0]);
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	private void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * The plugin argument is ignored here. Bukkit ties the listener to the plugin and refuses a
	 * plugin that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public int getMaxPlayers() {
		return Integer.parseInt(properties.getProperty("max-players", "20"));
	}

	public String getIp() {
		return properties.getProperty("server-ip", "");
	}

	/**
	 * This is a fixed value, where Bukkit reports the running server's version.
	 */
	public String getBukkitVersion() {
		return "1.0-stand-in";
	}

	public String getName() {
		return "Stand-in";
	}

}
