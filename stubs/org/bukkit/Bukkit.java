// Stand-in for the Bukkit API: passes each call on to the running server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server s) {
		// Replaces any earlier server; Bukkit throws on a second call.
		server = s;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}

	public static void shutdown() {
		server.shutdown();
	}
}
