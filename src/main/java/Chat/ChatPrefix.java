/*
 * Rewrites each chat message on its way out: text shortcuts become colored Unicode symbols, the
 * sender's own name is highlighted, and a rank prefix plus a separator symbol from the chat config
 * are put in front. Everything is joined into one string and set as the event's format, so the
 * rank branch chosen by permission decides the whole chat line. The listener reads the chat
 * configuration held by BugPluginMain on every message and keeps no state of its own.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatPrefix implements Listener{
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		
		// The handler works on a local copy and never calls setMessage, so the rewritten text
		// reaches chat only through the format built below.
		String Message = e.getMessage();
		// Lets players type color codes: 'Hi &cthere' becomes 'Hi §cthere'.
		Message = Message.replace("&","§");
		// Colored symbols end in §7 so the text after them goes back to gray.
		Message= Message.replace("<3", "§4\u2764§7");
		Message= Message.replace("star", "§6\u2605§7");
		Message= Message.replace("omega", "\u03A9");
		Message= Message.replace("point", "\u25CF");
		// replace is case-sensitive, so the upper and lower forms each need a call, and 'Tm' stays
		// as typed.
		Message= Message.replace("TM", "\u2122");
		Message= Message.replace("tm", "\u2122");
		// Matches inside words too: 'bright' becomes 'b' followed by a green check mark and gray
		// text.
		Message= Message.replace("right", "§2\u2714§7");
		Message= Message.replace("wrong", "§c\u2718§7");
		Message= Message.replace("xD", "◑ω◐");
		Message= Message.replace("rly", "(ಠ_ಠ)");
		Message= Message.replace("eZ", "ヽ(´ー｀)ノ");
		Message= Message.replace("ez", "ヽ(´ー｀)ノ");
		Message= Message.replace("no.", "\u2116");
		Message= Message.replace("musik", "\u266C");
		// Pairs are replaced left to right, so '???' becomes one replacement character followed by
		// a plain '?'.
		Message= Message.replace("??", "\uFFFD");
		Message= Message.replace("Welcome", "\u24CC-\u24BA-\u24C1-\u24B8-\u24C4-\u24C2-\u24BA");
		Message= Message.replace("love", "§4\u2764\u2665\u2661\u2665\u2764§7");
		Message= Message.replace("smiley1", " \u25D5\u203F\u25D5 §7");
		Message= Message.replace("smiley2", " \u25E1\u203F\u25E1 §7");
		Message= Message.replace("smiley3", " (\u25D1\u203F\u25D0) §7");
		Message= Message.replace("smiley4", " \u51F8(\u00AC\u203F\u00AC)\u51F8 §7");
		Message= Message.replace("smiley5", " (\uFE36\uFE39\uFE3A) §7");
		
		// Only the sender's own name is highlighted, as '@' plus the name in dark red and then
		// back to gray; other players' names are left alone.
		Message = Message.replace(p.getName(),  "@" + "§4" + p.getName() + "§7");
		
		// The message becomes part of the format string, so '%' must be escaped
		Message = Message.replace("%", "%%");
		
		// Chat.Format must exist in the chat config, because the replace calls below need a
		// non-null string.
		String Chatformat = BugPluginMain.chat.getString("Chat.Format");
		// Every letter a to j in the configured format becomes a spaced gold symbol followed by
		// gray, so a value of 'f' yields ' §6»§7 ' and 'ab' yields two symbols. None of the
		// replacement texts contain these letters, so the order of the calls does not change the
		// result.
		Chatformat = Chatformat.replace("a", " §6\u27A5§7 ");
		Chatformat = Chatformat.replace("b", " §6\u25B6§7 ");
		Chatformat = Chatformat.replace("c", " §6\u2192§7 ");
		Chatformat = Chatformat.replace("d", " §6\u21D2§7 ");
		Chatformat = Chatformat.replace("e", " §6\u270E§7 ");
		Chatformat = Chatformat.replace("f", " §6\u00BB§7 ");
		Chatformat = Chatformat.replace("g", " §6>§7 ");
		Chatformat = Chatformat.replace("h", " §6>>§7 ");
		Chatformat = Chatformat.replace("i", " §6\u2606§7 ");
		Chatformat = Chatformat.replace("j", " §6\u27BD§7 ");

		// Ranks are tried from Rang1 downward, and only the first branch that matches runs;
		// operators always get Rang1. A player with none of the twenty permissions keeps the
		// server's default format and the unchanged message, so the symbol replacements above are
		// not shown.
		if(p.isOp() || p.hasPermission("Prefix.Rang1") ){	
		
			// The Chat.Rang1 prefix may use & color codes and the placeholder %name%, which is
			// replaced by the player name.
			String Format = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang1"));
			String Rang1 = Format.replace("%name%", p.getName());
			// The result is prefix, separator and message with no %s placeholders, so the display
			// name and message that Bukkit passes to the format go unused and the line appears
			// exactly as built.
			e.setFormat(Rang1+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang2")){
			// Each branch from here on repeats the Rang1 steps with its own permission and config
			// key, down to Rang20.
			String Format2 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang2"));
			String Rang2 = Format2.replace("%name%", p.getName());
			e.setFormat(Rang2+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang3")){
			String Format3 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang3"));
			String Rang3 = Format3.replace("%name%", p.getName());
			e.setFormat(Rang3+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang4")){
			String Format4 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang4"));
			String Rang4 = Format4.replace("%name%", p.getName());
			e.setFormat(Rang4+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang5")){
			String Format5 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang5"));
			String Rang5 = Format5.replace("%name%", p.getName());
			e.setFormat(Rang5+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang6")){
			String Format6 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang6"));
			String Rang6 = Format6.replace("%name%", p.getName());
			e.setFormat(Rang6+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang7")){
			String Format7 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang7"));
			String Rang7 = Format7.replace("%name%", p.getName());
			e.setFormat(Rang7+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang8")){
			String Format8 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang8"));
			String Rang8 = Format8.replace("%name%", p.getName());
			e.setFormat(Rang8+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang9")){
			String Format9 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang9"));
			String Rang9 = Format9.replace("%name%", p.getName());
			e.setFormat(Rang9+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang10")){
			String Format10 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang10"));
			String Rang10 = Format10.replace("%name%", p.getName());
			e.setFormat(Rang10+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang11")){
			String Format11 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang11"));
			String Rang11 = Format11.replace("%name%", p.getName());
			e.setFormat(Rang11+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang12")){
			String Format12 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang12"));
			String Rang12 = Format12.replace("%name%", p.getName());
			e.setFormat(Rang12+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang13")){
			String Format13 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang13"));
			String Rang13 = Format13.replace("%name%", p.getName());
			e.setFormat(Rang13+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang14")){
			String Format14 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang14"));
			String Rang14 = Format14.replace("%name%", p.getName());
			e.setFormat(Rang14+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang15")){
			String Format15 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang15"));
			String Rang15 = Format15.replace("%name%", p.getName());
			e.setFormat(Rang15+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang16")){
			String Format16 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang16"));
			String Rang16 = Format16.replace("%name%", p.getName());
			e.setFormat(Rang16+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang17")){
			String Format17 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang17"));
			String Rang17 = Format17.replace("%name%", p.getName());
			e.setFormat(Rang17+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang18")){
			String Format18 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang18"));
			String Rang18 = Format18.replace("%name%", p.getName());
			e.setFormat(Rang18+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang19")){
			String Format19 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang19"));
			String Rang19 = Format19.replace("%name%", p.getName());
			e.setFormat(Rang19+Chatformat+Message);}
		
		else if(p.hasPermission("Prefix.Rang20")){
			String Format20 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.chat.getString("Chat.Rang20"));
			String Rang20 = Format20.replace("%name%", p.getName());
			e.setFormat(Rang20+Chatformat+Message);
		}
		
	}
}
