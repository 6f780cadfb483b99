// Stand-in for the Bukkit API: a player who is online.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

	String getName();

	boolean isOp();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	PlayerInventory getInventory();
}
