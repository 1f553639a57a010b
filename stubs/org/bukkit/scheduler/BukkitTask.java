// Stand-in for the Bukkit API's scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}
