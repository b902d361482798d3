// Stand-in for the Bukkit API's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return yml.get("name").toString();
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return yml.get("main").toString();
	}

	/**
	 * Reads only the author key, and a missing one throws NullPointerException; Bukkit also reads
	 * authors and gives an empty list when neither is set.
	 */
	public List<String> getAuthors() {
		return Collections.singletonList(yml.get("author").toString());
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<?, ?>> getCommands() {
		Object commands = yml.get("commands");
		return commands instanceof Map ? (Map<String, Map<?, ?>>) commands : Collections.<String, Map<?, ?>>emptyMap();
	}
}
