/*
 * Looks up the ServerManager plugin and reports to the console whether its support is on, giving
 * its name and version when found.
 */
package Filemanager;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class registerServermanager {
	/**
	 * Holds the last lookup made by checkServermanager; null when the plugin is absent.
	 */
	private static Plugin sm;

	public static void sendServermanagerSupport() {
		if (checkServermanager()) {
			BugPluginMain.console.sendMessage("[§a§l" + sm.getDescription().getName() + " support enabeld!§r]");
			BugPluginMain.console.sendMessage("        §e§lVersion:§c " + sm.getDescription().getVersion());
		} else {
			BugPluginMain.console.sendMessage("§c§lServerManager not found support disabled ! ");
		}

	}

	public static boolean checkServermanager() {
		sm = Bukkit.getServer().getPluginManager().getPlugin("ServerManager");

		if (sm != null) {
			return true;
		}
		return false;
	}
}
