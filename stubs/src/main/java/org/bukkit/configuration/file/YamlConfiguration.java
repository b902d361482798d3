// Stand-in for the Bukkit API's YamlConfiguration: reads and writes the YAML with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration; an unreadable one is reported and gives one too. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (FileNotFoundException e) {
			return new YamlConfiguration();
		} catch (Exception e) {
			e.printStackTrace();
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object data = new Yaml().load(reader);
		if (data instanceof Map) {
			config.map = cast(data);
		}
		return config;
	}

	/** With copyDefaults on, the defaults that the file lacks are written too; set values stay. */
	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) {
			copy(defaults.map, map);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(dumper).dump(map).getBytes(StandardCharsets.UTF_8));
	}

	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			if (!to.containsKey(e.getKey())) {
				to.put(e.getKey(), e.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : e.getValue());
			}
			if (e.getValue() instanceof Map && to.get(e.getKey()) instanceof Map) {
				copy(cast(e.getValue()), cast(to.get(e.getKey())));
			}
		}
	}
}
