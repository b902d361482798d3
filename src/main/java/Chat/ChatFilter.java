/*
 * Cancels chat messages from players without "Amazing.*" or "Chat.Caps.bypass" when more than 30%
 * of the trimmed message is uppercase letters, and sends them the configured caps warning.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFilter implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
			if (!p.hasPermission("Amazing.*") && !p.hasPermission("Chat.Caps.bypass")) {
				
				String Caps = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("ChatFilter.Caps"));
				
				String Prefix = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Plugin.Prefix"));
				
			      String m = e.getMessage().trim();
			      // Messages of two characters or fewer are never checked.
			      if (m.length() <= 2) {
					return;
			      }
			      float uppercaseLetter = 0.0F;
			      for (int i = 0; i < m.length(); i++) {
			        if ((Character.isUpperCase(m.charAt(i))) && (Character.isLetter(m.charAt(i)))) {
						uppercaseLetter += 1.0F;
			        }
			      }
			      // The ratio uses the full trimmed length, spaces and digits included: "HELLO
			      // world" gives 5 / 11 ≈ 0.45 and is cancelled, while "Hi there" gives 1 / 8 and
			      // passes.
			      if (uppercaseLetter / m.length() > 0.3F) {
					e.setCancelled(true);
					p.sendMessage(Prefix + Caps);
				}
			}
		}
}
