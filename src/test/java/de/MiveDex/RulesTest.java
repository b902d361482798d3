/*
 * Uses the same harness as the job tests to pin down thresholds, bypass permissions, permission
 * and console refusals, offline targets and usage replies. It also covers the update check when
 * its server reports no update, is absent or never replies. Several tests put allowed and refused
 * cases into one run call and then check both kinds of line.
 */
package de.MiveDex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateServer;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends ServerTest {
	/**
	 * The reply to a player who lacks a command's permission. CONSOLE is the reply when the
	 * console runs a command that only players may use.
	 */
	static final String NO_PERMISSION = P + "§cDu, hast keine Rechte dafuer !";
	static final String CONSOLE = P + "Dies, koennen nur §6Spieler §rbenutzen !";

	@Test
	void capsAboveThirtyPercentOnlyLongerMessagesAndNotTheBypass() {
		start("join Tom", "join Eva Chat.Caps.bypass");
		// ABCdefghij has 3 capitals in 10 letters, 30 percent, and passes. ABCDefghij has 4, 40
		// percent, and is blocked. OK is all capitals but too short to be checked, and Eva holds
		// the bypass.
		run("chat Tom ABCdefghij", "chat Tom ABCDefghij", "chat Tom OK", "chat Eva HELLO");
		see("<Tom> ABCdefghij", "<Tom> OK", "<Eva> HELLO");
		notSee("<Tom> ABCDefghij");
	}

	@Test
	void blacklistMatchesInsideAWordAndTheWholeWordInAnyCase() {
		start("join Tom", "join Eva", "join Max");
		run("chat Tom xIdiotx", "chat Eva idiot", "chat Max idiots");
		see("[Tom] " + P + "§cAchte", "[Eva] " + P + "§cAchte", "<Max> idiots");
	}

	@Test
	void blacklistBypassAndAutomuteOffBlockButDoNotMute() throws Exception {
		start("join Eva Chat.Mute.bypass");
		run("chat Eva Idiot", "chat Eva hallo");
		Thread.sleep(200);
		see("[Eva] " + P + "§cAchte", "<Eva> hallo");
		notSee("You are muted");
		// The first server is stopped here so that a second one can start on the rewritten
		// Plugin.yml; AfterEach stops the second.
		server.console("stop");
		write("Plugin.yml", "Automute:\n  Enabled: false\n");
		start("join Tom");
		run("chat Tom Idiot", "chat Tom hallo");
		see("[Tom] " + P + "§cAchte", "<Tom> hallo");
	}

	@Test
	void linkPassesTheBypassAndStartsNoSecondCountdown() throws Exception {
		write("Plugin.yml", "Mutetime:\n  Link: 5\n");
		start("join Eva Chat.Mute.bypass", "join Tom");
		// Tom's second link arrives while he is already muted. Within 2.5 of the five seconds, no
		// unmute line may appear.
		run("chat Eva http://x.de", "chat Tom http://x.de", "chat Tom http://y.de");
		Thread.sleep(2500);
		see("<Eva> http://x.de");
		notSee("You can write now");
	}

	@Test
	void globalmuteBypassNoPermissionAndConsole() {
		start("join Alex op", "join Tom", "join Eva Chat.Globalmute.bypass");
		// Tom lacks the permission and the console gets the players-only answer. Eva writes
		// through the mute that Alex switched on.
		run("chat Tom /globalmute", "globalmute", "chat Alex /globalmute", "chat Eva hallo");
		see("[Tom] " + NO_PERMISSION, CONSOLE, "<Eva> hallo");
	}

	@Test
	void muteBypassOfflineTargetUsageNoPermissionAndConsole() {
		start("join Alex op", "join Tom", "join Eva Chat.mute.bypass");
		run("chat Alex /mute Eva", "chat Eva hallo", "chat Alex /mute Bob", "chat Alex /mute", "chat Tom /mute Alex", "mute Tom");
		see("<Eva> hallo", "[Alex] §4The Player §6Bob§4isn`t online.", "[Alex] §3Usage: §c /mute <Player>", "[Tom] " + NO_PERMISSION, CONSOLE);
	}

	@Test
	void chatclearOnePlayerOfflineNameAndTooManyArguments() {
		start("join Alex op", "join Tom");
		run("chat Alex /chatclear Tom");
		// Only Tom gets the 150 empty lines; Alex gets none, only the confirmation.
		assertEquals(150, count("[Tom] "));
		assertEquals(0, count("[Alex] "));
		see("[Tom] §4Owner §7: §4Alex §8hat deinen Chat geleert.", "[Alex] Der Chat, von Tom §rwurde geleert.");
		run("chat Alex /cc Bob", "chat Alex /cc Tom Eva");
		see("[Alex] §cThe Player §6Bob§c isn´t online !", "[Alex] §cUsage: /chatclear oder /cc §7[§6Spieler§7]");
	}

	@Test
	void msgOfflineNameAndUsage() {
		start("join Alex");
		run("chat Alex /msg Bob hi", "chat Alex /msg Bob");
		see("[Alex] " + P + "§cThe Player §6Bob§c isn´t online", "[Alex] " + P + "§cUsage: / §3<Player> §6<Message>");
	}

	@Test
	void teamChatOfAPlayerWithoutTeamsendIsPublic() {
		start("join Tom Chat.Teamread");
		run("chat Tom @team hallo");
		see("<Tom> @team hallo");
		notSee("Teamchat");
	}

	@Test
	void chatPrefixFirstRankWinsNoRankKeepsTheFormatAndPercentStays() {
		start("join Tom Prefix.Rang7 Prefix.Rang3", "join Eva");
		run("chat Tom 100%", "chat Eva 50%");
		see("§cSrModerator §r|§6 Tom §6➥§7 100%", "<Eva> 50%");
	}

	@Test
	void updateNotFound() throws IOException {
		// The versions file gives 1.0, the plug-in's own version, so no update is reported.
		HttpServer update = UpdateServer.start(UPDATE_PORT, versions("1.0"));
		try {
			start("join Alex");
			see("   §6There was no update found.");
			run("chat Alex /update?");
			see("[Alex]    §6There was no update found.");
		} finally {
			update.stop(0);
		}
	}

	@Test
	void updateServerDownShowsNoUpdateLine() {
		// Nothing listens on UPDATE_PORT here, so the request through the proxy fails and no
		// update line prints, while the banner still does.
		start("join Alex", "chat Alex /update?");
		notSee("update");
		notSee("Update");
		see("§d§lby [MiveDex]");
	}

	@Test
	void silentUpdateServerDoesNotStallTheStart() throws IOException {
		// The socket queues connections in its backlog but never answers them. The preemptive
		// timeout fails the test if start waits 15 seconds or more.
		try (ServerSocket silent = new ServerSocket(UPDATE_PORT, 50, InetAddress.getLoopbackAddress())) {
			assertTimeoutPreemptively(Duration.ofSeconds(15), () -> start("join Alex"));
			see("§d§lby [MiveDex]", "§2Chat.yml geladen!");
			notSee("Update");
		}
	}
}
