/*
 * Drives the WarMode plug-in end to end through the stub Server: each test boots it from
 * target/classes with a fresh temporary plugins folder, feeds it console lines and checks the
 * printed text. System.out is swapped for an in-memory buffer before the server starts and
 * restored after stop, so titles, chat replies and show dumps all land there. Players are created
 * with join, and the words after a player's name become that player's permissions.
 */
package me.dravoro.warmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WarmodeTest {
	/**
	 * Show dump of a player holding the war kit; armour lists boots first, so the final null is
	 * the empty helmet slot.
	 */
	static final String KIT = "slot 0: STONE_SWORD x1\nslot 1: BOW x1\nslot 2: IRON_PICKAXE x1\nslot 3: COBBLESTONE x16\nslot 4: BREAD x4\n"
			+ "slot 5: ARROW x32\narmour: [LEATHER_BOOTS x1, IRON_LEGGINGS x1, CHAINMAIL_CHESTPLATE x1, null]\n";
	static final String SURVIVAL = "SURVIVAL, health 20.0, food 20, allow-flight false, flying false\n";
	static final String NO_KIT = "armour: [null, null, null, null]\n" + SURVIVAL;
	static final String REFUSED = "§cYou must be admin rank or higher to use this command!\n";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream console = System.out;
	Server server;

	@Before
	public void start() throws Exception {
		// Set before the server is built so anything printed while the plug-in loads is captured
		// too; UTF-8 matches the decoding in run, keeping § intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(new File("target/classes"), plugins.getRoot());
	}

	@After
	public void stop() throws Exception {
		server.run("stop");
		System.setOut(console);
	}

	/**
	 * Clears the buffer first, so the result holds only what these lines printed.
	 */
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void startWritesConfigAndStopEndsWarmode() throws Exception {
		assertTrue(new File(plugins.getRoot(), "WarMode/config.yml").isFile());
		// After stop, the diamond given before enable is back in slot 0 and the kit is gone.
		assertTrue(run("join Alice warmode.war", "give Alice DIAMOND 1", "Alice /warmode enable", "stop", "show Alice").endsWith("slot 0: DIAMOND x1\n" + NO_KIT));
	}

	@Test
	public void enableGivesEveryoneTheKitAndTitle() throws Exception {
		String shown = run("join Alice warmode.war", "join Bob", "give Bob DIAMOND 3", "gamemode Bob creative", "Alice /warmode enable", "show Bob");
		// Bob has no permissions, yet he gets the title, the kit and survival in place of
		// creative.
		assertTrue(shown.endsWith("[Bob] title times: 10 60 10\n[Bob] title: §r§c§lWarmode enabled\n[Bob] subtitle: §r§7Fight well, §eBob\n" + KIT + SURVIVAL));
	}

	@Test
	public void disableGivesThingsBackAndFlightOnlyWithPermission() throws Exception {
		String shown = run("join Alice warmode.war warmode.fly", "join Bob", "give Alice DIAMOND 5", "gamemode Alice creative",
				"Alice /warmode enable", "Alice /warmode disable", "show Alice", "show Bob");
		assertTrue(shown.contains("[Alice] subtitle: §r§7Your things are back, §eAlice\n"));
		assertTrue(shown.endsWith("slot 0: DIAMOND x5\narmour: [null, null, null, null]\nCREATIVE, health 20.0, food 20, allow-flight true, flying false\n" + NO_KIT));
	}

	@Test
	public void reloadNeedsPermission() throws Exception {
		run("join Alice warmode.war warmode.reload", "join Bob warmode.war", "Alice /warmode enable", "Alice /warmode disable");
		// The file no longer has any title times, and the stub reads missing numbers as 0, hence
		// the 0 0 0 expected below.
		Files.write(new File(plugins.getRoot(), "WarMode/config.yml").toPath(), "warmode: {activated: {title: War!, subtitle: x}}".getBytes());
		String shown = run("Bob /warmode reload", "Bob /warmode enable", "Bob /warmode disable", "Alice /warmode reload", "Alice /warmode enable");
		// Bob's refused reload keeps the old settings, so his enable still sends times of 10 60
		// 10.
		assertTrue(shown.startsWith("[Bob] " + REFUSED + "[Alice] title times: 10 60 10\n"));
		assertTrue(shown.contains("[Alice] §aWarMode configuration reloaded successfully!\n[Alice] title times: 0 0 0\n[Alice] title: §rWar!\n"));
	}

	@Test
	public void refusesWithoutPermissionOrWithWrongArguments() throws Exception {
		// A bare /warmode and the unknown word start both get the argument error, including from
		// the console.
		assertEquals("[Bob] " + REFUSED + "slot 0: DIAMOND x1\n" + NO_KIT
				+ "[Alice] §cError with arguments!\n[CONSOLE] §cError with arguments!\n",
				run("join Bob", "join Alice warmode.war", "give Bob DIAMOND 1", "Bob /warmode enable", "show Bob", "Alice /warmode", "CONSOLE /warmode start"));
	}

	@Test
	public void joinAndQuitDuringWarmode() throws Exception {
		run("join Alice warmode.war", "join Bob", "give Bob DIAMOND 2", "gamemode Bob creative", "Alice /warmode enable");
		assertEquals(KIT + SURVIVAL, run("join Carol", "show Carol"));
		// Index 1 is Bob because the stub keeps players in join order; the reference outlives his
		// removal on quit.
		Player bob = (Player) Bukkit.getOnlinePlayers().toArray()[1];
		run("quit Bob", "Alice /warmode disable");
		assertEquals("DIAMOND x2 CREATIVE", bob.getInventory().getContents()[0] + " " + bob.getGameMode());
		assertEquals(NO_KIT, run("join Dave", "show Dave"));
	}

	@Test
	public void tellsWhenAlreadyEnabledOrDisabled() throws Exception {
		assertEquals("[Alice] §cWarmode is already disabled!\n", run("join Alice warmode.war", "Alice /warmode disable"));
		assertTrue(run("Alice /warmode enable", "Alice /warmode enable").endsWith("[Alice] §cWarmode is already enabled!\n"));
	}
}
