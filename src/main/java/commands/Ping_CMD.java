/*
 * Answers the ping command by telling a player their connection latency in milliseconds, read from
 * the server-side player object; the console gets a players-only message instead.
 */
package commands;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Ping_CMD implements CommandExecutor {

	
	/**
	 * These three fields are read from config2 once, when this executor is constructed, and keep
	 * those values afterwards.
	 */
	String Console = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Console"));
	String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
	String Ping = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Ping"));

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;		 	
			if (args.length == 0) {				
				p.sendMessage(Prefix+Ping+getPing(p)+" ms");
				return true;
			}
		}else{
			cs.sendMessage(Prefix+Console);
			return true;
		}
		// Only a player who adds arguments gets the command's usage text from the server.
		return false;
	}
	/**
	 * Casts to CraftPlayer to reach the server's own player object, whose ping field holds the
	 * number shown in milliseconds.
	 */
	public int getPing(Player p) {
		return ((CraftPlayer) p).getHandle().ping;
	}

}
