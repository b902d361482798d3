/*
 * Filters chat on two listeners that run on the same async chat event: onChat cancels any message
 * containing a configured blacklisted word, and stopLink cancels any message containing "http".
 * Each handler alerts ops and holders of "Amazing.*" with configured texts, warns the sender, and,
 * if automute is enabled, adds the player's name to the shared BugPluginMain.mute collection. It
 * then starts a once-a-second sync task that counts the configured seconds down, sends reminders,
 * and at zero removes the name and cancels itself. Prefix and Muted are read from config2 when the
 * listener is built, so config2 must be loaded first.
 */
package Chat;

import de.MiveDex.BugPluginMain;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Blacklist implements Listener {

	/**
	 * Divisor that turns countdown seconds into whole minutes by integer division, e.g. 600 / 60
	 * shows 10 and 90 / 60 shows 1.
	 */
	static int Min = 60;
	
	private BugPluginMain plugin;

	public Blacklist(BugPluginMain pl) {
		this.plugin = pl;
	}

	String Prefix = ChatColor.translateAlternateColorCodes('&',
			BugPluginMain.config2.getString("Plugin.Prefix"));
	
	
	String Muted = ChatColor.translateAlternateColorCodes('&',
			BugPluginMain.config2.getString("Mute.Player"));

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		String[] message = msg.split(" ");
		List<String> blocked = plugin.getConfig().getStringList(
				"Blacklist");
		for (String block : blocked) {
			for (String ms : message) {
				// contains is case-sensitive and matches inside a word, while equalsIgnoreCase
				// adds whole-word matches in any case. For block "bad", "xbadx" and "BAD" both
				// match, but "xBADx" matches neither.
				if ((ms.contains(block)) || (ms.equalsIgnoreCase(block))) {
					// The loops don't stop after a hit, so each matching word/block pair repeats
					// the alerts and warning.
					e.setCancelled(true);

					String Wort = ChatColor.translateAlternateColorCodes(
							'&', BugPluginMain.config2
									.getString("ChatFilter.Warning"));
					String Wortwahl = Wort.replace("%Word%", block);
					
					for (Player op : Bukkit.getOnlinePlayers()) {
					String mess2 = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Automute.OpMessage"));
					String Opmessage2 = mess2.replace("%Player%", p.getDisplayName());
					String ground = ChatColor.translateAlternateColorCodes('&',
							BugPluginMain.config2.getString("Automute.Reason-Blacklist"));
					
					if(op.isOp() || op.hasPermission("Amazing.*")) {
						op.sendMessage(Prefix + Opmessage2);
						op.sendMessage(ground + "§6[§c" + block + "§6]");
						}
						}
						
					p.sendMessage(Prefix + Wortwahl);
					
					// The mute check comes first, so a player who is already muted gets no second
					// countdown task.
					if(BugPluginMain.config2.getBoolean("Automute.Enabled") && !BugPluginMain.mute.contains(p.getName())) {
					// Bypass holders are still blocked, warned and reported above; this return
					// only skips the mute and ends the handler, so later words are not checked.
					if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.Mute.bypass")) return;
					BugPluginMain.mute.add(p.getName());  
					
					// Runs once a second (20 ticks) from the first tick, counting
					// Blacklistcountdown down to 0.
					// Each mute has its own task id and countdown, so mutes running at once don't
					// touch each other.
					int[] Blacklistcount = new int[1];
					Blacklistcount[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

						// Read once when the task is created; because the task repeats every 20
						// ticks, this counts seconds.
						int Blacklistcountdown = BugPluginMain.config2.getInt("Mutetime.Blacklisted-Word");
					
						@Override
						public void run() {
							// Above 601 only the starting value is announced; e.g. a configured
							// 900 prints "15 minutes" on the first run, then nothing until 600.
							if(Blacklistcountdown > 601) {
								if(Blacklistcountdown == BugPluginMain.config2.getInt("Mutetime.Blacklisted-Word")) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown / Min + " §cminutes !");
								}
							} else {
								if(Blacklistcountdown == 600) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown / Min + " §cminutes !");
								}
								if(Blacklistcountdown == 300) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown / Min + " §cminutes !");
								} 
								if(Blacklistcountdown == 120) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown / Min + " §cminutes !");
								} 
								if(Blacklistcountdown == 60) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown / Min + " §cminutes !");
								}
								if(Blacklistcountdown == 30) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown + " §ccseconds !");
								}
								if(Blacklistcountdown == 10) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown + " §ccseconds !");
								}
								if(Blacklistcountdown == 5) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown + " §ccseconds !");
								}
								if(Blacklistcountdown == 3) {
									p.sendMessage("§l§cYou are muted for §6" + Blacklistcountdown + " §cseconds !");
								}
							}
							// Decrementing before the check means a start of 600 needs 600 runs to
							// reach 0. A configured value of 0 or less steps away from 0 and never
							// reaches this branch.
							Blacklistcountdown --;
							if(Blacklistcountdown == 0) {
								p.sendMessage("§cYou can write now !");
								BugPluginMain.mute.remove(p.getName());
								Bukkit.getScheduler().cancelTask(Blacklistcount[0]);
							}
						}
						}, 0L, 20L);
					
					} 
				}
			}
		}
	}

	@EventHandler
	public void stopLink(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();
		String message = e.getMessage();
		if ((message.contains("https://www")) || (message.contains("http"))) {
			// Unlike onChat, bypass holders here skip the alert, the cancel and the mute entirely.
			if(p.hasPermission("Amazing.*") || p.hasPermission("Chat.Mute.bypass")) return;
			
			for (Player op : Bukkit.getOnlinePlayers()) {
			String mess = ChatColor.translateAlternateColorCodes('&', BugPluginMain.config2.getString("Automute.OpMessage"));
			String Opmessage = mess.replace("%Player%", p.getDisplayName());
			String ground2 = ChatColor.translateAlternateColorCodes('&',
					BugPluginMain.config2.getString("Automute.Reason"));
			
			if(op.isOp() || op.hasPermission("Amazing.*")) {
				op.sendMessage(Prefix + Opmessage);
				op.sendMessage(ground2 + " §6[§4Links§6]");
				}
				}
			
			e.setCancelled(true);
			p.sendMessage(Prefix + "§cNo Links !");
			
			if(BugPluginMain.config2.getBoolean("Automute.Enabled")) {
			// An already muted player's message is still cancelled, but no second countdown
			// starts.
			if(BugPluginMain.mute.contains(p.getName())) return;
			BugPluginMain.mute.add(p.getName());
			
			
			// Its own task id and countdown, as for the blacklist mute.
			int[] Linkcount = new int[1];
			Linkcount[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

				int Linkcountdown = BugPluginMain.config2.getInt("Mutetime.Link");
			
				@Override
				public void run() {
					// From 120 seconds up only the start is announced, e.g. 300 prints "5
					// minutes"; below that reminders go out at 60, 30, 10 and 5 seconds.
					if(Linkcountdown > 119) {
						if(Linkcountdown == BugPluginMain.config2.getInt("Mutetime.Link")) {
							p.sendMessage("§l§cYou are muted for §6" + Linkcountdown / Min + " §cminutes !");
						}
					} else {
						if(Linkcountdown == 60) {
							p.sendMessage("§c§lYou can write in §6§l" + Linkcountdown + " §c§lseconds !");
						}
						if(Linkcountdown == 30) {
							p.sendMessage("§c§lYou can write in §6§l" + Linkcountdown + " §c§lseconds !");
						}
						if(Linkcountdown == 10) {
							p.sendMessage("§c§lYou can write in §6§l" + Linkcountdown + " §c§lseconds !");
						}
						if(Linkcountdown == 5) {
							p.sendMessage("§c§lYou can write in §6§l" + Linkcountdown + " §c§lseconds !");
						}
					}
					// Same decrement-then-check as the blacklist task: the player is unmuted on
					// the run that brings the value to 0.
					Linkcountdown --;
					if(Linkcountdown == 0) {
						p.sendMessage(Prefix + "§cYou can write now !");
						BugPluginMain.mute.remove(p.getName());
						Bukkit.getScheduler().cancelTask(Linkcount[0]);
					}
				}
				}, 0L, 20L);
			
			}
		}
	}	
}
