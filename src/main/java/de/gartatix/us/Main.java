/*
 * Runs a yes/no poll on a Bukkit server. A player with the umfrage.use permission starts it with
 * the umfrage command, which broadcasts the question, resets the shared static tallies and voter
 * list, and schedules an end task. Players vote with the Ja and Nein commands, and the
 * teilgenommen list allows one vote per player. After 60 seconds the scheduled task broadcasts the
 * counts, announces the majority or a tie, and resets the same state.
 */
package de.gartatix.us;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {
	public static String prefix = "§aUmfrage §f= ";
	public static int Ja;
	public static int Nein;
	/**
	 * Handle of the pending end task, kept so that starting a new poll can cancel it.
	 */
	private BukkitTask ende;
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§9=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
		Bukkit.getConsoleSender().sendMessage("§bDeveloped by §aExampleDev");
		Bukkit.getConsoleSender().sendMessage("§bPlugin Version: §a1.0");
		Bukkit.getConsoleSender().sendMessage("§9=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
		
	}
	
	public void onDisable() {
		
	}
	/**
	 * Players who have already voted; checked before counting and cleared when a poll starts or
	 * ends.
	 */
	public static List<Player> teilgenommen = new ArrayList<>();
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// p is null for console senders, so each branch also checks instanceof Player before using
		// p.
		Player p = sender instanceof Player ? (Player) sender : null;
		if(cmd.getName().equalsIgnoreCase("Nein") && sender instanceof Player) {
			if(!teilgenommen.contains(p.getPlayer())) {
				Nein = Nein + 1;
				teilgenommen.add(p.getPlayer());
				p.sendMessage(prefix + "§7Du hast für §cNEIN §7abgestimmt!");
			} else {
				p.sendMessage(prefix + "§7Man kann nur einmal abstimmen!");
			}
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("Ja") && sender instanceof Player) {
			if(!teilgenommen.contains(p.getPlayer())) {
				Ja = Ja + 1;
				teilgenommen.add(p.getPlayer());
				p.sendMessage(prefix + "§7Du hast für §aJA §7abgestimmt!");
			} else {
				p.sendMessage(prefix + "§7Man kann nur einmal abstimmen!");
				}
			return true;
			}
		
		if(cmd.getName().equalsIgnoreCase("umfrage") && sender instanceof Player) {
			if(p.hasPermission("umfrage.use")) {
				// Each argument gets a trailing space, so ["Pizza", "heute?"] becomes "Pizza
				// heute? ".
				if(args.length >= 1) {
					StringBuilder builder = new StringBuilder();
					for(int i = 0; i < args.length; i++) {
						builder.append(args[i]).append(" ");
					}
					// Turns '&' colour codes into section-sign codes, so "&cRot" shows in red.
					final String nachricht = ChatColor.translateAlternateColorCodes('&', builder.toString());
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage("§cEine Umfrage wurde gestartet");
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage("§6Die Umfrage lautet: §e " + nachricht );
					Bukkit.broadcastMessage("§6Ihr habt §e60 Sekunden §6Zeit um abzustimmen!");
					Bukkit.broadcastMessage("§6Beantworte jetzt mit §a/JA §6oder §c/NEIN");
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
					Bukkit.broadcastMessage("");
					// Tallies and voters are reset before the end task is scheduled, so the new
					// poll starts from zero.
					Ja = 0;
					Nein = 0;
					teilgenommen.clear();
					// An earlier poll's end task is cancelled, so it cannot end this poll.
					if(ende != null) ende.cancel();
					ende = getServer().getScheduler().runTaskLater(this, new Runnable() {
						@Override
						public void run() {
							Bukkit.broadcastMessage("");
							Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
							Bukkit.broadcastMessage("");
							Bukkit.broadcastMessage("§6Die Umfrage ist vorbei!");
							Bukkit.broadcastMessage("§6Kommen wir nun zur Auswertung:");
							Bukkit.broadcastMessage("§eJa: §a " + Ja + " §eStimme(n)");
							Bukkit.broadcastMessage("§eNein: §c " + Nein + " §eStimme(n)");
							// Ja 3 against Nein 5 takes this branch; Ja 3 against Nein 3 reaches
							// the tie message; Ja 4 against Nein 3 reports a JA majority.
							if(Ja < Nein) {
								Bukkit.broadcastMessage("§6Die Mehrheit hat für §cNEIN §6abgestimmt!");
								Bukkit.broadcastMessage("");
								Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
								Bukkit.broadcastMessage("");
							} else {
								if(Ja == Nein) {
									Bukkit.broadcastMessage("§6Es haben gleich viele für §aJA §6und §cNEIN §6abgestimmt!");
									Bukkit.broadcastMessage("");
									Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
									Bukkit.broadcastMessage("");
								} else {
									Bukkit.broadcastMessage("§6Die Mehrheit hat für §aJA §6abgestimmt!");
									Bukkit.broadcastMessage("");
									Bukkit.broadcastMessage("§a§m[]--------------------------------[]");
									Bukkit.broadcastMessage("");
								}
							}
							// Clearing after the report lets every player vote again in the next
							// poll.
							Ja = 0;
							Nein = 0;
							teilgenommen.clear();
						}
					// 60 seconds at 20 ticks per second
					}, 20*60);
				}else {
					// Reached when umfrage is given no question words.
					p.sendMessage(prefix + "§cBenutze: §b<§c/Umfrage§b> §b<§cFrage§b>");
				}
			}else {
				p.sendMessage(prefix + "§cDazu hast du keine Permissions!");
			}
			return true;
		}
		// Returned for console senders and unmatched commands, which makes Bukkit show the
		// command's usage text.
		return false;
	}
	
	
}
