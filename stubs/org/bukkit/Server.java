// Stand-in for the Bukkit API's server.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();
}
