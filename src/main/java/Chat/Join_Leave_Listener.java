/*
 * Replaces the server's join and quit broadcasts with the texts from Message.Join and
 * Message.Quit, with color codes translated and %Player% filled with the display name. On join it
 * first calls TablistListener.setPrefix for the player.
 */
package Chat;

import Tablist.TablistListener;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Join_Leave_Listener implements Listener {
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		TablistListener.setPrefix(e.getPlayer());
		Player p = e.getPlayer();
		
		String Joinmessage = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Message.Join"));
		// Only %Player% is filled in; any other placeholder stays as typed.
		String message = Joinmessage.replace("%Player%", p.getDisplayName());
		
		e.setJoinMessage(message);		
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		
		String Quitmessage = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Message.Quit"));
		String message2 = Quitmessage.replace("%Player%", p.getDisplayName());
		
		e.setQuitMessage(message2);
	}
	
}
