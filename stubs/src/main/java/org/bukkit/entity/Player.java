// Stand-in for the Bukkit server API: a player whose messages, teleports and items show on the console.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, Damageable {
	
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory;
	private Location location;
	private double health = 20;
	
	public Player(String name, Location location, String... permissions)
	{
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
		inventory = new PlayerInventory(name);
	}
	
	public String getDisplayName()
	{
		return name;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public PlayerInventory getInventory()
	{
		return inventory;
	}
	
	public double getHealth()
	{
		return health;
	}
	
	public void setHealth(double health)
	{
		// No range check here; Bukkit's setHealth throws IllegalArgumentException for health below
		// zero or above the maximum.
		this.health = health;
	}
	
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}
	
	public void addPermission(String permission)
	{
		permissions.add(permission);
	}
	
	public void sendMessage(String message)
	{
		System.out.println(name + ": " + message);
	}
	
	// Moving as walking would, without a teleport.
	public void moveTo(Location location)
	{
		this.location = location;
	}
	
	public void teleport(Location location)
	{
		this.location = location;
		System.out.println(name + " is teleported to " + location);
	}

}
