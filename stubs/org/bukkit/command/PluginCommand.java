// Stand-in for the Bukkit API: a command from plugin.yml, answered by its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit: no permission check, no usage message.
		return executor.onCommand(sender, this, label, args);
	}
}
