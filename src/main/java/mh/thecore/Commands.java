/*
 * Handles the /core subcommands for a red-versus-blue minigame and shares its state with the
 * plugin object. Operators set the game up step by step: each setup command stores a location in
 * the plugin config, and markers added to plugin.arenaManager guide them through the fixed order
 * manager, setspawn, setleavespawn, setredspawn or setbluespawn, setblock red twice, then setblock
 * blue twice. Players use join to enter the lobby list, then red or blue to pick a team. Once each
 * team has a member, a repeating countdown task teleports both teams to their stored spawns and
 * equips them. Join, Leave and the countdown read the config keys that the Set*Spawn methods
 * write, so those commands must run first.
 */
package mh.thecore;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Subcommands are matched in two if/else chains, one after the other. The first runs from join to
 * setspawn, and the second from setleavespawn to teams, so each argument still matches at most one
 * branch.
 */
public class Commands implements CommandExecutor {

	
	/**
	 * Shared plugin instance holding the lobby and team lists, counters, flags, message prefix and
	 * config used throughout.
	 */
	private coremain plugin;
	
	public Commands(coremain main) {
		plugin = main;	
	}

	/**
	 * Countdown length in seconds. SpielStarten subtracts 5 per tick of its task, so this must
	 * stay a multiple of 5 for the counter to land exactly on zero.
	 */
	int count = 30;
	int spieler = 0;
	/**
	 * Seconds left on the countdown. The team joins reset it to count, and the scheduled task
	 * counts it down.
	 */
	int scheduler = count;
	/**
	 * Holds the id of the countdown task so the task can cancel itself and so team joins and Leave
	 * can cancel it.
	 */
	final int[] countdown = new int[1];
	
	
	/**
	 * The command is always answered here. Console senders get only an error, and a player with no
	 * arguments is pointed to the help subcommand.
	 */
	@Override	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if ( sender instanceof Player ) {
			Player p = (Player) sender;
			if(args.length == 0){
				p.sendMessage(plugin.prefix + "§9Mache §c/core help");
				
			}else{
				
// /core join
				
				if(args[0].equalsIgnoreCase("join")){
					Join(p);
					
	
// /core manager
				}else if(args[0].equalsIgnoreCase("manager")){
					p.sendMessage(plugin.prefix + "§aDu hast den §6Core-Manager §agestartet!");
					// Adds the first setup marker, which setspawn checks before it guides the
					// operator to the next step.
					plugin.arenaManager.add("aktiv");
					p.sendMessage(plugin.prefix + "§aErstelle am Anfang den §6Lobby - Spawn");
					p.sendMessage(plugin.prefix + "§aMache dazu: §c/core setspawn");
				
//finished
				} else if(args[0].equalsIgnoreCase("finish") && plugin.admin == 1){
					// Reached only while plugin.admin is 1, and the countdown sets it to 0 at game
					// start. The status is saved before the shutdown so that it survives the
					// restart.
					if(p.isOp()){
						
						p.sendMessage(plugin.prefix + "§cDu kannst nun keine Aenderungen an der Map vornehmen");
						p.sendMessage(plugin.prefix + "§cReloade den Server und das Spiel ist startbereit");
						FileConfiguration config = plugin.getConfig();
						config.set("Arena1.Status", plugin.finish);
						plugin.saveConfig();
						Bukkit.shutdown();
					}
//setBlockRot
				}else if(args[0].equalsIgnoreCase("setblock") && args.length > 1 && args [1].equalsIgnoreCase("red") && plugin.admin == 1){
					if(p.isOp()){
						// Setting these fields on the shared plugin records which team's core is
						// being placed, 1 for red and 2 for blue. The named beacon then replaces
						// whatever is in hotbar slot 0.
						plugin.zahl = 1;
						plugin.teamauswahl = 1;
						ItemStack team1 = new ItemStack(Material.BEACON);
						ItemMeta team1m = team1.getItemMeta();
						team1m.setDisplayName("§6Core - Rot");
						team1.setItemMeta(team1m);
						p.getInventory().setItem(0, team1);
						
						p.sendMessage(plugin.prefix + "§9Platzieren Sie nun Ihren  §4Roten §9Core");
						// The first red call needs the bluespawn marker and adds team1spawn1. Any
						// later red call takes the second branch and adds team2spawn1, which
						// setblock blue waits for. Without bluespawn, the player gets only the
						// beacon and the message.
						if(plugin.arenaManager.contains("bluespawn") && !plugin.arenaManager.contains("team1spawn1")){
							p.sendMessage(plugin.prefix + "§aDu darfst 2 Cores pro Team Setzen.");
							p.sendMessage(plugin.prefix + "§aSetze den ersten Core fÃ¼r das Rote Team");
							p.sendMessage(plugin.prefix + "§aMache danach erneut §c/core setblock red");
							
							plugin.arenaManager.add("team1spawn1");
						}else if(plugin.arenaManager.contains("team1spawn1")){
							p.sendMessage(plugin.prefix + "§aSetze nun den letzten Core fuer das §4Rote Team");
							p.sendMessage(plugin.prefix + "§aUnd mache dann "+ "§c/core setblock §bblue");
							plugin.arenaManager.add("team2spawn1");
						}	
					}

//setBlockBlue					
				}else if(args[0].equalsIgnoreCase("setblock") && args.length > 1 && args [1].equalsIgnoreCase("blue") && plugin.admin == 1){
					// Same handling as red, but the beacon goes into hotbar slot 1, and the saved
					// status comes from the second blue call.
					if(p.isOp()){
						FileConfiguration config = plugin.getConfig();
						plugin.zahl = 1;
						plugin.teamauswahl = 2;
						
						ItemStack team2 = new ItemStack(Material.BEACON);
						ItemMeta team2m = team2.getItemMeta();
						team2m.setDisplayName("§6Core - Blue");
						team2.setItemMeta(team2m);
						p.getInventory().setItem(1, team2);
						p.sendMessage(plugin.prefix + "§9Platzieren Sie nun Ihren §bBlauen §9Core");
						// This mirrors the red steps: team2spawn1 leads to team2spawn2, and the
						// call after that adds finished and sets and saves the status.
						if(plugin.arenaManager.contains("team2spawn1") && !plugin.arenaManager.contains("team2spawn2")){
							p.sendMessage(plugin.prefix + "§aSetze den ersten Blauen Core");
							p.sendMessage(plugin.prefix + "§aNach dem Setzen mache erneut §6/core setblock §bblue");
							p.sendMessage(plugin.prefix + "§aum den zweiten blauen Core zu setzen");
							plugin.arenaManager.add("team2spawn2");
						}else if(plugin.arenaManager.contains("team2spawn2")){
							p.sendMessage(plugin.prefix + "§aDas wars auch schon");
							p.sendMessage(plugin.prefix + "§arestarte den Server und nun darf es keine Ver§nderungen der Map geben");
							p.sendMessage(plugin.prefix + "§9Viel Spa§!");
							plugin.arenaManager.add("finished");
							config.set("Arena1.Status", plugin.finish);
							plugin.saveConfig();
						}
					}
				}else if(args[0].equalsIgnoreCase("setblock") && plugin.admin == 1){
					// Covers setblock with no colour or an unknown one, but only while admin is 1.
					// Otherwise no branch matches and nothing is sent.
					if(p.isOp()){
						p.sendMessage(plugin.prefix + "§cMachen Sie /core setblock red / blue");
					}
					
// /core leave
					
				}else if(args[0].equalsIgnoreCase("leave")){
					Leave(p);

// /core help
					
				}else if(args[0].equalsIgnoreCase("help")){
					Help(p);
					
//setBlauSpawn					
				}else if(args[0].equalsIgnoreCase("setbluespawn")){
					if(p.isOp()){
						// Both spawn commands test the redspawn marker added by setleavespawn, so
						// they can run in either order. Either of them adds bluespawn, which
						// setblock red requires.
						if(plugin.arenaManager.contains("redspawn")){
							p.sendMessage(plugin.prefix + "§9Setze nun die Cores §bTeam1");
							p.sendMessage(plugin.prefix + "§c/core setblock red");
							plugin.arenaManager.add("bluespawn");
						}
					// The location is stored for any operator, even out of order. Only the marker
					// and the guidance message depend on the earlier step.
					SetBlauSpawn(p);
					}
//setRotSpawn
				}else if(args[0].equalsIgnoreCase("setredspawn")){
					if(p.isOp()){
						if(plugin.arenaManager.contains("redspawn")){
							p.sendMessage(plugin.prefix + "§9Setze nun den §bBlauen - Spawn");
							p.sendMessage(plugin.prefix + "§c/core setbluespawn");
							plugin.arenaManager.add("bluespawn");
							}
					// As with the blue spawn, the red location is written whether or not the
					// redspawn marker exists.
					SetRotSpawn(p);
					}
// /core setspawn
					
				}else if(args[0].equalsIgnoreCase("setspawn")){
					if(p.isOp()){
						// Advances the setup only if manager was run first. In any case, SetSpawn
						// below records the lobby location that Join teleports to.
						if(plugin.arenaManager.contains("aktiv")){
							p.sendMessage(plugin.prefix + "§9Setze nun den §6Leave - Spawn");
							p.sendMessage(plugin.prefix + "§c/core setleavespawn");
							plugin.arenaManager.add("spawn");
							}
					SetSpawn(p);
					}
// /core setleavespawn
	
				}
					// Starts the second chain. Arguments already handled above fall through every
					// test here, because none of these names match them.
					if(args[0].equalsIgnoreCase("setleavespawn")){
						if(p.isOp()){
							if(plugin.arenaManager.contains("spawn")){
								p.sendMessage(plugin.prefix + "§9Setze nun den §4Roten - Spawn");
								p.sendMessage(plugin.prefix + "§c/core setredspawn");
								plugin.arenaManager.add("redspawn");
								}
						// Writes LeaveSpawn, which Leave reads when a player leaves the game.
						SetLeaveSpawn(p);
					}	
// /core blue/red
				} else if(args[0].equalsIgnoreCase("blue")){
							// Fullness is checked before membership. A count of 5 still admits a
							// player and becomes 6, and a count of 6 is rejected, so a team holds
							// at most six.
							if(plugin.blauTeamAnzahl > 5){
								p.sendMessage(plugin.prefix + "§4Das Team ist voll!");
								
							} else if(plugin.minigameList.contains(p.getName()) && 
									!plugin.rotTeam.contains(p.getName())
									&& !plugin.blauTeam.contains(p.getName()) && !plugin.resetMap){
								// The name list, the chat player list and the counter are updated
								// together. Leave undoes all three.
								plugin.blauTeam.add(p.getName());
								plugin.teamChatBlau.add(p);
								plugin.blauTeamAnzahl++;
								// Each new team member stops any running countdown and resets the
								// seconds. The countdown then restarts from the full count if both
								// teams are non-empty.
								Bukkit.getScheduler().cancelTask(countdown[0]);
								scheduler = count;
								// Example: blue 1 and red 0 gives only the join message, and a red
								// join then makes it 1 and 1 and starts the countdown. Every later
								// join restarts it.
								if(plugin.blauTeamAnzahl >= 1 && plugin.rotTeamAnzahl >= 1){
									SpielStarten(p);
									}else{
									// A blue player gets this message only when the countdown does
									// not start. The red branch below sends its message in both
									// cases.
									p.sendMessage(plugin.prefix + "§9Du bist dem §bBlauen Team §9beigetreten.");
									}
								}else{
									p.sendMessage(plugin.prefix + "§cDu bist noch nicht in der Lobby oder du hast bereits ein Team gewaehlt!");
								}
						} else if(args[0].equalsIgnoreCase("red")){
							// Same limit of six as blue, with the same order of checks.
							if(plugin.rotTeamAnzahl > 5){
								p.sendMessage(plugin.prefix + "§4Das Team ist voll!");
							
							} else if(plugin.minigameList.contains(p.getName()) && 
									!plugin.rotTeam.contains(p.getName())
									&& !plugin.blauTeam.contains(p.getName()) && !plugin.resetMap){
								plugin.rotTeam.add(p.getName());
								plugin.teamChatRot.add(p);
								plugin.rotTeamAnzahl++;
								Bukkit.getScheduler().cancelTask(countdown[0]);
								scheduler = count;
								// Starts or restarts the countdown once both teams have at least
								// one member.
								if(plugin.blauTeamAnzahl >= 1 && plugin.rotTeamAnzahl >= 1){
									SpielStarten(p);
								}
								p.sendMessage(plugin.prefix + " §9Du bist dem §4Roten Team §9beigetreten.");
							}else{
								p.sendMessage(plugin.prefix + "§9Du bist noch nicht in der Lobby oder du hast bereits ein Team gewaehlt!");
							}
						} else if(args[0].equalsIgnoreCase("teams")){
							// Sent to every online player, not only to the sender.
							Bukkit.broadcastMessage(plugin.prefix + "§9Anzahl Blau: §b"+ plugin.blauTeamAnzahl);
							Bukkit.broadcastMessage(plugin.prefix + "§9Anzahl Rot: §4" + plugin.rotTeamAnzahl);
						}
							
				}
		
			
		}else{
			sender.sendMessage(plugin.prefix + "§cDu musst ein Spieler sein!");
		}
		
		// Returning true in every case stops Bukkit from printing the command's usage text.
		return true;
	}

	/**
	 * Puts a player into the lobby list and teleports them to the lobby spawn that SetSpawn
	 * stored.
	 */
	public void Join(Player p) {
	// A second join by a player already in the list does nothing and sends no message.
	if(!plugin.minigameList.contains(p.getName())){
	plugin.minigameList.add(p.getName());
	FileConfiguration config = plugin.getConfig();
	String world = config.getString("Spawn.World");
	double x = config.getDouble("Spawn.PosX");
	double y = config.getDouble("Spawn.PosY");
	double z = config.getDouble("Spawn.PosZ");
	double yaw = config.getDouble("Spawn.PosYaw");
	double pitch = config.getDouble("Spawn.PosPitch");
	
	// The world is looked up by the name saved in Spawn.World. Yaw and pitch were saved as doubles
	// and are cast back to float.
	Location spawn = new Location(Bukkit.getWorld(world), x, y, z);
	spawn.setPitch((float) pitch);
	spawn.setYaw((float) yaw);
	p.teleport(spawn);
	p.sendMessage(plugin.prefix + "§a" + p.getName() + " §9hat das Spiel §6The-Core §9betreten.");
	
	// Clears the inventory so that the player enters the lobby empty-handed.
	p.getInventory().clear();
	
	Bukkit.broadcastMessage(plugin.prefix + "§9Das Spiel startet sobald sich in jedem Team §62 §9Spieler befinden");
	p.sendMessage(plugin.prefix + "§9Mache §4/core red oder §b/core blue §9um einem Team beizutreten");
	}
	}

	/**
	 * Schedules the countdown that ends with both teams teleported and equipped.
	 */
	public void SpielStarten(final Player p) {
		Bukkit.broadcastMessage(plugin.prefix + "§9Sobald ein neuer Spieler joint startet der Countdown neu!");
		
	    // This is a sync repeating task with no delay and a period of 100 ticks, which is 5
	    // seconds at Minecraft's 20 ticks per second. It runs on the main server thread, as
	    // command handling does, so the shared counters are touched by one thread only.
	    countdown[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
	        public void run() {
	            // Trace with count 30: the first run at tick 0 announces 25, and later runs
	            // announce 20, 15, 10, 5 and 0. The run at tick 600 finds zero and starts the
	            // game, 30 seconds after scheduling.
	            if(scheduler ==  0){
	            	// The task cancels itself first, so the start sequence below runs once per
	            	// countdown.
	            	Bukkit.getScheduler().cancelTask(countdown[0]);
	            	//Spiel starten
	            	FileConfiguration config = plugin.getConfig();
	            	// The outer loop walks team names and the inner loop walks the chat list
	            	// players. The body runs for each pair: the named player is teleported and the
	            	// chat-list player is cleared and re-equipped, which yields the same inventory
	            	// each time.
	            	for(String rot : plugin.rotTeam){
	            	for(Player rote : plugin.teamChatRot){
	        		String world = config.getString("Rot.World");
	        		double x = config.getDouble("Rot.PosX");
	        		double y = config.getDouble("Rot.PosY");
	        		double z = config.getDouble("Rot.PosZ");
	        		double yaw = config.getDouble("Rot.PosYaw");
	        		double pitch = config.getDouble("Rot.PosPitch");
	        		Location rotSpawn = new Location(Bukkit.getWorld(world), x, y, z);
	        		rotSpawn.setYaw((float) yaw);
	        		rotSpawn.setPitch((float) pitch);
	        		// The player is found by the name stored in the red team list, and is sent to
	        		// the red spawn written by SetRotSpawn.
	        		plugin.getServer().getPlayer(rot).teleport(rotSpawn);
	            	// The inventory is cleared before the kit so that only the kit remains.
	            	rote.getInventory().clear();
	        		
	        		// Each armour piece is dyed red through its LeatherArmorMeta, and a copy is
	        		// put in the armour slot.
	        		ItemStack helm = new ItemStack(Material.LEATHER_HELMET, 1);
	    			LeatherArmorMeta meta = (LeatherArmorMeta) helm.getItemMeta();
	    			meta.setColor(Color.RED);
	    			helm.setItemMeta(meta);
	    			rote.getInventory().setHelmet(new ItemStack(helm));
	    			ItemStack panzer = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
	    			LeatherArmorMeta meta2 = (LeatherArmorMeta) panzer.getItemMeta();
	    			meta2.setColor(Color.RED);
	    			panzer.setItemMeta(meta2);
	    			rote.getInventory().setChestplate(new ItemStack(panzer));
	    			ItemStack hose = new ItemStack(Material.LEATHER_LEGGINGS, 1);
	    			LeatherArmorMeta meta3 = (LeatherArmorMeta) hose.getItemMeta();
	    			meta3.setColor(Color.RED);
	    			hose.setItemMeta(meta3);
	    			rote.getInventory().setLeggings(new ItemStack(hose));
	    			ItemStack schue = new ItemStack(Material.LEATHER_BOOTS, 1);
	    			LeatherArmorMeta meta4 = (LeatherArmorMeta) schue.getItemMeta();
	    			meta4.setColor(Color.RED);
	    			schue.setItemMeta(meta4);
	    			rote.getInventory().setBoots(new ItemStack(schue));
	        		//Steinschwert
	    	        ItemStack s_sword = new ItemStack(Material.STONE_SWORD);
	    	        ItemMeta s_swordm = s_sword.getItemMeta();
	    	        s_sword.setItemMeta(s_swordm);
	    	        //Holz
	    	        ItemStack log = new ItemStack(Material.LOG, 64);
	    	        ItemMeta logm = log.getItemMeta();
	    	        log.setItemMeta(logm);
	    	        //goldenapple
	    	        ItemStack goldapple = new ItemStack(Material.GOLDEN_APPLE, 10);
	    	        ItemMeta goldapplem = goldapple.getItemMeta();
	    	        goldapple.setItemMeta(goldapplem);
	    	        // IronAxe
	    	        ItemStack iron_axe = new ItemStack(Material.IRON_AXE, 1);
	    	        ItemMeta iron_axem = iron_axe.getItemMeta();
	    	        iron_axe.setItemMeta(iron_axem);
	    	        //Iron_pick
	    	        ItemStack iron_pick = new ItemStack(Material.IRON_PICKAXE, 1);
	    	        ItemMeta iron_pickm = iron_pick.getItemMeta();
	    	        iron_pick.setItemMeta(iron_pickm);
	    	        //Bogen
	    	        ItemStack bow = new ItemStack(Material.BOW, 1);
	    	        ItemMeta bowm = bow.getItemMeta();
	    	        bow.setItemMeta(bowm);
	    	        //Pfeile
	    	        ItemStack arrow = new ItemStack(Material.ARROW, 16);
	    	        ItemMeta arrowm = arrow.getItemMeta();
	    	        arrow.setItemMeta(arrowm);
	    	        		
	    	        // Kit layout: sword in slot 0, bow in 1, 64 logs in 2, 16 arrows in 3, 10
	    	        // golden apples in 4, iron axe in 7 and iron pickaxe in 8.
	    	        rote.getInventory().setItem(0, s_sword);
	    	        rote.getInventory().setItem(1, bow);
	    	        rote.getInventory().setItem(2, log);
	    	        rote.getInventory().setItem(3, arrow);
	    	        rote.getInventory().setItem(4, goldapple);
	    	        rote.getInventory().setItem(7, iron_axe);
	    	        rote.getInventory().setItem(8, iron_pick);
	    	        // Once set, the team join branches reject further players because they require
	    	        // resetMap to be false.
	    	        plugin.resetMap = true;
	            }
	        }
        // Mirrors the red start using the Blau config keys and blue armour.
        for(String blau : plugin.blauTeam){
        	for(Player blaue : plugin.teamChatBlau){
    		String world = config.getString("Blau.World");
    		double x = config.getDouble("Blau.PosX");
    		double y = config.getDouble("Blau.PosY");
    		double z = config.getDouble("Blau.PosZ");
    		double yaw = config.getDouble("Blau.PosYaw");
    		double pitch = config.getDouble("Blau.PosPitch");
    		Location blauSpawn = new Location(Bukkit.getWorld(world), x, y, z);
    		blauSpawn.setPitch((float) pitch);
    		blauSpawn.setYaw((float) yaw);
    		// Teleports to the blue spawn written by SetBlauSpawn.
    		plugin.getServer().getPlayer(blau).teleport(blauSpawn);
    		blaue.getInventory().clear();
    		
    		ItemStack helm = new ItemStack(Material.LEATHER_HELMET, 1);
			LeatherArmorMeta meta = (LeatherArmorMeta) helm.getItemMeta();
			meta.setColor(Color.BLUE);
			helm.setItemMeta(meta);
			blaue.getInventory().setHelmet(new ItemStack(helm));
			ItemStack panzer = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
			LeatherArmorMeta meta2 = (LeatherArmorMeta) panzer.getItemMeta();
			meta2.setColor(Color.BLUE);
			panzer.setItemMeta(meta2);
			blaue.getInventory().setChestplate(new ItemStack(panzer));
			ItemStack hose = new ItemStack(Material.LEATHER_LEGGINGS, 1);
			LeatherArmorMeta meta3 = (LeatherArmorMeta) hose.getItemMeta();
			meta3.setColor(Color.BLUE);
			hose.setItemMeta(meta3);
			blaue.getInventory().setLeggings(new ItemStack(hose));
			ItemStack schue = new ItemStack(Material.LEATHER_BOOTS, 1);
			LeatherArmorMeta meta4 = (LeatherArmorMeta) schue.getItemMeta();
			meta4.setColor(Color.BLUE);
			schue.setItemMeta(meta4);
			blaue.getInventory().setBoots(new ItemStack(schue));
				        			//Steinschwert
		    	        ItemStack s_sword = new ItemStack(Material.STONE_SWORD);
		    	        ItemMeta s_swordm = s_sword.getItemMeta();
		    	        s_sword.setItemMeta(s_swordm);
		    	        //Holz
		    	        ItemStack log = new ItemStack(Material.LOG, 64);
		    	        ItemMeta logm = log.getItemMeta();
		    	        log.setItemMeta(logm);
		    	        //goldenapple
		    	        ItemStack goldapple = new ItemStack(Material.GOLDEN_APPLE, 10);
		    	        ItemMeta goldapplem = goldapple.getItemMeta();
		    	        goldapple.setItemMeta(goldapplem);
		    	        // IronAxe
		    	        ItemStack iron_axe = new ItemStack(Material.IRON_AXE, 1);
		    	        ItemMeta iron_axem = iron_axe.getItemMeta();
		    	        iron_axe.setItemMeta(iron_axem);
		    	        //Iron_pick
		    	        ItemStack iron_pick = new ItemStack(Material.IRON_PICKAXE, 1);
		    	        ItemMeta iron_pickm = iron_pick.getItemMeta();
		    	        iron_pick.setItemMeta(iron_pickm);
		    	        //Bogen
		    	        ItemStack bow = new ItemStack(Material.BOW, 1);
		    	        ItemMeta bowm = bow.getItemMeta();
		    	        bow.setItemMeta(bowm);
		    	        //Pfeile
		    	        ItemStack arrow = new ItemStack(Material.ARROW, 16);
		    	        ItemMeta arrowm = arrow.getItemMeta();
		    	        arrow.setItemMeta(arrowm);
		    	        		
		    	        // Same slot layout as the red kit.
		    	        blaue.getInventory().setItem(0, s_sword);
		    	        blaue.getInventory().setItem(1, bow);
		    	        blaue.getInventory().setItem(2, log);
		    	        blaue.getInventory().setItem(3, arrow);
		    	        blaue.getInventory().setItem(4, goldapple);
		    	        blaue.getInventory().setItem(7, iron_axe);
		    	        blaue.getInventory().setItem(8, iron_pick);
		    	        
		    	        plugin.resetMap = true;
			    }
	    	}
	        
	        // Closes the finish and setblock branches, which all require admin to be 1.
	        plugin.admin = 0;
	            return;
	           }else{
            // Counts down in steps of 5 to match the 5-second period, then announces the new
            // value.
            scheduler = scheduler -5;
            Bukkit.broadcastMessage(plugin.prefix + "§9Die Runde beginnt in§b " + scheduler + "§9 Sekunden!");
	           }
	          }
	        }, 0L, 100L);
	}

	public void Leave(Player p) {
		// A player not in the lobby list gets only the message at the end. A player without a team
		// is removed from the lobby list only. A team member also leaves the name list, the chat
		// list and the count, keeping all three in step with the team join above. A team left empty
		// stops the countdown, which needs a player in each team.
		if(plugin.minigameList.contains(p.getName())){
		plugin.minigameList.remove(p.getName());
		if(plugin.rotTeam.contains(p.getName())){
			plugin.rotTeam.remove(p.getName());
			plugin.teamChatRot.remove(p);
			plugin.rotTeamAnzahl--;
			p.sendMessage(plugin.prefix + "§9Du hast das §4Rote Team §9verlassen");
			} else if(plugin.blauTeam.contains(p.getName())){
				plugin.blauTeam.remove(p.getName());
				plugin.teamChatBlau.remove(p);
				plugin.blauTeamAnzahl--;
				p.sendMessage(plugin.prefix + "§9Du hast das §bBlaue Team§9 verlassen");
				}
		// Checked after the removal, so a player leaving the last slot of either team stops the
		// countdown. The next team join resets the seconds.
		if(plugin.rotTeamAnzahl < 1 || plugin.blauTeamAnzahl < 1){
			Bukkit.getScheduler().cancelTask(countdown[0]);
		}
		
		// Reads the location stored by SetLeaveSpawn.
		FileConfiguration config = plugin.getConfig();
		String world = config.getString("LeaveSpawn.World");
		double oldx = config.getDouble("LeaveSpawn.PosX");
		double oldy = config.getDouble("LeaveSpawn.PosY");
		double oldz = config.getDouble("LeaveSpawn.PosZ");
		double oldyaw = config.getDouble("LeaveSpawn.PosYaw");
		double oldpitch = config.getDouble("LeaveSpawn.PosPitch");
		
		Location spawn = new Location(Bukkit.getWorld(world), oldx, oldy, oldz);
		spawn.setPitch((float) oldpitch);
		spawn.setYaw((float) oldyaw);
		p.sendMessage(plugin.prefix + "§c" + p.getName() + " §9hat das Spiel verlassen!");
		p.teleport(spawn);
		// Clears the inventory, which removes any kit given at game start.
		p.getInventory().clear();
	}else{
		p.sendMessage(plugin.prefix + "§c Du befindest dich nicht in der Lobby!");
	}
	}
	public void rotKit(Player p) {
			}

	/**
	 * Stores the operator's current position under the LeaveSpawn keys and saves the config at
	 * once. Yaw and pitch are widened from float to double and cast back when read.
	 */
	public void SetLeaveSpawn(Player p) {
		String oldworld = p.getWorld().getName();
		double oldx = p.getLocation().getX();
		double oldy = p.getLocation().getY();
		double oldz = p.getLocation().getZ();
		double oldyaw = p.getLocation().getYaw();
		double oldpitch = p.getLocation().getPitch();
		
		FileConfiguration config = plugin.getConfig();
		config.set("LeaveSpawn.World", oldworld);
		config.set("LeaveSpawn.PosX", oldx);
		config.set("LeaveSpawn.PosY", oldy);
		config.set("LeaveSpawn.PosZ", oldz);
		config.set("LeaveSpawn.PosYaw", oldyaw);
		config.set("LeaveSpawn.PosPitch", oldpitch);
		plugin.saveConfig();
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§9Der " + "Leave §6SpawnPoint §9wurde erfolgreich gesetzt!");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2X: §b" + oldx);
		p.sendMessage(plugin.prefix + "§2Y: §b" + oldy);
		p.sendMessage(plugin.prefix + "§2Z: §b" + oldz);
		p.sendMessage("§2- - - - - - - - - - - - - - -");
		
		
	}
	/**
	 * Stores the current position under the Respawn keys, using the same layout and immediate save
	 * as the other spawn setters.
	 */
	public void SetRespawnSpawn(Player p) {
		String respawnworld = p.getWorld().getName();
		double respawnx = p.getLocation().getX();
		double respawny = p.getLocation().getY();
		double respawnz = p.getLocation().getZ();
		double respawnyaw = p.getLocation().getYaw();
		double respawnpitch = p.getLocation().getPitch();
		
		FileConfiguration config = plugin.getConfig();
		config.set("Respawn.World", respawnworld);
		config.set("Respawn.PosX", respawnx);
		config.set("Respawn.PosY", respawny);
		config.set("Respawn.PosZ", respawnz);
		config.set("Respawn.PosYaw", respawnyaw);
		config.set("Respawn.PosPitch", respawnpitch);
		plugin.saveConfig();
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§9Der " + "§6RespawnPoint §9wurde erfolgreich gesetzt!");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2X: §b" + respawnx);
		p.sendMessage(plugin.prefix + "§2Y: §b" + respawny);
		p.sendMessage(plugin.prefix + "§2Z: §b" + respawnz);
		p.sendMessage("§2- - - - - - - - - - - - - - -");
		
	}

	/**
	 * Stores the lobby spawn under the Spawn keys that Join reads.
	 */
	@SuppressWarnings("unused")
	public void SetSpawn(Player p) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		
		FileConfiguration config = plugin.getConfig();
		config.set("Spawn.World", world);
		config.set("Spawn.PosX", x);
		config.set("Spawn.PosY", y);
		config.set("Spawn.PosZ", z);
		config.set("Spawn.PosYaw", yaw);
		config.set("Spawn.PosPitch", pitch);
		plugin.saveConfig();
		p.sendMessage(plugin.prefix + "§9Der " + "§6SpawnPoint §9wurde erfolgreich gesetzt!");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2X: §b" + x);
		p.sendMessage(plugin.prefix + "§2Y: §b" + y);
		p.sendMessage(plugin.prefix + "§2Z: §b" + z);
		p.sendMessage("§2- - - - - - - - - - - - - - -");

	}

	/**
	 * Stores the blue team spawn under the Blau keys that the countdown reads at game start.
	 */
	public void SetBlauSpawn(Player p) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		
		FileConfiguration config = plugin.getConfig();
		config.set("Blau.World", world);
		config.set("Blau.PosX", x);
		config.set("Blau.PosY", y);
		config.set("Blau.PosZ", z);
		config.set("Blau.PosYaw", yaw);
		config.set("Blau.PosPitch", pitch);
		plugin.saveConfig();
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§9Der " + "§bBlaue-Spawn-Point §9wurde erfolgreich gesetzt!");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2X: §b" + x);
		p.sendMessage(plugin.prefix + "§2Y: §b" + y);
		p.sendMessage(plugin.prefix + "§2Z: §b" + z);
		p.sendMessage("§2- - - - - - - - - - - - - - -");

	}
	
	/**
	 * Stores the red team spawn under the Rot keys that the countdown reads at game start.
	 */
	public void SetRotSpawn(Player p) {
		String world = p.getWorld().getName();
		double x = p.getLocation().getX();
		double y = p.getLocation().getY();
		double z = p.getLocation().getZ();
		double yaw = p.getLocation().getYaw();
		double pitch = p.getLocation().getPitch();
		
		FileConfiguration config = plugin.getConfig();
		config.set("Rot.World", world);
		config.set("Rot.PosX", x);
		config.set("Rot.PosY", y);
		config.set("Rot.PosZ", z);
		config.set("Rot.PosYaw", yaw);
		config.set("Rot.PosPitch", pitch);
		plugin.saveConfig();
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§9Der " + "§4Rote-Spawn-Point §9wurde erfolgreich gesetzt!");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2X: §b" + x);
		p.sendMessage(plugin.prefix + "§2Y: §b" + y);
		p.sendMessage(plugin.prefix + "§2Z: §b" + z);
		p.sendMessage("§2- - - - - - - - - - - - - - -");

	}

	/**
	 * Prints a fixed block of text. Its command lines cover join, leave and the setup subcommands
	 * handled in onCommand.
	 */
	public void Help(Player p) {
		p.sendMessage(plugin.prefix + "§2========== MH-Cores ==========");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§4Version: " + "§6 v.1.0");
		p.sendMessage(plugin.prefix + "§4Author: " + "§6ExampleDevs");
		p.sendMessage(plugin.prefix + "§4Email: " + "§6author@mail.example"); 
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§4Commands: ");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§4/core join §2- §6 Betrete das MiniGame");
		p.sendMessage(plugin.prefix + "§4/core leave §2- §6 Verlasse das MiniGame");
		p.sendMessage(plugin.prefix + "§4/core setspawn §2- §6 Setze den Lobbyspawn");
		p.sendMessage(plugin.prefix + "§4/core setleavespawn §2- §6 Setze den Leavespawn");
		p.sendMessage(plugin.prefix + "§4/core setredspawn §2- §6 Setze den Roten Spawn");
		p.sendMessage(plugin.prefix + "§4/core setbluespawn §2- §6 Setze den Blauen Spawn");
		p.sendMessage(plugin.prefix + "§4/core setblock red §2- §6 Setze den Roten Core");
		p.sendMessage(plugin.prefix + "§4/core setblock blue §2- §6 Setze den Blauen Core");
		p.sendMessage("");
		p.sendMessage(plugin.prefix + "§2========== MH-Cores ==========");

	}
	
}
