// Stand-in for the Bukkit API: what a plug-in registers to answer a command.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
