/*
 * Runs the plug-in end to end. Each test builds a StandInServer over a fresh temporary folder,
 * types console lines as players and ops, and advances ticks by hand. It then checks messages,
 * inventories, locations, coremain's public fields and the saved config.yml. type hands lines to
 * StandInServer.console one at a time, so each command completes before the next. follow finds the
 * newest hint of the form /core WORD [red|blue] in a player's messages and types it, which lets a
 * test walk the setup without naming its steps. arena stores four spawns so that later checks can
 * tell where a player landed by x alone.
 */
package mh.thecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, as console lines typed by players and ops. */
class CommandsTest {

	@TempDir
	File folder;
	/**
	 * Collects everything the server prints with colour codes stripped, so replies that reach only
	 * the console can be checked.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Loads plugin.yml, builds coremain and calls onEnable. Calling start again within a test
		// acts as a restart over the same folder and output.
		server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"));
	}

	@Test
	void startsFromPluginYmlAndAnswersPlayersOnly() throws Exception {
		assertTrue(server.plugin instanceof coremain);
		type("login Anna", "Anna /core");
		assertEquals(prefix() + "§9Mache §c/core help", last("Anna"));
		type("Anna /core help");
		assertTrue(messages("Anna").contains(prefix() + "§4/core join §2- §6 Betrete das MiniGame"));
		// A line that starts with the command name goes to the console sender, which is not a
		// Player, so the only reply is the must-be-a-player text on the console.
		type("core join");
		assertTrue(out.toString("UTF-8").contains("Du musst ein Spieler sein!"));
	}

	/** Each hint names the next step; following them to the letter sets up the whole arena. */
	@Test
	void opSetsUpTheArenaByFollowingTheHints() throws Exception {
		// Neither the non-op Guest's setspawn nor the op's manager may store a spawn, as the
		// assertNull checks, and the manager reply must hold the first hint.
		type("login Guest", "Guest /core setspawn", "login Op", "op Op", "Op /core manager");
		assertNull(config().get("Spawn"));
		String[] spawns = {"Spawn", "LeaveSpawn", "Rot", "Blau"};
		for(int i = 0; i < spawns.length; i++){
			// Each step moves the op to x i, z -i, yaw 90, pitch i before following the hint, so
			// the hints must lead through Spawn, LeaveSpawn, Rot and Blau in that order; for i 3,
			// Blau is saved at x 3, z -3, pitch 3.
			type("tp Op " + i + " 64 " + -i + " 90 " + i);
			follow("Op");
		}
		// Reading the file rather than the live config proves that each set command also saved.
		FileConfiguration saved = new FileConfiguration();
		saved.load(new File(folder, "plugins/The-Core/config.yml"));
		for(int i = 0; i < spawns.length; i++){
			assertEquals("world", saved.getString(spawns[i] + ".World"));
			assertEquals(i, saved.getDouble(spawns[i] + ".PosX"));
			assertEquals(-i, saved.getDouble(spawns[i] + ".PosZ"));
			assertEquals(90, saved.getDouble(spawns[i] + ".PosYaw"));
			assertEquals(i, saved.getDouble(spawns[i] + ".PosPitch"));
		}
		type("Op /core setblock");
		assertEquals(prefix() + "§cMachen Sie /core setblock red / blue", last("Op"));
		// The hint "/core setblock red / blue" yields setblock red, which fills slot 0; two more
		// follows must reach setblock blue for slot 1, and the last one must be finish, the only
		// step that writes Arena1.Status.
		follow("Op");
		assertEquals("§6Core - Rot", inventory("Op").getItem(0).getItemMeta().getDisplayName());
		follow("Op");
		follow("Op");
		assertEquals("§6Core - Blue", inventory("Op").getItem(1).getItemMeta().getDisplayName());
		assertNull(config().getString("Arena1.Status"));
		follow("Op");
		saved.load(new File(folder, "plugins/The-Core/config.yml"));
		assertEquals("finished", saved.getString("Arena1.Status"));
	}

	@Test
	void finishSavesTheStatusAndClosesTheSetupAfterARestart() throws Exception {
		// After finish the server must have stopped, and whatever setspawn stored must already be
		// in config.yml, since the new server reads x 5 from the file.
		type("login Op", "op Op", "tp Op 5 70 5", "Op /core setspawn", "Op /core finish");
		assertFalse(server.isRunning());
		start();
		assertEquals(5, config().getDouble("Spawn.PosX"));
		// The new server has no players, so Op logs in and is made op again; with the setup
		// closed, setblock hands out nothing and finish no longer stops the server.
		type("login Op", "op Op", "Op /core setblock red", "Op /core finish");
		assertNull(inventory("Op").getItem(0));
		assertTrue(server.isRunning());
	}

	@Test
	void joinSendsToTheLobbyOnce() {
		arena();
		type("login Anna");
		// The bow in slot 5 shows that join clears the inventory.
		inventory("Anna").setItem(5, new ItemStack(Material.BOW));
		type("Anna /core join");
		assertEquals(1, server.getPlayer("Anna").getLocation().getX());
		assertNull(inventory("Anna").getItem(5));
		// A second join from x 50 leaves her where she stands, so join moves a player only on the
		// first entry to the lobby.
		type("tp Anna 50 64 0", "Anna /core join");
		assertEquals(50, server.getPlayer("Anna").getLocation().getX());
	}

	@Test
	void teamJoinNeedsTheLobbyNoTeamAndRoom() {
		type("login Anna", "Anna /core red");
		// The refusal before joining uses §9 and the one after picking a team uses §c, so these
		// asserts tell the two paths apart.
		assertEquals(prefix() + "§9Du bist noch nicht in der Lobby oder du hast bereits ein Team gewaehlt!", last("Anna"));
		type("Anna /core join");
		follow("Anna");
		type("Anna /core blue");
		assertEquals(prefix() + "§cDu bist noch nicht in der Lobby oder du hast bereits ein Team gewaehlt!", last("Anna"));
		// Six more players try red; P5 must be turned away as full, with rotTeamAnzahl ending at
		// 6.
		for(int i = 0; i < 6; i++){
			type("login P" + i, "P" + i + " /core join", "P" + i + " /core red");
		}
		assertEquals(prefix() + "§4Das Team ist voll!", last("P5"));
		assertEquals(6, plugin().rotTeamAnzahl);
	}

	/** The countdown starts over on every team join, and the round starts 600 ticks after the last. */
	@Test
	void countdownEquipsBothTeamsOnTheirSpawns() {
		arena();
		type("login Anna", "login Ben", "login Cleo", "Anna /core join", "Ben /core join", "Cleo /core join",
				"Anna /core red", "Ben /core blue");
		assertEquals(prefix() + "§9Sobald ein neuer Spieler joint startet der Countdown neu!", last("Ben"));
		// Ben's join restarts the countdown at tick 0 and Cleo's at tick 300 restarts it again, so
		// at tick 890 nothing has happened yet and the round starts on tick 900.
		server.tick(300);
		type("Cleo /core red");
		server.tick(590);
		assertNull(inventory("Anna").getHelmet());
		server.tick(10);
		// Rot's spawn is at x 3 and Blau's at x 4; Cleo joined after the first countdown began but
		// is equipped all the same.
		equipped("Anna", 3, Color.RED);
		equipped("Cleo", 3, Color.RED);
		equipped("Ben", 4, Color.BLUE);
		type("login Dora", "Dora /core join", "Dora /core blue");
		assertEquals(prefix() + "§cDu bist noch nicht in der Lobby oder du hast bereits ein Team gewaehlt!", last("Dora"));
		// Op from arena never finished the setup, yet once a round has run, setblock red gives
		// nothing and finish keeps the server running.
		type("Op /core setblock red", "Op /core finish");
		assertNull(inventory("Op").getItem(0));
		assertTrue(server.isRunning());
	}

	@Test
	void leaveTakesTheMemberOutOfTeamAndLobby() {
		arena();
		type("login Anna", "Anna /core leave");
		assertEquals(prefix() + "§c Du befindest dich nicht in der Lobby!", last("Anna"));
		type("login Ben", "Ben /core join", "Ben /core red", "Anna /core join", "Anna /core blue");
		// The bow shows that leave clears the inventory; LeaveSpawn is at x 2.
		inventory("Anna").setItem(0, new ItemStack(Material.BOW));
		type("Anna /core leave");
		// 600 ticks after Anna's join no round has started for Ben, so with her gone the countdown
		// does not start the round.
		server.tick(600);
		assertNull(inventory("Ben").getHelmet());
		assertEquals(0, plugin().blauTeamAnzahl);
		assertFalse(plugin().blauTeam.contains("Anna") || plugin().minigameList.contains("Anna"));
		assertEquals(2, server.getPlayer("Anna").getLocation().getX());
		assertNull(inventory("Anna").getItem(0));
	}

	@Test
	void teamsTellsEveryoneTheCounts() {
		// teams reaches every player, not only the asker, with the blue count followed by the red
		// count as the last two messages.
		type("login Anna", "login Ben", "Anna /core join", "Anna /core red", "Ben /core teams");
		for(String name : new String[] {"Anna", "Ben"}){
			List<String> messages = messages(name);
			assertEquals(prefix() + "§9Anzahl Blau: §b0", messages.get(messages.size() - 2));
			assertEquals(prefix() + "§9Anzahl Rot: §41", last(name));
		}
	}

	/** The op stores Spawn at x 1, LeaveSpawn at 2, Rot at 3 and Blau at 4. */
	void arena() {
		type("login Op", "op Op");
		String[] steps = {"setspawn", "setleavespawn", "setredspawn", "setbluespawn"};
		for(int i = 0; i < steps.length; i++){
			// A tp with three numbers leaves yaw and pitch at 0.
			type("tp Op " + (i + 1) + " 64 0", "Op /core " + steps[i]);
		}
	}

	/**
	 * Checks the team spawn x, four leather pieces dyed in the team colour, and the exact hotbar
	 * with slots 5 and 6 empty; missing armour makes the check throw.
	 */
	void equipped(String name, double x, Color color) {
		assertEquals(x, server.getPlayer(name).getLocation().getX());
		PlayerInventory inventory = inventory(name);
		for(ItemStack armour : new ItemStack[] {inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots()}){
			assertEquals(color, ((LeatherArmorMeta) armour.getItemMeta()).getColor());
		}
		StringBuilder kit = new StringBuilder();
		for(int slot = 0; slot < 9; slot++){
			ItemStack item = inventory.getItem(slot);
			// Building one line means a failing assert shows the whole hotbar at once.
			kit.append(item == null ? "-" : item.getType() + " " + item.getAmount()).append(", ");
		}
		assertEquals("STONE_SWORD 1, BOW 1, LOG 64, ARROW 16, GOLDEN_APPLE 10, -, -, IRON_AXE 1, IRON_PICKAXE 1, ", kit.toString());
	}

	/**
	 * The optional colour is taken when present, so "/core setblock red / blue" gives "/core
	 * setblock red".
	 */
	static final Pattern HINT = Pattern.compile("/core \\w+( red| blue)?");

	/** Types the last /core command that the player was told to use. */
	void follow(String name) {
		List<String> messages = messages(name);
		// Searches newest first and strips colour codes before matching so a code cannot split a
		// hint; when no message holds a hint, nothing is typed.
		for(int i = messages.size() - 1; i >= 0; i--){
			Matcher hint = HINT.matcher(messages.get(i).replaceAll("§.", ""));
			if(hint.find()){
				type(name + " " + hint.group());
				return;
			}
		}
	}

	/**
	 * No ticks pass between lines, so scheduled tasks advance only through server.tick.
	 */
	void type(String... lines) {
		for(String line : lines){
			server.console(line);
		}
	}

	coremain plugin() {
		return (coremain) server.plugin;
	}

	String prefix() {
		return plugin().prefix;
	}

	FileConfiguration config() {
		// The live config, which includes values set but not yet saved, unlike the file reads in
		// the setup test.
		return server.plugin.getConfig();
	}

	PlayerInventory inventory(String name) {
		return server.getPlayer(name).getInventory();
	}

	List<String> messages(String name) {
		// The list that StandInServer fills, colour codes kept, which is why asserts build on
		// prefix with its codes.
		return server.getPlayer(name).messages;
	}

	String last(String name) {
		List<String> messages = messages(name);
		// Throws if the player has had no message yet.
		return messages.get(messages.size() - 1);
	}
}
