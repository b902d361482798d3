/*
 * Turns chat messages that start with the configured Chat.Teamchatstartmessage marker into a team
 * channel. For senders with Amazing.* or Chat.Teamsend, the message is cancelled and sent to every
 * online player holding Amazing.* or Chat.Teamread, which includes the sender if they hold it.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Teamchat implements Listener {
	
	/**
	 * The marker is read only once, when the listener is created, so a later config change does
	 * not reach an existing instance.
	 */
	String TeamchatMessage = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Teamchatstartmessage"));
	
	@EventHandler
	public void onTeamChat(AsyncPlayerChatEvent e) {   
	    Player p = e.getPlayer();   
	    if(e.getMessage().startsWith(TeamchatMessage)) {  
            if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.Teamsend")) { 
            	String  msg = e.getMessage();
            	// A team message never goes to public chat, even while no reader is online.
            	e.setCancelled(true);
	            for(Player team : Bukkit.getOnlinePlayers()) {
	                if(team.hasPermission("Amazing.*") || team.hasPermission("Chat.Teamread")) { 
	                    // Only the leading marker is replaced with "»", as plain text.
	                    team.sendMessage("[§cTeamchat§r] " + "§6" + p.getName()+ " " +"§r"+ "§6»§r" + msg.substring(TeamchatMessage.length()));
	                }
	            }
            
            
	        }else{
	        	
	            // Without send permission, the event is marked not cancelled, so the marked text
	            // goes to public chat as usual.
	            e.setCancelled(false);
	        }
	    }
	}

}
