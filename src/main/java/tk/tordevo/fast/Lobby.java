/*
 * Holds one race lobby: up to eight players in a fixed array where null marks an empty slot, plus
 * the start and finish locations. Checks, adds and single removals find their index through slot,
 * a linear search by reference. Callers must check isSpace before addPlayer and isInLobby before
 * remPlayer, since otherwise slot gives -1 and the array access throws.
 */
package tk.tordevo.fast;

import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Lobby {
	
	public static final int MAX_PLAYERS = 8;
	private final Player[] players = new Player[MAX_PLAYERS]; // empty slots are null
	private Location start;
	private Location finish;
	
	/**
	 * The first slot that holds the player, or -1; a null player finds an empty slot.
	 */
	private int slot(Player player)
	{
		for (int i = 0; i < players.length; i++)
		{
			if (players[i] == player) return i;
		}
		return -1;
	}
	
	public boolean isSpace()
	{
		return slot(null) >= 0;
	}
	
	public boolean isInLobby(Player player)
	{
		return slot(player) >= 0;
	}
	
	public boolean isEmpty()
	{
		return Arrays.equals(players, new Player[MAX_PLAYERS]);
	}
	
	public void addPlayer(Player player)
	{
		players[slot(null)] = player;
	}
	
	public void remPlayer(Player player)
	{
		players[slot(player)] = null;
	}
	
	public void remAllPlayers()
	{
		Arrays.fill(players, null);
	}
	
	public Player[] getPlayers()
	{
		// The array itself is returned, empty slots included, so callers must skip nulls.
		return players;
	}
	
	public void sendMessage(String message)
	{
		for (Player player : players)
		{
			if (player != null) player.sendMessage(message);
		}
	}
	
	public void teleport(Location location)
	{
		for (Player player : players)
		{
			if (player != null) player.teleport(location);
		}
	}
	
	public Location getStart()
	{
		return start;
	}
	
	public void setStart(Location start)
	{
		this.start = start;
	}
	
	public Location getFinish()
	{
		return finish;
	}
	
	public void setFinish(Location finish)
	{
		this.finish = finish;
	}

}
