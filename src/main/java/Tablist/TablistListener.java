/*
 * Gives players a rank prefix and a custom tab-list header and footer, all built from colour-coded
 * text in the tabliste config. loadTablist builds one shared scoreboard with twenty prefixed teams
 * and must run before setPrefix. setPrefix puts a player into the team of their first matching
 * rank permission and pushes that scoreboard to everyone online. On each join, onJoinTablist
 * assembles the header and footer text, and sendTablistHeaderAndFooter sends both to that player
 * in one packet.
 */
package Tablist;

import de.MiveDex.BugPluginMain;

import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Scoreboard;

public class TablistListener implements Listener {
	/**
	 * Shared by every online player and null until loadTablist runs, so setPrefix called before
	 * that fails on it. A second loadTablist call replaces it, which drops existing team members.
	 */
	private static Scoreboard sb;

	/**
	 * Reads Tablist.1 to Tablist.20 with & colour codes translated. Key Tablist.N becomes the
	 * prefix of the team numbered N minus 1, so Tablist.11 goes to team "00010". The teams are
	 * registered on a fresh scoreboard, so their names never clash.
	 */
	public static void loadTablist() {
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		String Rang01 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.1"));
		String Rang02 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.2"));
		String Rang03 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.3"));
		String Rang04 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.4"));
		String Rang05 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.5"));
		String Rang06 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.6"));
		String Rang07 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.7"));
		String Rang08 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.8"));
		String Rang09 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.9"));
		String Rang010 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.10"));
		String Rang011 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.11"));
		String Rang012 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.12"));
		String Rang013 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.13"));
		String Rang014 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.14"));
		String Rang015 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.15"));
		String Rang016 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.16"));
		String Rang017 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.17"));
		String Rang018 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.18"));
		String Rang019 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.19"));
		String Rang020 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.20"));
		

		sb.registerNewTeam("0000");
		sb.registerNewTeam("0001");
		sb.registerNewTeam("0002");
		sb.registerNewTeam("0003");
		sb.registerNewTeam("0004");
		sb.registerNewTeam("0005");
		sb.registerNewTeam("0006");
		sb.registerNewTeam("0007");
		sb.registerNewTeam("0008");
		sb.registerNewTeam("0009");
		sb.registerNewTeam("00010");
		sb.registerNewTeam("00011");
		sb.registerNewTeam("00012");
		sb.registerNewTeam("00013");
		sb.registerNewTeam("00014");
		sb.registerNewTeam("00015");
		sb.registerNewTeam("00016");
		sb.registerNewTeam("00017");
		sb.registerNewTeam("00018");
		sb.registerNewTeam("00019");

		// The teams must already be registered here, since getTeam on an unregistered name gives
		// null.
		sb.getTeam("0000").setPrefix(Rang01);
		sb.getTeam("0001").setPrefix(Rang02);
		sb.getTeam("0002").setPrefix(Rang03);
		sb.getTeam("0003").setPrefix(Rang04);
		sb.getTeam("0004").setPrefix(Rang05);
		sb.getTeam("0005").setPrefix(Rang06);
		sb.getTeam("0006").setPrefix(Rang07);
		sb.getTeam("0007").setPrefix(Rang08);
		sb.getTeam("0008").setPrefix(Rang09);
		sb.getTeam("0009").setPrefix(Rang010);
		sb.getTeam("00010").setPrefix(Rang011);
		sb.getTeam("00011").setPrefix(Rang012);
		sb.getTeam("00012").setPrefix(Rang013);
		sb.getTeam("00013").setPrefix(Rang014);
		sb.getTeam("00014").setPrefix(Rang015);
		sb.getTeam("00015").setPrefix(Rang016);
		sb.getTeam("00016").setPrefix(Rang017);
		sb.getTeam("00017").setPrefix(Rang018);
		sb.getTeam("00018").setPrefix(Rang019);
		sb.getTeam("00019").setPrefix(Rang020);
	}

	/**
	 * Checks Prefix.Rang1 first and stops at the first permission held, so lower numbers win. A
	 * player with both Prefix.Rang3 and Prefix.Rang7 joins team "0002" and takes the Tablist.3
	 * prefix.
	 */
	public static void setPrefix(Player p) {
		String team = "";
		if (p.hasPermission("Prefix.Rang1")) {
			team = "0000";
		} else if (p.hasPermission("Prefix.Rang2")) {
			team = "0001";
		} else if (p.hasPermission("Prefix.Rang3")) {
			team = "0002";
		} else if (p.hasPermission("Prefix.Rang4")) {
			team = "0003";
		} else if (p.hasPermission("Prefix.Rang5")) {
			team = "0004";
		} else if (p.hasPermission("Prefix.Rang6")) {
			team = "0005";
		} else if (p.hasPermission("Prefix.Rang7")) {
			team = "0006";
		} else if (p.hasPermission("Prefix.Rang8")) {
			team = "0007";
		} else if (p.hasPermission("Prefix.Rang9")) {
			team = "0008";
		} else if (p.hasPermission("Prefix.Rang10")) {
			team = "0009";
		} else if (p.hasPermission("Prefix.Rang11")) {
			team = "00010";
		} else if (p.hasPermission("Prefix.Rang12")) {
			team = "00011";
		} else if (p.hasPermission("Prefix.Rang13")) {
			team = "00012";
		} else if (p.hasPermission("Prefix.Rang14")) {
			team = "00013";
		} else if (p.hasPermission("Prefix.Rang15")) {
			team = "00014";
		} else if (p.hasPermission("Prefix.Rang16")) {
			team = "00015";
		} else if (p.hasPermission("Prefix.Rang17")) {
			team = "00016";
		} else if (p.hasPermission("Prefix.Rang18")) {
			team = "00017";
		} else if (p.hasPermission("Prefix.Rang19")) {
			team = "00018";
		} else if (p.hasPermission("Prefix.Rang20")) {
			team = "00019";
		}

		// A player who holds no rank permission joins no team and gets no prefix.
		if (!team.isEmpty()) {
			sb.getTeam(team).addPlayer(p);
			// The display name becomes the team prefix followed by the plain name, so a prefix
			// "[Admin] " and the name Steve give "[Admin] Steve".
			p.setDisplayName(sb.getTeam(team).getPrefix() + p.getName());
		}
		// Runs even when no team was chosen, so every online player, including this one, is
		// switched to the shared scoreboard and sees all assigned prefixes.
		for (Player all : Bukkit.getOnlinePlayers()) {
			all.setScoreboard(sb);
		}
	}

	/**
	 * Reads the texts from tabliste on every join, so each join uses whatever values it holds at
	 * that moment.
	 */
	@EventHandler
	public void onJoinTablist(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		String Header = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Header"));
		String Servername = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Servername"));
		// %world% is filled with the joining player's current world, e.g. "Server: %world%" in
		// world "lobby" gives "Server: lobby".
		String Worldname = Servername.replace("%world%", p.getWorld().getName());
		String Ts = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Teamspeak"));
		String social = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Socialnetwork"));
		String Footer = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Footer"));
		String Footer2 = ChatColor.translateAlternateColorCodes('&',
				BugPluginMain.tabliste.getString("Tablist.Footer2"));
		// The header is the world line, a blank line, then the header line. The footer is a blank
		// line, Teamspeak, a blank, the social line, a blank, then the two footer lines, each
		// padded with spaces.
		sendTablistHeaderAndFooter(
				e.getPlayer(),
				" " + Worldname + "\n" + "\n" + " " + Header + " ",
				"\n" + Ts + "\n" + "\n" + social + "\n"
						+ "\n" + " " + Footer + " " + "\n" + " " + Footer2 + " "
						+ " ");
	}

	/**
	 * Null texts become empty, so the JSON always holds a string.
	 */
	public void sendTablistHeaderAndFooter(Player p, String header,
			String footer) {
		if (header == null)
			header = "";
		if (footer == null)
			footer = "";
		// The text goes into the JSON as a quoted JSON string, so a quote or backslash in the config
		// text stays text.
		IChatBaseComponent tabHeader = IChatBaseComponent.ChatSerializer
				.a("{\"text\":" + new JsonPrimitive(header) + "}");
		IChatBaseComponent tabFooter = IChatBaseComponent.ChatSerializer
				.a("{\"text\":" + new JsonPrimitive(footer) + "}");
		// This constructor takes only the header, so the footer is written into the packet's field
		// named b by reflection.
		PacketPlayOutPlayerListHeaderFooter headerPacket = new PacketPlayOutPlayerListHeaderFooter(
				tabHeader);

		// The finally block sends the packet even when the reflective write fails; the player then
		// gets the header with the footer left unset.
		try {
			Field field = headerPacket.getClass().getDeclaredField("b");
			field.setAccessible(true);
			field.set(headerPacket, tabFooter);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			((CraftPlayer) p).getHandle().playerConnection
					.sendPacket(headerPacket);
		}
	}
}
