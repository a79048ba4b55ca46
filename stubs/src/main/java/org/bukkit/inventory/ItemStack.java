// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class ItemStack {
	
	private final int type, amount;
	
	public ItemStack(int type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	@Override
	public String toString()
	{
		// Bukkit prints ItemStack{TYPE x N} instead.
		return amount + " x item " + type;
	}

}
