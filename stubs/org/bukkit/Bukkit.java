// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	static StandInServer server;

	public static Server getServer() {
		return server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	/**
	 * Only the console receives.
	 */
	public static void broadcastMessage(String message) {
		server.console.sendMessage(message);
	}
}
