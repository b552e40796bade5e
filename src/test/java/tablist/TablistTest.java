/*
 * Runs org.bukkit.Server as a child JVM in a temporary folder, with the test classpath, then types
 * console lines into its standard input and compares the lines it prints. The tests check the
 * tab-list header and footer each player gets, kill and death counts kept across a restart,
 * reloading with and without permission, and update notices. start must come before type, because
 * type writes to and reads from that process, and stop destroys it after each test.
 */
package tablist;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import java.nio.file.*;
import java.util.UUID;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import stubs.VersionApi;

/**
 * Types console lines to the stand-in server, run in a folder of its own.
 */
public class TablistTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Process server;
	private BufferedReader out;

	private Path file(String name) {
		return folder.getRoot().toPath().resolve(name);
	}

	/** The update check goes to a stand-in answering version, or where nothing answers. */
	private void start(String version) throws IOException {
		int port;
		// Port 0 lets the system choose a free port. The socket is closed straight away so the
		// version API, or nothing at all, can listen there.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		if (version != null) {
			// The argument pairs an id with the given version, and VersionApi answers 404 for any
			// other id.
			VersionApi.main(new String[] { port + "", "6961=" + version });
		}
		server = new ProcessBuilder("java", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port, "-cp", System.getProperty("java.class.path"), "org.bukkit.Server").directory(folder.getRoot()).start();
		out = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
	}

	/** Returns what is printed until an unknown command marks the end. */
	private String type(String... lines) throws IOException {
		// type relies on end not being a known command: the server's "Unknown command." reply
		// stops the loop below.
		server.getOutputStream().write((String.join("\n", lines) + "\nend\n").getBytes(UTF_8));
		server.getOutputStream().flush();
		String printed = "";
		// If the server dies first, readLine gives null and equals throws, so the test fails
		// instead of hanging.
		for (String line; !(line = out.readLine()).equals("CONSOLE: Unknown command.");) {
			printed += line + "\n";
		}
		return printed;
	}

	private static String footer(String name, String counts) {
		// Builds the footer line Player prints: the name twice, the UUID derived from the name, an
		// escaped newline, then kills, deaths and their ratio, e.g. "2 3 0.67".
		return name + " footer: §e" + name + " " + name + " " + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)) + "\\n§7" + counts + "\n";
	}

	@After
	public void stop() {
		server.destroy();
	}

	@Test
	public void startAddsMissingConfigKeysAndCreatesPlayersFileAndOwnVersionGivesNoNotice() throws IOException {
		Files.createDirectories(file("plugins/Tablist"));
		Files.writeString(file("plugins/Tablist/config.yml"), "header: Mine\n");
		start("1.0");
		assertEquals("Alice header: Mine\n" + footer("Alice", "0 0 0.0"), type("op Alice", "join Alice"));
		// Only the missing footer key is added, and the header already in the file stays.
		assertTrue(Files.readString(file("plugins/Tablist/config.yml")).matches("(?s)header: Mine\nfooter: .*%kdr%.*"));
		assertTrue(Files.exists(file("plugins/Tablist/players.yml")));
	}

	@Test
	public void joinRedrawsEveryTabListWithPlaceholdersFilled() throws IOException {
		Files.writeString(file("server.properties"), "max-players=50\nserver-ip=tab.example\n");
		start(null);
		type("join Alice");
		// 2/50 is the online count after Bob joins over max-players, and tab.example is server-ip.
		String header = " header: §6Stand-in 1.0-stand-in tab.example\\n§72/50\n";
		assertEquals("Alice" + header + footer("Alice", "0 0 0.0") + "Bob" + header + footer("Bob", "0 0 0.0"), type("join Bob"));
	}

	@Test
	public void quitRedrawsTheTabListsOfThoseLeft() throws IOException {
		start(null);
		type("join Alice", "join Bob");
		// Only Alice is redrawn, with 1 of the default 20 slots and an empty address.
		assertEquals("Alice header: §6Stand-in 1.0-stand-in \\n§71/20\n" + footer("Alice", "0 0 0.0"), type("quit Bob"));
	}

	@Test
	public void deathsAndKillsAreCountedSavedAndKeptOverARestart() throws IOException {
		start(null);
		assertTrue(type("join Alice", "join Bob", "death Bob Alice", "death Bob Alice").contains(footer("Alice", "2 0 2.0")));
		String printed = type("death Alice", "death Alice", "death Alice");
		// Three deaths with no killer give Alice 2 kills against 3 deaths, so 2/3 shows as 0.67.
		// Bob, killed twice, shows 0 2 0.0.
		assertTrue(printed, printed.contains(footer("Alice", "2 3 0.67")) && printed.contains(footer("Bob", "0 2 0.0")));
		server.destroy();
		// The new process in the same folder must read the counts back from players.yml.
		start(null);
		assertTrue(type("join Alice").contains(footer("Alice", "2 3 0.67")));
	}

	@Test
	public void aHigherVersionIsAnnouncedToTheConsoleAndJoiningOpsAndAnUnreadableAnswerIsIgnored() throws IOException {
		start("9.9");
		String printed = type("op Alice", "join Alice", "join Bob");
		// Bob is not an op, so he gets no notice.
		assertTrue(printed, printed.startsWith("CONSOLE: §2[§aTablist§2] §eUpdate is available!\n") && printed.contains("Alice: §2[§aTablist§2] §eUpdate available!\n") && !printed.contains("Bob: "));
		server.destroy();
		// "oops" cannot be read as a version, so the only line printed is the reply to tablist.
		start("oops");
		assertEquals("CONSOLE: §2[§aTablist§2] §7You success reloaded Tablist+\n", type("tablist"));
	}

	@Test
	public void tablistReloadsEditedFilesAndRedrawsOnlyWithPermission() throws IOException {
		start(null);
		type("join Alice", "join Bob", "death Bob Alice");
		Path players = file("plugins/Tablist/players.yml");
		// Editing the file while the server runs shows that tablist reads it again instead of
		// saving its counts from memory.
		Files.writeString(players, Files.readString(players).replace("Kills: 1", "Kills: 5"));
		Files.writeString(file("plugins/Tablist/config.yml"), "header: Edited %online%\nfooter: '%kills%'\n");
		// As player Bob, who is not an op, the command is refused.
		String printed = type("Bob /tablist", "quit Bob");
		assertTrue(printed, printed.startsWith("Bob: §4[§cTablist§4] §7You don't have enough Permissions!\n") && !printed.contains("Edited"));
		assertEquals("Alice header: Edited 1\nAlice footer: 5\nCONSOLE: §2[§aTablist§2] §7You success reloaded Tablist+\n", type("tablist"));
		assertTrue(Files.readString(players).contains("Kills: 5") && Files.readString(file("plugins/Tablist/config.yml")).contains("Edited"));
	}

}
