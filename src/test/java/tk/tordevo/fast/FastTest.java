/*
 * Tests the Fast plug-in by calling its command handler and stepping the stub scheduler, then
 * reading what the stub players print to standard output. Each test starts with the config file
 * deleted, the static lobby emptied, output captured and the plug-in freshly enabled with a known
 * start and finish. Afterwards its tasks are cancelled and the console restored.
 */
package tk.tordevo.fast;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FastTest {
	
	static final PrintStream console = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Fast fast = new Fast();
	final Player ann = new Player("ann", at(3.5, 64, -7.25), "fast.join", "fast.leave", "fast.create");
	final Player bob = new Player("bob", at(0, 64, 0), "fast.join", "fast.leave");
	
	static Location at(double x, double y, double z)
	{
		return new Location(Bukkit.getWorld("world"), x, y, z, 0, 0);
	}
	
	@Before
	public void setUp()
	{
		// Deleting the file makes each test load from defaults, not from a file an earlier test
		// wrote or saved.
		new File("plugins/Fast/config.yml").delete();
		Fast.lobby.remAllPlayers();
		System.setOut(new PrintStream(out, true));
		fast.onLoad();
		fast.onEnable();
		Fast.lobby.setStart(at(0, 64, 0));
		Fast.lobby.setFinish(at(10, 64, 10));
	}
	
	@After
	public void tearDown()
	{
		// The scheduler is static; without this, this plug-in's game task would keep ticking
		// during later tests beside the next instance's task.
		Bukkit.getScheduler().cancelTasks(fast);
		System.setOut(console);
	}
	
	boolean command(Player player, String... args)
	{
		return fast.onCommand(player, new Command("fast"), "fast", args);
	}
	
	// Runs the game task that many times: it runs every 20 ticks.
	void run(int times)
	{
		for (int i = 0; i < times * 20; i++)
		{
			Bukkit.getScheduler().tick();
		}
	}
	
	// Asserts that the console shows a chat line to the player that ends in the text.
	void told(Player player, String text)
	{
		String said = out.toString();
		for (String line : said.split("\n"))
		{
			// Only lines starting with the player's name, ': ' and the plug-in's prefix count, so
			// lines to other players never match.
			if (line.startsWith(player.getDisplayName() + ": " + Fast.ChatPrefix) && line.endsWith(text)) return;
		}
		fail(player.getDisplayName() + " was not told '" + text + "' in:\n" + said);
	}
	
	@Test
	public void joinTellsThePlayerAndTheLobby()
	{
		assertTrue(command(ann, "join"));
		assertTrue(Fast.lobby.isInLobby(ann));
		told(ann, "You joined the lobby!");
		command(bob, "join");
		told(ann, "bob joined the lobby!");
		command(bob, "JOIN");
		told(bob, "You are already in a lobby!");
	}
	
	@Test
	public void fullLobbyRefusesToJoin()
	{
		for (int i = 0; i < Lobby.MAX_PLAYERS; i++)
		{
			command(new Player("p" + i, at(0, 64, 0), "fast.join"), "join");
		}
		// A refusal still returns true, so no usage is shown; only the message and the lobby tell
		// that the join failed.
		assertTrue(command(ann, "join"));
		told(ann, "The lobby is full!");
		assertFalse(Fast.lobby.isInLobby(ann));
	}
	
	@Test
	public void leaveTellsThePlayerAndTheOthers()
	{
		command(ann, "join");
		command(bob, "join");
		assertTrue(command(ann, "leave"));
		assertFalse(Fast.lobby.isInLobby(ann));
		assertTrue(Fast.lobby.isInLobby(bob));
		told(bob, "ann left the lobby!");
		command(ann, "leave");
		told(ann, "You are not in a lobby!");
		// Sixteen rounds take the countdown past GO; after bob leaves and ann joins, the next
		// round says 15 again, so an emptied lobby restarts the countdown.
		run(16);
		command(bob, "leave");
		command(ann, "join");
		out.reset();
		run(1);
		told(ann, ChatColor.GREEN + "15" + ChatColor.WHITE + " seconds left!");
	}
	
	@Test
	public void createSetsStartAndFinishAtThePlayer()
	{
		assertTrue(command(ann, "create", "start"));
		assertSame(ann.getLocation(), Fast.lobby.getStart());
		// The expected text follows the stub Location's toString: world, x, y, z, then yaw and
		// pitch.
		told(ann, "The startlocation is set at world 3.5, 64.0, -7.25 (yaw 0.0, pitch 0.0)");
		ann.moveTo(at(10, 64, 10));
		assertTrue(command(ann, "create", "finish"));
		assertSame(ann.getLocation(), Fast.lobby.getFinish());
		told(ann, "The finishlocation is set at world 10.0, 64.0, 10.0 (yaw 0.0, pitch 0.0)");
	}
	
	@Test
	public void everyCommandNeedsItsPermission()
	{
		Player eve = new Player("eve", at(0, 64, 0));
		Location start = Fast.lobby.getStart();
		for (String args : new String[] {"join", "leave", "create start"})
		{
			out.reset();
			assertTrue(command(eve, args.split(" ")));
			told(eve, "You do not have permission!");
		}
		assertFalse(Fast.lobby.isInLobby(eve));
		assertSame(start, Fast.lobby.getStart());
		command(bob, "create", "start");
		told(bob, "You do not have permission!");
	}
	
	@Test
	public void missingArgumentsShowTheUsage()
	{
		// A false return is what makes Bukkit show the command's usage: no subcommand, or create
		// without its target.
		assertFalse(command(ann));
		assertFalse(command(ann, "create"));
	}

	@Test
	public void loadKeepsTheFileAndDisableSavesBlockLocations() throws IOException
	{
		Files.write(new File("plugins/Fast/config.yml").toPath(), "Fast:\n  Countdown:\n    Time: 3\n  Lobbies:\n    Location:\n      Finish:\n        x: 7.5\n".getBytes());
		fast.onLoad();
		fast.onEnable();
		assertEquals(7.5, Fast.lobby.getFinish().getX(), 0);
		// A fresh config has no defaults, so these reads pass only if enabling wrote the file
		// back, keeping Time 3 and filling in the win message.
		fast.reloadConfig();
		assertEquals(3, fast.getConfig().getInt("Fast.Countdown.Time"));
		assertEquals("You win!", fast.getConfig().getString("Fast.Messages.Game.PlayerWin"));
		// z -2.3 lies in block -3; getInt would truncate -2.3 to -2, so reading -3 shows the block
		// value was saved.
		Fast.lobby.setStart(new Location(Bukkit.getWorld("world"), 10.7, 64, -2.3, 12.5f, 0));
		fast.onDisable();
		fast.reloadConfig();
		assertEquals(10, fast.getConfig().getInt("Fast.Lobbies.Location.Start.x"));
		assertEquals(-3, fast.getConfig().getInt("Fast.Lobbies.Location.Start.z"));
		assertEquals(12.5, fast.getConfig().getDouble("Fast.Lobbies.Location.Start.yaw"), 0);
		assertEquals("world", fast.getConfig().getString("Fast.Lobbies.Location.Start.World"));
		assertEquals(7, fast.getConfig().getInt("Fast.Lobbies.Location.Finish.x"));
	}
	
	@Test
	public void countdownKeepsPlayersAtTheStartUntilGo()
	{
		command(ann, "join");
		run(1);
		told(ann, ChatColor.GREEN + "15" + ChatColor.WHITE + " seconds left!");
		assertSame(Fast.lobby.getStart(), ann.getLocation());
		ann.moveTo(at(5, 64, 5));
		run(14);
		told(ann, ChatColor.GREEN + "1" + ChatColor.WHITE + " seconds left!");
		assertSame(Fast.lobby.getStart(), ann.getLocation());
		// Fifteen rounds give the messages 15 down to 1; GO comes only on the sixteenth.
		assertFalse(out.toString().contains("GO!"));
		run(1);
		told(ann, ChatColor.GREEN + "GO!");
		ann.moveTo(at(5, 64, 5));
		out.reset();
		run(1);
		// After GO the task neither teleports nor messages ann, so x stays 5 and the stub prints
		// nothing.
		assertEquals(5, ann.getLocation().getX(), 0);
		assertEquals("", out.toString());
	}
	
	@Test
	public void firstPlayerInTheFinishBoxWinsTheReward()
	{
		fast.getConfig().set("Fast.Reward.Amount", 3);
		command(ann, "join");
		command(bob, "join");
		run(16);
		ann.moveTo(at(12, 64, 10)); // on the edge of the box
		run(1);
		assertFalse(out.toString().contains("You win!"));
		// This point counts as inside the finish box at 10, 64, 10, while x 12 did not.
		bob.moveTo(at(11.5, 65, 8.5));
		run(1);
		told(bob, "You win!");
		told(ann, "bob won the game!");
		told(bob, "bob won the game!");
		assertEquals("3 x item 266", bob.getInventory().getContents()[0].toString());
		assertEquals(0, ann.getInventory().getContents().length);
		assertTrue(Fast.lobby.isEmpty());
		command(ann, "join");
		out.reset();
		run(1);
		told(ann, ChatColor.GREEN + "15" + ChatColor.WHITE + " seconds left!");
	}
	
	@Test
	public void playerUnderFiveHealthIsHealedAndSentToTheStart()
	{
		command(ann, "join");
		run(16);
		ann.moveTo(at(5, 64, 5));
		// Health 5 is not below the limit and is left alone; 4.5 is, so ann is healed to 20 and
		// sent to the start.
		ann.setHealth(5);
		run(1);
		assertEquals(5, ann.getHealth(), 0);
		ann.setHealth(4.5);
		run(1);
		told(ann, "You had under 2.5 hearts left so you have been teleported back to the start!");
		assertEquals(20, ann.getHealth(), 0);
		assertSame(Fast.lobby.getStart(), ann.getLocation());
	}

}
