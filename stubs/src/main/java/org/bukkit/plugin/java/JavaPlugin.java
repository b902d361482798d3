// Stand-in for the Bukkit API's JavaPlugin: a plug-in's description, commands, data folder
// plugins/<name> and config.yml, whose defaults are the jar's config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin implements Plugin, CommandExecutor {
	/**
	 * A class not loaded by PluginClassLoader fails here with ClassCastException; Bukkit throws
	 * IllegalStateException instead.
	 */
	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private final PluginDescriptionFile description = loader.description;
	/**
	 * The folder is always relative to the working directory, not to the folder holding the jar as
	 * in Bukkit.
	 */
	private final File dataFolder = new File("plugins", description.getName());
	private final File configFile = new File(dataFolder, "config.yml");
	private final Map<String, Command> commands = new LinkedHashMap<String, Command>();
	private FileConfiguration newConfig;
	private boolean enabled;

	public JavaPlugin() {
		for (Map.Entry<String, Map<?, ?>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), command.getValue(), this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Enabling calls onEnable, disabling onDisable; each only on a change. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Collection<Command> getCommands() {
		return commands.values();
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		URL defaults = loader.findResource("config.yml");
		if (defaults != null) {
			try (Reader reader = new InputStreamReader(defaults.openStream(), StandardCharsets.UTF_8)) {
				newConfig.setDefaults(YamlConfiguration.loadConfiguration(reader));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Copies the jar's config.yml into the data folder when the file is missing. */
	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			// A jar without config.yml makes this throw NullPointerException, which the catch does
			// not take; Bukkit throws IllegalArgumentException.
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				dataFolder.mkdirs();
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
