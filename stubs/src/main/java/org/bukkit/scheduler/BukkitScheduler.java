// Stand-in for the Bukkit server API: runs timer tasks as the server's ticks come.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	
	private final List<Task> tasks = new ArrayList<>();
	private long ticks;
	
	private static class Task
	{
		JavaPlugin plugin;
		Runnable runnable;
		long due, period;
	}
	
	/**
	 * Bukkit returns the BukkitTask; this returns nothing.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period)
	{
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.due = ticks + delay;
		task.period = period;
		tasks.add(task);
	}
	
	public void cancelTasks(JavaPlugin plugin)
	{
		tasks.removeIf(task -> task.plugin == plugin);
	}
	
	// Advances one tick and runs each task that is due.
	public void tick()
	{
		for (Task task : new ArrayList<>(tasks))
		{
			if (task.due <= ticks)
			{
				task.runnable.run();
				task.due = ticks + task.period;
			}
		}
		ticks++;
	}

}
