// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public interface Damageable {
	
	double getHealth();
	
	void setHealth(double health);

}
