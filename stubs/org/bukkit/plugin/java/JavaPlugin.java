// Stand-in for the Bukkit API: the base of a plug-in's main class, with its commands and its config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called by the server that created the plug-in: its folder and the commands of its plugin.yml. */
	public final void init(Server server, File dataFolder, Iterable<String> commandNames) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		for(String name : commandNames){
			commands.put(name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	/** The command of that name from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** The config, read from plugins/NAME/config.yml on first use. */
	public FileConfiguration getConfig() {
		if(config == null){
			config = new FileConfiguration();
			try{
				config.load(configFile);
			}catch(IOException e){
				// Bukkit logs a failed read and carries on with an empty config.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}
}
