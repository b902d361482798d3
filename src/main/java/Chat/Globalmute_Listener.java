/*
 * Cancels chat messages while the global mute flag set by Globalmute_CMD is on and tells the
 * sender why; holders of Amazing.* or Chat.Globalmute.bypass can still chat.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Globalmute_Listener implements Listener{
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		String PlayerGlobal = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Mute.PlayerGlobal"));
		String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
		
		if(Globalmute_CMD.globalmute){ 
			// The empty branch lets bypass holders through untouched.
			if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.Globalmute.bypass")){
				
		}else{
			e.getPlayer().sendMessage(Prefix + PlayerGlobal);
			e.setCancelled(true);
		}
	
	}	
	
	}
}
