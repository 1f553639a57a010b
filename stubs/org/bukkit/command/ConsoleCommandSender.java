// Stand-in for the Bukkit API's console sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
