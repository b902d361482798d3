// Stand-in for the Minecraft server (CraftBukkit 1.8.8), not a game server. It loads the plug-ins in
// plugins/ of the working folder, keeps the players that join, raises their chat, join and quit events,
// runs commands, and prints each line that the console gets. Console words, one a line:
//   join <name> [op] [permission ...] | chat <name> <text> | quit <name> | latency <name> <ms> | stop
// A chat text that starts with "/" is a command of that player; any other line is a console command.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftServer implements Server {
	/** Every line printed so far, for the tests that drive the server in process. */
	public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<CraftPlayer> players = new CopyOnWriteArrayList<CraftPlayer>();
	private final ConsoleCommandSender console = this::print;

	public static void main(String[] args) throws Exception {
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		CraftServer server = new CraftServer(jars == null ? new File[0] : jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.console(line)) {
					return;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.console("stop");
	}

	/** Loads each plug-in jar (or class folder), then enables them. */
	public CraftServer(File... plugins) {
		Bukkit.setServer(this);
		for (File file : plugins) {
			try {
				pluginManager.loadPlugin(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.setEnabled(true);
		}
	}

	/** Runs one console line; returns false once the server has stopped. */
	public boolean console(String line) {
		String[] words = line.trim().split(" ");
		CraftPlayer player = words.length > 1 ? (CraftPlayer) getPlayer(words[1]) : null;
		if (player == null && words[0].matches("chat|quit|latency")) {
			print("That player is not online.");
			return true;
		}
		switch (words[0]) {
		case "stop":
			for (JavaPlugin plugin : pluginManager.getPlugins()) {
				pluginManager.disablePlugin(plugin);
			}
			scheduler.shutdown();
			return false;
		case "join":
			List<String> permissions = Arrays.asList(words).subList(2, words.length);
			player = new CraftPlayer(words[1], permissions.contains("op"), permissions, console);
			players.add(player);
			PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + words[1] + " joined the game"));
			if (join.getJoinMessage() != null) {
				broadcastMessage(join.getJoinMessage());
			}
			break;
		case "chat":
			chat(player, line.trim().split(" ", 3)[2]);
			break;
		case "quit":
			PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game"));
			players.remove(player);
			if (quit.getQuitMessage() != null) {
				broadcastMessage(quit.getQuitMessage());
			}
			break;
		case "latency":
			player.getHandle().ping = Integer.parseInt(words[2]);
			break;
		default:
			dispatch(console, line.trim());
		}
		return true;
	}

	private void chat(CraftPlayer player, String text) {
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent chat = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
		if (!chat.isCancelled()) {
			broadcastMessage(String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage()));
		}
	}

	/** A command goes, by name or alias in any case, to the enabled plug-in that has it. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			for (Command command : plugin.getCommands()) {
				if (plugin.isEnabled() && command.matches(words[0])) {
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
					return;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public void print(String line) {
		lines.add(line);
		System.out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return Scoreboard::new;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayer(String name) {
		for (CraftPlayer player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public int broadcastMessage(String message) {
		for (CraftPlayer player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}
}
