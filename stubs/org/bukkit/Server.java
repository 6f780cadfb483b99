// Stand-in for the Bukkit API: the server that the plug-in runs in.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	Player getPlayer(String name);

	World getWorld(String name);

	BukkitScheduler getScheduler();

	int broadcastMessage(String message);

	void shutdown();
}
