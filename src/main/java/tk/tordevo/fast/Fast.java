/*
 * Runs a race minigame for one shared lobby. Players join with /fast and are held at the start
 * during a countdown, then race to the finish, where the first to arrive gets an item reward and
 * the lobby is cleared. onCommand checks the sender and permissions and hands off to Commands
 * through the static player field, while a task scheduled in onEnable runs GAME once a second.
 * countdownTime is the state shared by GAME, wins and Commands.Leave: it is positive while
 * counting down, zero on the GO tick and -30 while racing.
 */
package tk.tordevo.fast;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Fast extends JavaPlugin {
	
	
	public static Lobby lobby = new Lobby();
	public static Player player;
	/**
	 * Both fields are read again in onEnable, after Config.setDefaults has run;
	 * configCountdownTime is the full length that countdownTime is reset to.
	 */
	int countdownTime = getConfig().getInt("Fast.Countdown.Time");
	int configCountdownTime = getConfig().getInt("Fast.Countdown.Time");
	public static String ChatPrefix = ChatColor.BLUE+"[FAST] ";
	
	
	
	@Override
	public void onLoad()
	{
		Config.setDefaults(this);
		super.onLoad();
	}
	
	@Override
	public void onDisable()
	{
		Config.setLocations(this);
		
		super.onDisable();
	}
	
	@Override
	public void onEnable()
	{
		// Start and finish are rebuilt from the keys that Config writes; the Location constructor
		// takes yaw before pitch.
		lobby.setStart(new Location(Bukkit.getWorld(getConfig().getString("Fast.Lobbies.Location.Start.World")), 
														getConfig().getDouble("Fast.Lobbies.Location.Start.x"), 
														getConfig().getDouble("Fast.Lobbies.Location.Start.y"), 
														getConfig().getDouble("Fast.Lobbies.Location.Start.z"), 
														(float) getConfig().getDouble("Fast.Lobbies.Location.Start.yaw"),
														(float) getConfig().getDouble("Fast.Lobbies.Location.Start.pitch")));
		
		lobby.setFinish(new Location(Bukkit.getWorld(getConfig().getString("Fast.Lobbies.Location.Finish.World")), 
														getConfig().getDouble("Fast.Lobbies.Location.Finish.x"), 
														getConfig().getDouble("Fast.Lobbies.Location.Finish.y"), 
														getConfig().getDouble("Fast.Lobbies.Location.Finish.z"), 
														(float) getConfig().getDouble("Fast.Lobbies.Location.Finish.yaw"),
														(float) getConfig().getDouble("Fast.Lobbies.Location.Finish.pitch")));
		
		configCountdownTime = getConfig().getInt("Fast.Countdown.Time");
		countdownTime = getConfig().getInt("Fast.Countdown.Time");
		
		// Runs GAME every 20 ticks, about once a second, with no initial delay, on the main
		// thread.
		Bukkit.getScheduler().runTaskTimer(this, GAME, 0, 20);

				
		
		
		super.onEnable();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		
		// Only a player can use the commands; another sender gets the usage. The player is also
		// stored statically for Commands.
		if (!(sender instanceof Player)) return false;
		player = (Player) sender;
		
		if (command.getName().equalsIgnoreCase("fast"))
		{
			// Returning false makes Bukkit show the usage text from the plugin description.
			if (args.length == 0)
			{
				return false; //show usage
			}
			
			if (args[0].equalsIgnoreCase("join"))
			{
				if (player.hasPermission("fast.join")) return Commands.Join(this);
				else 
				{
					player.sendMessage(ChatPrefix+ChatColor.WHITE+super.getConfig().getString("Fast.Messages.NoPermission"));
					return true;
				}
			}
			
			
			if (args[0].equalsIgnoreCase("leave"))
			{
				if (player.hasPermission("fast.leave")) return Commands.Leave(this);
				else 
				{
					player.sendMessage(ChatPrefix+ChatColor.WHITE+super.getConfig().getString("Fast.Messages.NoPermission"));
					return true;
				}
			}
			
			if (args[0].equalsIgnoreCase("create"))
			{
				// The permission check comes before the argument check, so a player without
				// fast.create never sees the usage; an unknown second word falls through to the
				// final false.
				if (!player.hasPermission("fast.create")) 
				{
					player.sendMessage(ChatPrefix+ChatColor.WHITE+super.getConfig().getString("Fast.Messages.NoPermission"));
					return true;
				}
				else if (args.length == 1)
				{
					return false;
				}
				else if (args[1].equalsIgnoreCase("start"))
				{
					return Commands.CreateStart(this);
				}
				else if (args[1].equalsIgnoreCase("finish"))
				{
					return Commands.CreateFinish(this);
				}
			}
			
			return false;
			
			
		}
		
		return false;
	}
	
	Runnable GAME = new Runnable()
	{
		
		@Override
		public void run() 
		{
			if (!lobby.isEmpty())
			{
				// With a configured time of 15, ticks send 15 down to 1 and teleport everyone back
				// to the start each second, the next tick sends GO, and racing follows.
				if (countdownTime > 0)
				{
					lobby.teleport(lobby.getStart());
					
					lobby.sendMessage(ChatPrefix+ChatColor.GREEN+Integer.toString(countdownTime)+ChatColor.WHITE+getConfig().getString("Fast.Messages.Game.Countdown"));
					countdownTime--;
				}
				else if (countdownTime == 0)
				{
					for (int i = 0; i < lobby.getPlayers().length; i++)
					{
						
						if (lobby.getPlayers()[i] != null)
						{
							lobby.getPlayers()[i].sendMessage(ChatPrefix+ChatColor.GREEN+getConfig().getString("Fast.Messages.Game.Go"));
						}
					}
					// -30 is past the countdown branches, so the race runs until someone wins or
					// the last player leaves.
					countdownTime = -30;
				}
				// wins is checked on every tick, including during the countdown; after a win the
				// countdown is reset for the next group.
				if (wins()) countdownTime = configCountdownTime;
				
				for (int i = 0; i < lobby.getPlayers().length; i++)
				{
					if (lobby.getPlayers()[i] != null)
					{
						Damageable damagePlayer = lobby.getPlayers()[i];
						// Health below 5, that is under 2.5 hearts, restores full health of 20 and
						// sends the player back to the start.
						if (damagePlayer.getHealth() < 5)
						{
							lobby.getPlayers()[i].sendMessage(ChatPrefix+ChatColor.WHITE+getConfig().getString("Fast.Messages.Game.NearDeath"));
							lobby.getPlayers()[i].setHealth(20);
							lobby.getPlayers()[i].teleport(lobby.getStart());
						}
						
					}
				}
				
				
			}
		}
		
	};
	
	boolean wins()
	{
		for (int i = 0; i < lobby.getPlayers().length; i++)
		{
			if (lobby.getPlayers()[i] != null)
			{
				// The finish zone is open on each axis and four blocks wide around the finish
				// block: for a finish at block x = 100 a player must have 98 < x < 102, and
				// likewise for y and z.
				if (  (lobby.getPlayers()[i].getLocation().getX() > ((lobby.getFinish().getBlockX()-2))) &     (lobby.getPlayers()[i].getLocation().getX() < ((lobby.getFinish().getBlockX()+2)))   &  (lobby.getPlayers()[i].getLocation().getY() > ((lobby.getFinish().getBlockY()-2))) &     (lobby.getPlayers()[i].getLocation().getY() < ((lobby.getFinish().getBlockY()+2)))   &  (lobby.getPlayers()[i].getLocation().getZ() > ((lobby.getFinish().getBlockZ()-2))) &     (lobby.getPlayers()[i].getLocation().getZ() < ((lobby.getFinish().getBlockZ()+2)))  )
				{
					lobby.getPlayers()[i].sendMessage(ChatPrefix+ChatColor.WHITE+getConfig().getString("Fast.Messages.Game.PlayerWin"));
					lobby.getPlayers()[i].getInventory().addItem(new ItemStack(getConfig().getInt("Fast.Reward.Item"), getConfig().getInt("Fast.Reward.Amount")));
					
					// Players are checked in array order, so only the first one found in the zone
					// on a tick wins; clearing the lobby ends the round.
					for (int i2 = 0; i2 < lobby.getPlayers().length; i2++)
					{
						if (lobby.getPlayers()[i2] != null)
						{
							lobby.getPlayers()[i2].sendMessage(ChatPrefix+ChatColor.WHITE+lobby.getPlayers()[i].getDisplayName()+getConfig().getString("Fast.Messages.Game.PlayersWin"));
						}
					}
					lobby.remAllPlayers();
					return true;
					
				}
			}
				
		}
		
		
		return false;
	}
	

}
