/*
 * Blocks chat from any player whose name is in BugPluginMain.mute and sends them the Mute.Player
 * text; holders of Amazing.* or Chat.mute.bypass skip the check, so muting them has no effect.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerMute_Listener implements Listener {
	
	@EventHandler
	public static void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.mute.bypass")){
			return;
			}else{
				// The config strings are read only for players without bypass.
				String Muted = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.Player"));
				String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
				

				if(BugPluginMain.mute.contains(p.getName())){
					e.setCancelled(true);
					
					p.sendMessage(Prefix + Muted);
			}
	
		}
	
	}	
}
