/*
 * Drives the plug-in end to end. Each test empties plugins/AmazingPrefix and may write yml files
 * that the plug-in reads when it enables. start() then builds a CraftServer and runs setup console
 * lines such as join, chat, latency or quit. run() clears the printed log before running its own
 * lines, so see, notSee and count look only at what those lines caused, while direct
 * server.console calls keep the log across sleeps. Timed tests sleep through mute countdowns and
 * advertising intervals, and the update test starts an HTTP server on the port that the proxy
 * settings point at.
 */
package de.MiveDex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateServer;

/**
 * One test for each job, typed into the started server as a person would.
 */
class JobsTest extends ServerTest {
	/** The PermissionsEx that test-classes/plugin.yml names. */
	public static class Pex extends JavaPlugin {
	}

	/**
	 * With no lines after start, the files checked below are the ones the plug-in writes at
	 * enable, because clean() emptied the data folder before the test.
	 */
	@Test
	void startShowsTheBannerAndWritesTheFiles() throws IOException {
		start();
		see("§6§lAmazingPrefix§c 1.0", "§d§lby [MiveDex]", "§c§lPermissionsEx not found", "§c§lServerManager not found",
				"§2Plugin.yml geladen!", "§2Tabliste.yml geladen!", "§2Chat.yml geladen!");
		assertTrue(read("Plugin.yml").contains("Blacklisted-Word: 900"));
		assertTrue(read("Tabliste.yml").contains("'20': '&7Spieler : '"));
		assertTrue(read("Chat.yml").contains("Teamchatstartmessage: '@team'"));
		assertTrue(read("config.yml").contains("Serverwerbung"));
	}

	@Test
	void startNamesALoadedPermissionsEx() {
		// The constructor loads every given folder before it enables any plug-in, so the Pex
		// plug-in from test-classes is in place when the plug-in enables. server is assigned here
		// rather than through start, so that stop() after the test still finds it.
		server = new CraftServer(new File("../test-classes"), new File("../classes"));
		see("[§a§lPermissionsEx support enabeld!§r]", "§e§lVersion:§c 1.23");
	}

	@Test
	void chatGetsRankSeparatorShortcutsAndOwnName() {
		// The word op makes the player an operator, and the expected line shows Alex under the
		// Owner rank. run then clears the log, so the join output is not checked.
		start("join Alex op", "join Tom");
		run("chat Alex Alex <3 star xD");
		see("[Tom] §4Owner §r|§6 Alex §6➥§7 @§4Alex§7 §4❤§7 §6★§7 ◑ω◐");
	}

	@Test
	void capsAreBlocked() {
		start("join Tom");
		run("chat Tom HELLO there");
		// A line that begins with a bracketed name is one the test expects that player to receive.
		// notSee then confirms that the capitalised text never reached the chat.
		see("[Tom] " + P + "§cBitte schreibe nicht in CAPS !");
		notSee("HELLO");
	}

	@Test
	void blacklistedWordIsBlockedToldAndMutes() throws Exception {
		// Written before start, so the plug-in reads a three-second mute when it enables.
		write("Plugin.yml", "Mutetime:\n  Blacklisted-Word: 3\n");
		start("join Alex op", "join Tom", "join Eva");
		run("chat Tom du Idiot", "chat Tom hallo");
		// A second mute half a second later counts its own three seconds.
		Thread.sleep(500);
		// The console is called directly rather than through run, so the lines printed since Tom's
		// mute stay in the log for the see below. The three sleeps add up to three seconds after
		// that mute.
		server.console("chat Eva Idiot");
		Thread.sleep(1000);
		server.console("chat Tom hallo");
		Thread.sleep(1500);
		see("[Tom] " + P + "§cAchte auf deine Wortwahl §6[§4Idiot§6]", "[Alex] " + P + "§4Der Spieler§6 Tom §4wurde geautomutet !",
				"[Tom] §l§cYou are muted for §63 §cseconds !", "[Tom] " + P + "§cDu bist gemutet!", "[Tom] §cYou can write now !",
				"[Eva] §l§cYou are muted for §63 §cseconds !", "[Eva] §cYou can write now !");
		// Both of Tom's hallo lines were sent during his mute.
		notSee("<Tom> hallo");
		// run clears the log, so only chat sent after the mutes is checked here.
		run("chat Tom hallo", "chat Eva hallo");
		see("<Tom> hallo", "<Eva> hallo");
	}

	@Test
	void linkIsBlockedToldAndMutes() throws Exception {
		write("Plugin.yml", "Mutetime:\n  Link: 5\n");
		start("join Alex op", "join Tom", "join Eva");
		run("chat Tom see http://x.de", "chat Tom hallo");
		// A second mute half a second later counts its own five seconds.
		Thread.sleep(500);
		// As in the blacklist test, direct console calls keep the log. Here the sleeps add up to
		// five seconds, the Link mute time written above.
		server.console("chat Eva see http://y.de");
		Thread.sleep(2500);
		server.console("chat Tom hallo");
		Thread.sleep(2000);
		see("[Tom] " + P + "§cNo Links !", "[Alex] §l§cGrund:  §6[§4Links§6]", "[Tom] " + P + "§cDu bist gemutet!",
				"[Tom] §c§lYou can write in §6§l5 §c§lseconds !", "[Tom] " + P + "§cYou can write now !",
				"[Eva] §c§lYou can write in §6§l5 §c§lseconds !", "[Eva] " + P + "§cYou can write now !");
		notSee("<Tom> hallo");
		run("chat Tom hallo", "chat Eva hallo");
		see("<Tom> hallo", "<Eva> hallo");
	}

	@Test
	void globalmuteSwitchesTheChatOffAndOn() {
		// Chat.Globalmute lets Tom switch the chat off. The second /globalmute switches it back
		// on, and after that his chat reaches everyone again.
		start("join Tom Chat.Globalmute");
		run("chat Tom /globalmute", "chat Tom hallo");
		see("§6Der Spieler Tom §6hat den Globalmute aktiviert.", "[Tom] " + P + "§8Zuerzeit ist der Chat §4deaktiviert!");
		notSee("<Tom> hallo");
		run("chat Tom /globalmute", "chat Tom hallo");
		see("§6Der Spieler Tom §6hat den Globalmute deaktiviert.", "<Tom> hallo");
	}

	@Test
	void muteSwitchesAPlayerOffAndOn() {
		start("join Alex op", "join Tom");
		run("chat Alex /mute Tom", "chat Tom hallo");
		see("[Alex] §cDer Spieler Tom §cwurde gemutet!", "[Tom] §cDu, wurdest von§6 §4Owner §7: §4Alex §cgemutet !", "[Tom] " + P + "§cDu bist gemutet!");
		run("chat Alex /mute Tom", "chat Tom hallo");
		see("[Alex] §cDer Spieler Tom §cwurde entmuetet!", "[Tom] §cDer Spieler§6 §4Owner §7: §4Alex §chat dich entmuetet!", "<Tom> hallo");
	}

	@Test
	void chatclearClearsEveryonesChat() {
		start("join Alex op", "join Tom");
		run("chat Alex /cc");
		// count compares whole lines, so 150 counts only the empty messages sent to Tom, not the
		// notice that follows them.
		assertEquals(150, count("[Tom] "));
		see("[Tom] Der Chat, wurde von §4Owner §7: §4Alex §r geleert!");
	}

	@Test
	void pingTellsTheLatency() {
		// latency writes 42 into the player's handle, and /ping reports that value in
		// milliseconds.
		start("join Tom", "latency Tom 42");
		run("chat Tom /ping");
		see("[Tom] " + P + "§cYour Ping is: 42 ms");
	}

	@Test
	void msgReachesSenderAndReceiver() {
		start("join Alex", "join Tom");
		run("chat Alex /msg Tom hi there");
		see("[Alex] [§cme§r] §c-> §2Tom §6»§r hi there ", "[Tom] §2Alex §c-> §r[§cme§r] §6»§r hi there ");
	}

	@Test
	void teamChatReachesOnlyTeamReaders() {
		start("join Alex Chat.Teamsend", "join Tom", "join Eva Chat.Teamread");
		run("chat Alex @team hallo");
		see("[Eva] [§cTeamchat§r] §6Alex §r§6»§r hallo");
		// After the log was cleared, neither the sender nor Tom, who lacks Chat.Teamread, receives
		// any line.
		notSee("[Tom]");
		notSee("[Alex]");
	}

	@Test
	void joinAndQuitMessagesComeFromPluginYml() throws IOException {
		// %Player% is filled with the display name, so the operator's greeting carries the Owner
		// rank and Tom's does not.
		write("Plugin.yml", "Message:\n  Join: '&aHallo %Player%'\n  Quit: '&cTschau %Player%'\n");
		start("join Alex op", "join Tom", "quit Alex");
		see("[Alex] §aHallo §4Owner §7: §4Alex", "[Alex] §aHallo Tom", "[Tom] §cTschau §4Owner §7: §4Alex");
	}

	@Test
	void tabListGetsPrefixHeaderAndFooterOnJoin() {
		start("join Alex op");
		// Header and footer come from the tab-list packet, which is printed to the player as one
		// message holding both texts.
		see("[Alex] Tab list header:  §cServer.de §2world §r\n\n §4Plugin by \nTab list footer: \n§6Teamspeak-Ip\n",
				"§6Der Spieler §4Owner §7: §4Alex §6hat");
	}

	@Test
	void advertisingIsBroadcastEveryWerbungTime() throws Exception {
		// With Time 1, the 2.4-second sleep expects exactly two broadcasts of the single
		// advertising line.
		write("config.yml", "Werbung:\n  Enabled: true\n  Time: 1\n  Variable: ee\nServerwerbung:\n- '&6Hallo'\n");
		start("join Tom");
		Thread.sleep(2400);
		assertEquals(2, count("[Tom] §4♦ §6Hallo"));
	}

	@Test
	void configreloadReadsTheFilesAgain() throws Exception {
		write("config.yml", "Werbung:\n  Enabled: true\n  Time: 1\n  Variable: ee\nServerwerbung:\n- '&6Hallo'\nBlacklist:\n- Idiot\n");
		start("join Tom Amazing.config", "join Eva");
		// Editing the file that the plug-in saved at start changes only the join text and keeps
		// every other key.
		write("Plugin.yml", read("Plugin.yml").replace("hat den Server betreten", "ist da"));
		write("config.yml", read("config.yml").replace("Idiot", "Noob").replace("Hallo", "Servus"));
		// Tom holds Amazing.config, Eva lacks it, and the bare console line gets the players-only
		// answer. Max joins after the reload, so his join line shows that the new files were read.
		run("chat Tom /configreload", "join Max", "chat Tom Noob", "chat Eva /configreload", "configreload");
		// The sleep gives the advertising timer, still at Time 1, room to send the new Servus line
		// to Max.
		Thread.sleep(2200);
		see("[Max] §4♦ §6Servus");
		see("[Tom] " + P + " §cPlugin.yml §2Reloaded !", "[Tom] " + P + " §cTabliste.yml §2Reloaded !", "[Tom] " + P + " §cChat.yml §2Reloaded !",
				"[Tom] " + P + " §cConfig.yml §2Reloaded !", "§6Der Spieler Max §6ist da.", "[Tom] " + P + "§cAchte auf deine Wortwahl §6[§4Noob§6]",
				"[Eva] " + P + "§cDu, hast keine Rechte dafuer !", P + "Dies, koennen nur §6Spieler §rbenutzen !");
	}

	@Test
	void stopSavesTheFiles() {
		start();
		// stop disables every plug-in, and this plug-in saves its four files when it is disabled.
		run("stop");
		see("§6     Plugin.yml gespeichert!", "§6     Tabliste.yml gespeichert!", "§6     Chat.yml gespeichert!", "§6     Config.yml gespeichert!");
	}

	@Test
	void wrongConfigVersionDisablesThePlugin() throws IOException {
		// A ConfigVersion that the plug-in does not accept makes it disable itself during enable,
		// after saving Plugin.yml.
		write("Plugin.yml", "ConfigVersion: 2\n");
		start("join Alex op");
		see("§4Fehler lade deine Plugin.yml bitte neu !", "§c Plugin, wird abgeschaltet.", "§6     Plugin.yml gespeichert!", "§eAlex joined the game");
		// Chat now passes unfiltered, and /ping is unknown because dispatch skips the commands of
		// a disabled plug-in.
		run("chat Alex hi HTTP", "chat Alex /ping");
		see("<Alex> hi HTTP", "[Alex] Unknown command");
	}

	@Test
	void playerWithoutRankGetsTheJoinMessage() {
		start("join Tom");
		see("§6Der Spieler Tom §6hat den Server betreten.");
	}

	@Test
	void updateFoundAtStartAndOnCommand() throws IOException {
		// The proxy properties set in ServerTest send the plug-in's HTTP request to this server on
		// UPDATE_PORT, which answers from a versions file giving 1.1.
		HttpServer update = UpdateServer.start(UPDATE_PORT, versions("1.1"));
		try {
			start("join Alex");
			see("   §6An Update was found: §c1.1", "      §6Your version: §c1.0");
			run("chat Alex /update?");
			see("[Alex]    §6An Update was found: §c1.1", "[Alex]       §6Your version: §c1.0");
		} finally {
			// Stopped in finally, so a failed assertion still frees the port for the next update
			// test.
			update.stop(0);
		}
	}
}
