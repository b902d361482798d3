package commands;

import de.MiveDex.BugPluginMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Tells the sender whether an update was found, with the same request the console gets at start-up.
 */
public class CheckUpdate_CMD implements CommandExecutor {

	private BugPluginMain plugin;

	public CheckUpdate_CMD(BugPluginMain pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		plugin.checkForUpdate(cs);
		return true;
	}
}
