/*
 * Handles the player subcommands of /fast: joining and leaving the shared lobby, and setting its
 * start and finish points at the sender's current location. Each method acts on the static
 * Fast.player, so Fast.onCommand must store the sender there before calling one of them. Each
 * replies with a chat line built from the blue prefix and a config message. Every method returns
 * true, so Bukkit never shows the usage text after one of them runs.
 */
package tk.tordevo.fast;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Commands {
	
	public static boolean Join(JavaPlugin plugin)
	{
		if (Fast.lobby.isSpace()) //check if lobby has empty space
		{
			if (!Fast.lobby.isInLobby(Fast.player)) //check if player is not already in the lobby
			{
				Fast.lobby.addPlayer(Fast.player);// add player to lobby
				Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Join.Player"));
				Fast.lobby.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+Fast.player.getDisplayName()+plugin.getConfig().getString("Fast.Messages.Join.Players"));
			}
			else
			{
				Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Join.AlreadyInLobby"));
			}
		}
		else
		{
			Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Join.LobbyIsFull"));
			return true;
		}
		return true;
	}
	
	public static boolean Leave(JavaPlugin plugin)
	{
		if (Fast.lobby.isInLobby(Fast.player)) //check if player is in the lobby
		{
			Fast.lobby.remPlayer(Fast.player);// remove player from lobby
			// The cast needs plugin to be the Fast instance. The countdown is reset only when the
			// last player leaves, so a race in progress goes on for the players who remain.
			if (Fast.lobby.isEmpty()) ((Fast) plugin).countdownTime = ((Fast) plugin).configCountdownTime; // the next group gets the whole countdown
			Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Leave.Player"));
			Fast.lobby.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+Fast.player.getDisplayName()+plugin.getConfig().getString("Fast.Messages.Leave.Players"));
		}
		else
		{
			Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Leave.NotInLobby"));
		}
		return true;
	}
	
	public static boolean CreateStart(JavaPlugin plugin)
	{
		// The point is held only in memory until Config.setLocations writes it when the plugin
		// disables.
		Fast.lobby.setStart(Fast.player.getLocation());
		Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Create.Start")+Fast.lobby.getStart());
		return true;
		
	}
	
	public static boolean CreateFinish(JavaPlugin plugin)
	{
		Fast.lobby.setFinish(Fast.player.getLocation());
		Fast.player.sendMessage(Fast.ChatPrefix+ChatColor.WHITE+plugin.getConfig().getString("Fast.Messages.Create.Finish")+Fast.lobby.getFinish());
		return true;
		
	}

}
