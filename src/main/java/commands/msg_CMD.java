/*
 * Sends a private message from one player to another online player and echoes it to the sender;
 * otherwise it reports a usage or offline error.
 */
package commands;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class msg_CMD implements CommandExecutor {
	/**
	 * Shared by all calls on this executor: each successful send appends the words after the
	 * leading space and then resets it, so "/msg Bob hi there" builds " hi there ".
	 */
	String msg = " ";
	String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		if (cs instanceof Player) {
			Player p = (Player) cs;

			// Needs at least the target name plus one word of message.
			if (args.length >= 2) {
				Player p2 = Bukkit.getPlayer(args[0]);
				if (p2 != null) {
					for (int i = 1; i < args.length; i++) {
						msg = msg + args[i] + " ";
					}
					p.sendMessage("[§cme§r] §c-> §2" + p2.getName()
							+ " §6»§r" + msg);
					p2.sendMessage(
							"§2" + p.getName() + " §c-> §r[§cme§r] §6»§r" + msg);
					msg = " ";
					return true;
				} else {
					p.sendMessage(
							Prefix + "§cThe Player §6" + args[0] + "§c isn´t online");
				}
			} else {
				p.sendMessage(Prefix + "§cUsage: / §3<Player> §6<Message>");
			}
		} else {
			cs.sendMessage(Prefix +"§cOnly Players !");
		}

		// Always true, so the server's own usage text never appears; the errors above are sent by
		// hand instead.
		return true;
	}
}
