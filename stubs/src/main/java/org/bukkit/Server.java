// Stand-in for the Bukkit API's Server: the members the plug-in reaches through Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	ScoreboardManager getScoreboardManager();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	int broadcastMessage(String message);
}
