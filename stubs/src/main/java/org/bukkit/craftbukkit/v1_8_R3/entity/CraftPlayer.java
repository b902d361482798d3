// Stand-in for CraftBukkit's player (v1_8_R3): the stand-in server's Player. What a player gets is
// printed as "[<name>] <text>"; an op holds every permission, and permission names match in any case.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {
	private final String name;
	private final CommandSender out;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final EntityPlayer handle = new EntityPlayer(this);
	private String displayName;
	private Scoreboard scoreboard;

	public CraftPlayer(String name, boolean op, Iterable<String> permissions, CommandSender out) {
		this.name = name;
		this.displayName = name;
		this.op = op;
		this.out = out;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * A null name is stored as is here, while CraftBukkit falls back to the player's name.
	 */
	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String name) {
		return op || permissions.contains(name.toLowerCase());
	}

	public Player getPlayer() {
		return this;
	}

	public World getWorld() {
		return () -> "world";
	}

	/**
	 * Only stores the board; nothing reads or sends it, unlike CraftBukkit, where the player's
	 * client switches to it.
	 */
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void sendMessage(String message) {
		out.sendMessage("[" + name + "] " + message);
	}
}
