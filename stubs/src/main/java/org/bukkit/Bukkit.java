// Stand-in for the Bukkit server API: the server's one world and its scheduler.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	
	private static final World world = new World("world");
	private static final BukkitScheduler scheduler = new BukkitScheduler();
	
	public static World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}
	
	public static BukkitScheduler getScheduler()
	{
		return scheduler;
	}

}
