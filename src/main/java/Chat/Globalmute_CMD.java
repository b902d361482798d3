package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles the server-wide chat mute and announces the new state to everyone. Only players with
 * Amazing.* or Chat.Globalmute can use it.
 */
public class Globalmute_CMD implements CommandExecutor {
	/**
	 * This static flag is shared with Globalmute_Listener, which reads it on every chat message.
	 * It resets to false when the class is reloaded. It is volatile because chat events run on
	 * other threads than the command.
	 */
	public static volatile boolean globalmute = false;
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		String Console = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Console"));
		String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
		if(cs instanceof Player){
			Player p = (Player) cs;			
			
			String Globalon = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.Global-On"));
			String ON = Globalon.replace("%Player%", p.getDisplayName());
			String Globaloff = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.Global-Off"));
			String OFF = Globaloff.replace("%Player%", p.getDisplayName());
			String Permission = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.NoPermission"));
			
			if(!p.hasPermission("Amazing.*") && !p.hasPermission("Chat.Globalmute")){
				p.sendMessage(Prefix + Permission);
			}else{
				if(globalmute){
					globalmute = false;
					Bukkit.broadcastMessage(OFF);
				}else{
					// The announcements replace "%Player%" with the display name of the player who
					// toggled the mute.
					globalmute = true;
					Bukkit.broadcastMessage(ON);
				}
				
			}
			
			
			
			
		}else{
			
			// The console is refused, because the announcements need a player name.
			cs.sendMessage(Prefix + Console);
		
	}	
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
	
}
