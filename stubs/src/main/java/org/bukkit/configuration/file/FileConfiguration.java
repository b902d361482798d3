// Stand-in for the Bukkit API's FileConfiguration: values under dotted paths of nested sections, with
// a second configuration of defaults that a missing or mistyped value falls back to.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	protected Map<String, Object> map = new LinkedHashMap<String, Object>();
	protected FileConfiguration defaults;
	protected final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		Map<String, Object> section = defaults.map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = cast(section.get(keys[i]));
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path, Class<?> type) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return type.isInstance(value) ? value : defaults == null ? null : defaults.get(path, type);
	}

	public String getString(String path) {
		Object value = get(path, Object.class);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path, Number.class);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path, Boolean.class));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path, List.class);
		if (value != null) {
			// Every element becomes text here, maps and nulls included, while Bukkit keeps only
			// strings and primitive wrappers.
			for (Object o : (List<?>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object section) {
		return (Map<String, Object>) section;
	}
}
