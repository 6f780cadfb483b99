// Stand-in for the Bukkit API: the plug-in's config, a tree of sections kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** Sets the value at a dotted path ("Spawn.PosX" is PosX in the section Spawn). */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++){
			Object child = section.get(keys[i]);
			if(!(child instanceof Map)){
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		// A null value is stored under the key; Bukkit removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")){
			if(!(value instanceof Map)){
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		// A section comes back as a Map here, not a ConfigurationSection.
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}

	/** Reads the file if there is one; a missing file is an empty config. */
	public void load(File file) throws IOException {
		// Bukkit throws FileNotFoundException for a missing file.
		if(file.exists()){
			try(Reader in = Files.newBufferedReader(file.toPath())){
				Map<String, Object> loaded = new Yaml().load(in);
				root = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = Files.newBufferedWriter(file.toPath())){
			new Yaml(options).dump(root, out);
		}
	}
}
