// Stand-in for the Bukkit API's Player: the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender {
	String getName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean isOp();

	boolean hasPermission(String name);

	Player getPlayer();

	World getWorld();

	void setScoreboard(Scoreboard scoreboard);
}
