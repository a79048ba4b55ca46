package tk.tordevo.fast;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.bukkit.Bukkit;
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
		new File("plugins/Fast/config.yml").delete();
		Fast.lobby.remAllPlayers();
		System.setOut(new PrintStream(out, true));
		fast.onLoad();
		fast.onEnable();
	}
	
	@After
	public void tearDown()
	{
		Bukkit.getScheduler().cancelTasks(fast);
		System.setOut(console);
	}
	
	boolean command(Player player, String... args)
	{
		return fast.onCommand(player, new Command("fast"), "fast", args);
	}
	
	// Asserts that the player was sent a chat line ending in the text since the last check.
	void told(Player player, String text)
	{
		String said = out.toString();
		out.reset();
		for (String line : said.split("\n"))
		{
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
	}
	
	@Test
	public void createSetsStartAndFinishAtThePlayer()
	{
		assertTrue(command(ann, "create", "start"));
		assertSame(ann.getLocation(), Fast.lobby.getStart());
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
		assertFalse(command(ann));
		assertFalse(command(ann, "create"));
	}

}
