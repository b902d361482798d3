// Stand-in for the Bukkit API's Command and PluginCommand: a command of plugin.yml, its aliases, usage
// and executor. Without an executor of its own, the plug-in's onCommand takes it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name;
	private final List<String> aliases = new ArrayList<String>();
	private final String usage;
	private CommandExecutor executor;

	public Command(String name, Map<?, ?> yml, JavaPlugin plugin) {
		this.name = name;
		this.executor = plugin;
		if (yml.get("aliases") instanceof List) {
			for (Object alias : (List<?>) yml.get("aliases")) {
				aliases.add(alias.toString());
			}
		}
		usage = yml.get("usage").toString();
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean matches(String label) {
		for (String alias : aliases) {
			if (alias.equalsIgnoreCase(label)) {
				return true;
			}
		}
		return name.equalsIgnoreCase(label);
	}

	/** Runs the command; when the executor returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage);
		}
	}
}
