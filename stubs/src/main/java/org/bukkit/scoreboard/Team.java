// Stand-in for the Bukkit API's Team: a prefix and the players on the team.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	private final Set<String> players = new HashSet<String>();
	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void addPlayer(Player player) {
		players.add(player.getName());
	}
}
