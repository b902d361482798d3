/*
 * Looks up the PermissionsEx plugin and reports to the console whether its support is on, with its
 * name and version when found.
 */
package Filemanager;

import de.MiveDex.BugPluginMain;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class registerPex {
	/**
	 * Set by checkPex on each call and read by sendSupport, which uses it only after a check that
	 * found the plugin.
	 */
	private static Plugin pex;

	public static void sendSupport() {
		if (checkPex()) {
			BugPluginMain.console.sendMessage("[§a§l" + pex.getDescription().getName() + " support enabeld!§r]");
			BugPluginMain.console.sendMessage("        §e§lVersion:§c " + pex.getDescription().getVersion());
		} else {
			BugPluginMain.console.sendMessage("§c§lPermissionsEx not found support disabled ! ");
			BugPluginMain.console.sendMessage("§c§lPleace install PermissionsEx !");
		}

	}

	public static boolean checkPex() {
		pex = Bukkit.getServer().getPluginManager().getPlugin("PermissionsEx");

		if (pex != null) {
			return true;
		}
		return false;
	}
}
