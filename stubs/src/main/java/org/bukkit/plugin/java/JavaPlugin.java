// Stand-in for the Bukkit server API: a plug-in with its config.yml in plugins/<class name>.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	
	/**
	 * Bukkit names this folder after the plugin.yml name; this stub uses the class's simple name.
	 */
	private final File configFile = new File(new File("plugins", getClass().getSimpleName()), "config.yml");
	private FileConfiguration config;
	
	public void onLoad()
	{
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
	
	public FileConfiguration getConfig()
	{
		if (config == null) reloadConfig();
		return config;
	}
	
	public void reloadConfig()
	{
		config = new FileConfiguration(configFile);
	}
	
	public void saveConfig()
	{
		getConfig().save(configFile);
	}

}
