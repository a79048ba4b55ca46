// Stand-in for the Bukkit server API: keeps the items a player gets.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
	
	private final String owner;
	private final List<ItemStack> items = new ArrayList<>();
	
	public PlayerInventory(String owner)
	{
		this.owner = owner;
	}
	
	public void addItem(ItemStack... stacks)
	{
		items.addAll(Arrays.asList(stacks));
		System.out.println(owner + " gets " + Arrays.toString(stacks));
	}
	
	public ItemStack[] getContents()
	{
		// Bukkit returns every slot, empty ones null; only added stacks here.
		return items.toArray(new ItemStack[0]);
	}

}
