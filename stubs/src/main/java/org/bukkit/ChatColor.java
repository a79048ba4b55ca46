// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
	
	/**
	 * Only three colours here; Bukkit's ChatColor has all sixteen plus the formats.
	 */
	BLUE('9'), WHITE('f'), GREEN('a');
	
	private final char code;
	
	ChatColor(char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}

}
