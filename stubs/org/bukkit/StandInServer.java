// Stand-in for a Bukkit server: loads the plug-in of plugin.yml, runs console lines and 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Serves as both server and scheduler: tasks wait in insertion order until the tick counter
 * reaches their due tick, and a console line with a slash-word second runs as the player named
 * first.
 */
public class StandInServer implements Server, BukkitScheduler {
	final ConsoleCommandSender console = message -> System.out.println(message);
	final Map<String, StandInPlayer> players = new HashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;
	private long ticks;

	public StandInServer() throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		// Keyed by the Runnable, so scheduling the same one again replaces its entry and cancel
		// drops it, unlike Bukkit, which keeps separate tasks.
		tasks.put(task, ticks + delay);
		return () -> tasks.remove(task);
	}

	public void tick() {
		ticks++;
		for(Runnable task : new ArrayList<>(tasks.keySet())) {
			if(tasks.get(task) <= ticks) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		if(words[0].equals("stop")) {
			plugin.onDisable();
			System.exit(0);
		}
		if(words[0].equals("op") && words.length > 1) {
			player(words[1]).op = true;
			return;
		}
		int at = words.length > 1 && words[1].startsWith("/") ? 1 : 0;
		CommandSender sender = at == 1 ? player(words[0]) : console;
		String label = words[at].replaceFirst("^/", "");
		for(String name : commands.keySet()) {
			if(name.equalsIgnoreCase(label)) {
				if(!plugin.onCommand(sender, new Command(name) {}, label, Arrays.copyOfRange(words, at + 1, words.length))) {
					sender.sendMessage(commands.get(name).getOrDefault("usage", "/<command>").replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while(true) {
			while(in.ready()) {
				server.run(in.readLine());
			}
			Thread.sleep(50);
			server.tick();
		}
	}

	static class StandInPlayer implements Player {
		final String name;
		boolean op;

		StandInPlayer(String name) {
			this.name = name;
		}

		public Player getPlayer() {
			return this;
		}

		// An operator holds every permission, any other player none.
		public boolean hasPermission(String permission) {
			return op;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}
	}
}
