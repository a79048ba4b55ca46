// Stand-in for the Bukkit server API: a YAML file whose dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private Map<String, Object> root = new LinkedHashMap<>();
	private boolean copyDefaults;
	
	public FileConfiguration(File file)
	{
		if (!file.exists()) return;
		try (Reader in = Files.newBufferedReader(file.toPath()))
		{
			Map<String, Object> read = new Yaml().load(in);
			if (read != null) root = read;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Returns the configuration itself, where Bukkit returns a separate options object.
	 */
	public FileConfiguration options()
	{
		return this;
	}
	
	public void copyDefaults(boolean value)
	{
		copyDefaults = value;
	}
	
	public void addDefault(String path, Object value)
	{
		defaults.put(path, value);
	}
	
	private Object find(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	private Object get(String path)
	{
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}
	
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored as a null entry; Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}
	
	public void save(File file)
	{
		if (copyDefaults)
		{
			for (Map.Entry<String, Object> entry : defaults.entrySet())
			{
				if (find(entry.getKey()) == null) set(entry.getKey(), entry.getValue());
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(root, out);
		}
		catch (IOException e)
		{
			// Bukkit's save declares IOException; this stub wraps it in an unchecked exception.
			throw new UncheckedIOException(e);
		}
	}

}
