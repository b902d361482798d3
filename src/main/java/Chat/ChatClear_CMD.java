/*
 * Handles the "chatclear" command for players holding "Amazing.*" or "Chat.clear". With no
 * arguments it broadcasts 150 empty lines and a configured message to everyone. With one name it
 * sends the empty lines only to that online player and tells both sides. Console senders only get
 * the configured console text.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatClear_CMD implements CommandExecutor {

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

		String Console = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.config2.getString("Plugin.Console"));
		
		String Prefix = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.config2.getString("Plugin.Prefix"));

		if (cmd.getName().equalsIgnoreCase("chatclear")) {
			if (cs instanceof Player) {
				Player p = (Player) cs;

				String Player1 = ChatColor.translateAlternateColorCodes('&', 
						BugPluginMain.config2.getString("Chatclear.Player1"));
				String Chatclearmessage2 = Player1.replace("%Player1%", p.getDisplayName());

				String Player01 = ChatColor.translateAlternateColorCodes('&',
						BugPluginMain.config2.getString("Chatclear.Message"));
				String Chatclearmessage1 = Player01.replace("%Player%", p.getDisplayName());

				String Permission = ChatColor.translateAlternateColorCodes('&',
						BugPluginMain.config2.getString("Plugin.NoPermission"));

				// Either permission is enough; lacking both, the sender gets the configured
				// no-permission text.
				if (!p.hasPermission("Amazing.*") && !p.hasPermission("Chat.clear")) {
					p.sendMessage(Prefix + Permission);
				} else {

					if (args.length == 0) {	
						// The 150 blank lines push earlier messages out of each client's visible
						// chat.
						for(int i = 0; i!=150; i++){
							Bukkit.broadcastMessage("");
						}
						Bukkit.broadcastMessage(Chatclearmessage1);	
						// Returning true keeps Bukkit from also showing the command's configured
						// usage text.
						return true;
					} else if (args.length == 1) {
						// Bukkit.getPlayer looks the name up among online players, so null here
						// means the target is offline.
						Player p2 = Bukkit.getPlayer(args[0]);
						if (p2 != null) {
							String Player2 = ChatColor.translateAlternateColorCodes('&', 
									BugPluginMain.config2.getString("Chatclear.Player2"));
							String Chatclearmessage3 = Player2.replace("%Player2%", p2.getDisplayName());
							
							for(int i = 0; i!=150; i++){	
								p2.sendMessage("");
							}
							// The target sees the Player1 template filled with the sender's name,
							// and the sender sees the Player2 template filled with the target's
							// name.
							p2.sendMessage(Chatclearmessage2);
							p.sendMessage(Chatclearmessage3);
							return true;
						}

						p.sendMessage("§cThe Player §6" + args[0] + "§c isn´t online !");
					} else {
						p.sendMessage("§cUsage: /chatclear oder /cc §7[§6Spieler§7]");
					}
				}
			} else {
				cs.sendMessage(Prefix + Console);
			}
		}
		// Paths that don't return true end here, including a command from the console.
		return false;
	}
}
