// Stand-in for a Minecraft server, not a real one: it loads the plug-in that plugin.yml names, has one
// world named "world" and no blocks, runs 20 ticks a second on its main thread and takes console lines
// between ticks (see the README). The tests drive this same class.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {

	public final JavaPlugin plugin;
	private final PrintStream out;
	private final World world = () -> "world";
	private final CommandSender console;
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<String, OnlinePlayer>();
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int nextTaskId = 1;
	private long currentTick;
	private boolean running = true;

	/** Loads and enables the plug-in; its files go to plugins/NAME/ under the folder. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		console = message -> out.println(strip(message));
		Bukkit.setServer(this);
		Map<String, Object> description;
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")){
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")),
				((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try{
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
				for(String line; (line = in.readLine()) != null;){
					lines.add(line);
				}
			}catch(IOException e){
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		server.out.println("Server started; type login NAME, op NAME, NAME /core help, look NAME, stop");
		while(server.running){
			long start = System.currentTimeMillis();
			for(String line; server.running && (line = lines.poll()) != null;){
				server.console(line);
			}
			try{
				if(server.running){
					server.tick();
				}
			}catch(RuntimeException e){
				e.printStackTrace(server.out);
			}
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
	}

	/** One console line: login, op, tp, look, stop, NAME /COMMAND ARGS or COMMAND ARGS. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, Math.min(words.length, 2), words.length);
		OnlinePlayer p = words.length > 1 ? players.get(words[1]) : null;
		try{
			if(words[0].isEmpty()){
				return;
			}else if(words[0].equals("login") && words.length == 2){
				players.put(words[1], new OnlinePlayer(words[1]));
				out.println(words[1] + " joined the game");
			}else if(words[0].equals("stop")){
				shutdown();
			}else if(players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")){
				dispatch(players.get(words[0]), words[1].substring(1), rest);
			}else if(plugin.getCommand(words[0]) != null){
				dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			}else if(p == null){
				out.println("Unknown line, or no such player online: " + line);
			}else if(words[0].equals("op")){
				p.op = true;
				out.println(p.name + " is now op");
			}else if(words[0].equals("tp") && (words.length == 5 || words.length == 7)){
				p.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
						Double.parseDouble(words[4]), words.length == 7 ? Float.parseFloat(words[5]) : 0,
						words.length == 7 ? Float.parseFloat(words[6]) : 0);
			}else if(words[0].equals("look")){
				look(p);
			}else{
				out.println("Unknown line: " + line);
			}
		}catch(RuntimeException e){
			e.printStackTrace(out);
		}
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = plugin.getCommand(label);
		if(command == null){
			sender.sendMessage("Unknown command: /" + label);
		}else{
			command.execute(sender, label, args);
		}
	}

	private void look(OnlinePlayer p) {
		Location l = p.location;
		out.println(p.name + " stands in " + (l.getWorld() == null ? "no world" : l.getWorld().getName()) + " at "
				+ l.getX() + " " + l.getY() + " " + l.getZ() + ", yaw " + l.getYaw() + ", pitch " + l.getPitch());
		for(int i = 0; i < 36; i++){
			look("slot " + i, p.inventory.getItem(i));
		}
		look("helmet", p.inventory.helmet);
		look("chestplate", p.inventory.chestplate);
		look("leggings", p.inventory.leggings);
		look("boots", p.inventory.boots);
	}

	private void look(String where, ItemStack item) {
		if(item != null){
			ItemMeta meta = item.getItemMeta();
			out.println("  " + where + ": " + item.getType() + " x" + item.getAmount()
					+ (meta.getDisplayName() == null ? "" : " \"" + strip(meta.getDisplayName()) + "\"")
					+ (meta instanceof LeatherArmorMeta ? " " + ((LeatherArmorMeta) meta).getColor() : ""));
		}
	}

	/** One tick: each task that is due runs, in the order of its id. */
	public void tick() {
		currentTick++;
		for(Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())){
			Task task = entry.getValue();
			if(tasks.get(entry.getKey()) == task && task.next <= currentTick){
				task.next += task.period;
				task.run.run();
			}
		}
	}

	public void tick(int count) {
		for(int i = 0; i < count; i++){
			tick();
		}
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public OnlinePlayer getPlayer(String name) {
		// Exact names only; Bukkit also accepts a name prefix, ignoring case.
		return players.get(name);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int broadcastMessage(String message) {
		out.println("[broadcast] " + strip(message));
		for(OnlinePlayer p : players.values()){
			p.messages.add(message);
		}
		return players.size();
	}

	@Override
	public void shutdown() {
		if(running){
			// Only ends the main loop, and console lines are still dispatched; Bukkit also
			// disables the plug-ins and saves the worlds.
			running = false;
			out.println("Server stopped");
		}
	}

	/** The first run comes once delay ticks have passed, at the next tick for 0; then every period. */
	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable run, long delay, long period) {
		// The owner is ignored here; Bukkit throws if that plug-in is not enabled.
		tasks.put(nextTaskId, new Task(run, currentTick + delay, period));
		return nextTaskId++;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	private static String strip(String message) {
		return message.replaceAll("§.", "");
	}

	private static class Task {

		final Runnable run;
		long next;
		final long period;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	public class OnlinePlayer implements Player {

		private final String name;
		private boolean op;
		private Location location = new Location(world, 0, 64, 0);
		private final Inventory inventory = new Inventory();
		/** Every message the player was sent or saw broadcast, colour codes kept. */
		public final List<String> messages = new ArrayList<String>();

		OnlinePlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			out.println("[" + name + "] " + strip(message));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public Location getLocation() {
			// Returns the stored object itself, so changing it moves the player; Bukkit returns a
			// fresh copy on each call.
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			// Always succeeds; in Bukkit a cancelled teleport event makes this return false.
			return true;
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}
	}

	private static class Inventory implements PlayerInventory {

		private final ItemStack[] slots = new ItemStack[36];
		private ItemStack helmet, chestplate, leggings, boots;

		@Override
		public ItemStack getItem(int slot) {
			return slots[slot];
		}

		@Override
		public void setItem(int slot, ItemStack item) {
			slots[slot] = item;
		}

		/** Empties the slots and takes off the armour. */
		@Override
		public void clear() {
			Arrays.fill(slots, null);
			helmet = chestplate = leggings = boots = null;
		}

		@Override
		public ItemStack getHelmet() {
			return helmet;
		}

		@Override
		public ItemStack getChestplate() {
			return chestplate;
		}

		@Override
		public ItemStack getLeggings() {
			return leggings;
		}

		@Override
		public ItemStack getBoots() {
			return boots;
		}

		@Override
		public void setHelmet(ItemStack item) {
			helmet = item;
		}

		@Override
		public void setChestplate(ItemStack item) {
			chestplate = item;
		}

		@Override
		public void setLeggings(ItemStack item) {
			leggings = item;
		}

		@Override
		public void setBoots(ItemStack item) {
			boots = item;
		}
	}
}
