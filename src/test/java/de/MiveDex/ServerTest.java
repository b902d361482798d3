package de.MiveDex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plug-in in the stand-in server, as the server loads it, in target/run. The update check
 * goes through a proxy on 127.0.0.1, where only the update tests start the stand-in update server.
 */
abstract class ServerTest {
	static final File DATA = new File("plugins/AmazingPrefix");
	static final int UPDATE_PORT = 18765;
	static final String P = "§7[§6AmazingPrefix§7] §r";
	CraftServer server;

	static {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(UPDATE_PORT));
	}

	@BeforeEach
	void clean() {
		DATA.mkdirs();
		for (File file : DATA.listFiles()) {
			file.delete();
		}
	}

	@AfterEach
	void stop() {
		server.console("stop");
	}

	static void write(String name, String text) throws IOException {
		Files.write(new File(DATA, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The versions file that the stand-in update server is started with. */
	static File versions(String version) throws IOException {
		File file = new File("versions.properties");
		Files.write(file.toPath(), ("YOUR_RESOURCE_ID=" + version).getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the server with the plug-in, then runs the console lines. */
	void start(String... lines) {
		server = new CraftServer(new File("../classes"));
		for (String line : lines) {
			server.console(line);
		}
	}

	/** Runs the console lines; see and count then look at what they printed. */
	void run(String... lines) {
		server.lines.clear();
		for (String line : lines) {
			server.console(line);
		}
	}

	void see(String... texts) {
		for (String text : texts) {
			assertTrue(printed().stream().anyMatch(line -> line.contains(text)), () -> "missing: " + text + "\n" + String.join("\n", printed()));
		}
	}

	void notSee(String text) {
		assertTrue(printed().stream().noneMatch(line -> line.contains(text)), () -> "printed: " + text + "\n" + String.join("\n", printed()));
	}

	long count(String line) {
		return printed().stream().filter(line::equals).count();
	}

	List<String> printed() {
		return new ArrayList<String>(server.lines);
	}
}
