// Stand-in for a Bukkit server, doing the host's part and no more: loads the plug-in, ticks it, plays the console's players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	
	private static final Map<String, Player> players = new HashMap<>();
	private static Map<String, Map<String, Object>> permissions;
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception
	{
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onLoad();
		plugin.onEnable();
		
		BlockingQueue<String> console = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() ->
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try
			{
				for (String line; (line = in.readLine()) != null;) console.add(line);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			console.add("stop"); // the end of the input stops the server
		});
		reader.setDaemon(true);
		reader.start();
		
		for (long tick = System.currentTimeMillis();; tick += 50) // 20 ticks a second
		{
			for (String line; (line = console.poll()) != null;)
			{
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("stop"))
				{
					plugin.onDisable();
					return;
				}
				else if (words.length < 2)
				{
					System.out.println("Lines: NAME COMMAND ARGS..., NAME tp X Y Z, NAME health H, op NAME, stop");
				}
				else if (words[0].equals("op"))
				{
					// Bukkit would make the player an operator; here it only adds the permissions
					// whose default is op.
					grant(player(words[1]), "op");
				}
				else if (words[1].equals("tp") && words.length == 5)
				{
					player(words[0]).moveTo(new Location(Bukkit.getWorld("world"), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
				}
				else if (words[1].equals("health") && words.length == 3)
				{
					player(words[0]).setHealth(Double.parseDouble(words[2]));
				}
				else if (commands.containsKey(words[1]))
				{
					Player player = player(words[0]);
					// Bukkit first tests the permission a plugin.yml command may name; this calls
					// onCommand directly.
					if (!plugin.onCommand(player, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length)))
					{
						player.sendMessage(((String) commands.get(words[1]).get("usage")).replace("<command>", words[1]));
					}
				}
				else
				{
					System.out.println("Unknown command: " + words[1]);
				}
			}
			Bukkit.getScheduler().tick();
			Thread.sleep(Math.max(0, tick + 50 - System.currentTimeMillis()));
		}
	}
	
	// The player of that name, made at the world's spawn when first named.
	private static Player player(String name)
	{
		if (!players.containsKey(name))
		{
			players.put(name, new Player(name, new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0)));
			grant(players.get(name), true);
		}
		return players.get(name);
	}
	
	// Gives the player the permissions whose plugin.yml default is this value.
	private static void grant(Player player, Object byDefault)
	{
		for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet())
		{
			// Only this exact default is granted; the "not op" default, which Bukkit gives
			// non-operators, is never granted here.
			if (byDefault.equals(permission.getValue().get("default"))) player.addPermission(permission.getKey());
		}
	}

}
