/*
 * Handles /mute <Player>: a player holding Amazing.* or Chat.Mute toggles another online player's
 * name in the shared BugPluginMain.mute collection, which PlayerMute_Listener checks on every chat
 * message. Both sides get a config message, with %Player2% filled by the target's name and
 * %Player% by the sender's. Console senders are refused with the Plugin.Console text.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerMute_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		String Console = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Console"));
		String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
		
		if(cs instanceof Player){
			String Permission = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.NoPermission"));
			
			Player p = (Player) cs;
			
			if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.Mute")){
			// Any other argument count, including none, gets the usage line.
			if(args.length == 1){
				try{
				// Bukkit.getPlayer looks only at online players, may match a name prefix, and
				// returns null when nothing matches. A null target throws at getDisplayName below,
				// and the catch reports it as 'not online'.
				Player target = Bukkit.getPlayer(args[0]);
				
				String Playerunmute0 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.UnmutePlayer"));
				String entmutet = Playerunmute0.replace("%Player2%", target.getDisplayName());
				String Playermute1 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.MutePlayer"));
				String mute = Playermute1.replace("%Player2%", target.getDisplayName());
				String Playermute2 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.UnmutePlayer2"));
				String unmute = Playermute2.replace("%Player%", p.getDisplayName());
				String Playermute3 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.MutePlayer2"));
				String muted = Playermute3.replace("%Player%", p.getDisplayName());
				
				
				// Toggles the mute: a name already stored is removed (unmute), otherwise it is
				// added. The stored key is target.getName(), the full name, even if a prefix was
				// typed.
				if(BugPluginMain.mute.contains(target.getName())){
					p.sendMessage(entmutet);
					target.sendMessage(unmute);
					BugPluginMain.mute.remove(target.getName());
				}else{
					p.sendMessage(mute);
					target.sendMessage(muted);
					BugPluginMain.mute.add(target.getName());
				}
			}
			catch(Exception ex){
				p.sendMessage("§4" + "The Player " + "§6" + args[0] + "§4" + "isn`t online.");
			}
			
			

			}else{
				p.sendMessage("§3" + "Usage: "+ "§c" +" /mute <Player>");
				
			}
				}else{
					
					cs.sendMessage(Prefix + Permission);
						}
			}
				
		else{
			
			cs.sendMessage(Prefix + Console);
			
		}
		
		// Returning true keeps Bukkit from also printing the command's usage from plugin.yml; the
		// wrong number of arguments gets the usage line above.
		return true;
	}

}
