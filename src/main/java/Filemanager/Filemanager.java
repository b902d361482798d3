package Filemanager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Creates and saves the plugin's own yml files.
 */
public class Filemanager {

	/**
	 * Creates the folder and the empty file where they are missing.
	 */
	public static void configErstellen(File folder, File file) {
		if (!folder.exists()) {
			folder.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void configSpeichern(File file, YamlConfiguration cfg) {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
