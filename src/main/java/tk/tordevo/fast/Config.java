/*
 * Keeps the plugin's config file in step with its defaults and with the lobby's start and finish
 * points. setDefaults runs from Fast.onLoad, before onEnable reads the locations, and setLocations
 * runs from onDisable, so points set with /fast create survive a restart. Both methods reload the
 * file from disk first, so edits made to it while the server runs are kept, except for the keys
 * each method writes.
 */
package tk.tordevo.fast;

import org.bukkit.plugin.java.JavaPlugin;

public class Config {
	
	
	public static void setDefaults(JavaPlugin plugin)
	{
		plugin.reloadConfig();
		plugin.getConfig().addDefault("Fast.Messages.Join.AlreadyInLobby", "You are already in a lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Join.LobbyIsFull", "The lobby is full!");
		// Join.Players and Leave.Players are appended after a display name, which is why they
		// start with a space; Create.Start and Create.Finish are followed by the Location's text
		// form.
		plugin.getConfig().addDefault("Fast.Messages.Join.Players", " joined the lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Join.Player", "You joined the lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Leave.NotInLobby", "You are not in a lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Leave.Players", " left the lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Leave.Player", "You left the lobby!");
		plugin.getConfig().addDefault("Fast.Messages.Create.Start", "The startlocation is set at ");
		plugin.getConfig().addDefault("Fast.Messages.Create.Finish", "The finishlocation is set at ");
		plugin.getConfig().addDefault("Fast.Messages.Game.Countdown", " seconds left!");
		plugin.getConfig().addDefault("Fast.Messages.Game.Go", "GO!");
		plugin.getConfig().addDefault("Fast.Messages.Game.NearDeath", "You had under 2.5 hearts left so you have been teleported back to the start!");
		plugin.getConfig().addDefault("Fast.Messages.Game.PlayerWin", "You win!");
		plugin.getConfig().addDefault("Fast.Messages.Game.PlayersWin", " won the game!");
		plugin.getConfig().addDefault("Fast.Messages.NoPermission", "You do not have permission!");
		// Counted in seconds, because Fast runs its game task every 20 ticks; a value of 15 sends
		// the numbers 15 down to 1 and then GO.
		plugin.getConfig().addDefault("Fast.Countdown.Time", 15);
		plugin.getConfig().addDefault("Fast.Reward.Item", 266);
		plugin.getConfig().addDefault("Fast.Reward.Amount", 5);
		
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.x", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.y", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.z", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.pitch", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.yaw", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Start.World", "world");
		
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.x", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.y", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.z", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.pitch", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.yaw", 0);
		plugin.getConfig().addDefault("Fast.Lobbies.Location.Finish.World", "world");
		
		// copyDefaults with saveConfig writes only the keys missing from the file, so values a
		// server owner has already changed stay as they are.
		plugin.getConfig().options().copyDefaults(true);
		plugin.saveConfig();
		 
		return;
		
	}
	
	public static void setLocations(JavaPlugin plugin)
	{
		plugin.reloadConfig();
		
		// Coordinates are stored as block coordinates, so a start at x = 10.7 is saved as 10 and
		// read back in onEnable as 10.0; pitch and yaw keep their fractions.
		plugin.getConfig().set("Fast.Lobbies.Location.Start.x", Fast.lobby.getStart().getBlockX());
		plugin.getConfig().set("Fast.Lobbies.Location.Start.y", Fast.lobby.getStart().getBlockY());
		plugin.getConfig().set("Fast.Lobbies.Location.Start.z", Fast.lobby.getStart().getBlockZ());
		plugin.getConfig().set("Fast.Lobbies.Location.Start.pitch", Fast.lobby.getStart().getPitch());
		plugin.getConfig().set("Fast.Lobbies.Location.Start.yaw", Fast.lobby.getStart().getYaw());
		// The world is stored by name and looked up again with Bukkit.getWorld when the plugin
		// enables.
		plugin.getConfig().set("Fast.Lobbies.Location.Start.World", Fast.lobby.getStart().getWorld().getName());
		
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.x", Fast.lobby.getFinish().getBlockX());
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.y", Fast.lobby.getFinish().getBlockY());
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.z", Fast.lobby.getFinish().getBlockZ());
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.pitch", Fast.lobby.getFinish().getPitch());
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.yaw", Fast.lobby.getFinish().getYaw());
		plugin.getConfig().set("Fast.Lobbies.Location.Finish.World", Fast.lobby.getFinish().getWorld().getName());
		
		
		plugin.saveConfig();
		return;
	}

}
