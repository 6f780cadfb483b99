/*
 * Holds one round's state in public fields that the Commands executor reads and changes, so the
 * state lasts as long as this plugin object does. A restart starts it from scratch, except for
 * what config.yml saved. onEnable keeps the setup closed after a restart once the saved status
 * equals finish.
 */
package mh.thecore;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, which the server creates: it holds the game state that Commands reads and
 * writes, and registers Commands for /core.
 */
public class coremain extends JavaPlugin {

	public String prefix = "§8[§6The-Core§8] ";
	/** Stored under Arena1.Status once the arena is set up; after a reload it closes the setup. */
	public String finish = "finished";
	public ArrayList<String> arenaManager = new ArrayList<String>();
	public ArrayList<String> minigameList = new ArrayList<String>();
	public ArrayList<String> rotTeam = new ArrayList<String>();
	public ArrayList<String> blauTeam = new ArrayList<String>();
	public ArrayList<Player> teamChatRot = new ArrayList<Player>();
	public ArrayList<Player> teamChatBlau = new ArrayList<Player>();
	public int rotTeamAnzahl = 0;
	public int blauTeamAnzahl = 0;
	public int zahl = 0;
	public int teamauswahl = 0;
	/** 1 while the setup commands finish and setblock are open, 0 once the map is closed to changes. */
	public int admin = 1;
	/** Set once a round has started; from then on no one can join a team. */
	public boolean resetMap = false;

	@Override
	public void onEnable() {
		getCommand("core").setExecutor(new Commands(this));
		// finish is the receiver here, so a missing status gives false rather than a
		// NullPointerException.
		if(finish.equals(getConfig().getString("Arena1.Status"))){
			admin = 0;
		}
	}
}
