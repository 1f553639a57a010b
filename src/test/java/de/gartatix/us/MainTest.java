package de.gartatix.us;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// The redirect comes before the server is built so the banner printed on enable is
		// captured.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
	}

	private String run(String... lines) throws Exception {
		for(String line : lines) {
			server.run(line);
		}
		String text = out.toString("UTF-8");
		out.reset();
		return text;
	}

	private String ticks(int count) throws Exception {
		for(int i = 0; i < count; i++) {
			server.tick();
		}
		return run();
	}

	private String poll(String... votes) throws Exception {
		run("op Anna", "Anna /umfrage Frage");
		run(votes);
		// Nothing may appear in the first 1199 ticks, and the result must come on tick 1200.
		assertEquals("", ticks(1199));
		return ticks(1);
	}

	@Test
	public void enablePrintsBanner() throws Exception {
		assertTrue(run().contains("Plugin Version: §a1.0"));
	}

	@Test
	public void operatorStartsPoll() throws Exception {
		assertTrue(run("op Anna", "Anna /umfrage Ist &cdas gut?").contains("lautet: §e Ist §cdas gut?"));
	}

	@Test
	public void votesAreAnsweredOnce() throws Exception {
		String votes = run("Bob /ja", "Cem /NEIN", "Bob /nein", "Cem /ja").replace("§aUmfrage §f= §7", "");
		assertTrue(votes.endsWith("\n[Bob] Du hast für §aJA §7abgestimmt!\n[Cem] Du hast für §cNEIN §7abgestimmt!\n[Bob] Man kann nur einmal abstimmen!\n[Cem] Man kann nur einmal abstimmen!\n"));
	}

	@Test
	public void endAnnouncesCountsAndMajority() throws Exception {
		run("op Anna", "Anna /umfrage Frage");
		// This poll is 600 ticks old when poll starts another, so poll's 1199 quiet ticks also
		// require that it announces nothing.
		ticks(600);
		assertTrue(poll("Bob /ja", "Cem /ja", "Dora /nein", "Bob /nein").contains("§a 2 §eStimme(n)\n§eNein: §c 1 §eStimme(n)\n§6Die Mehrheit hat für §aJA"));
		assertTrue(poll("Bob /ja", "Cem /nein", "Dora /nein", "Cem /ja").contains("§a 1 §eStimme(n)\n§eNein: §c 2 §eStimme(n)\n§6Die Mehrheit hat für §cNEIN"));
		assertTrue(poll().contains("§a 0 §eStimme(n)\n§eNein: §c 0 §eStimme(n)\n§6Es haben gleich viele"));
	}

	@Test
	public void refusals() throws Exception {
		// Console lines have no name prefix, so the last three lines are usage texts, with
		// <command> replaced by the typed label.
		String text = run("op Anna", "Anna /umfrage", "Bob /umfrage Frage", "umfrage x", "ja", "NEIN");
		assertTrue(text.contains("[Anna] §aUmfrage §f= §cBenutze: "));
		assertTrue(text.contains("[Bob] §aUmfrage §f= §cDazu hast du keine Permissions!"));
		assertTrue(text.endsWith("/umfrage <Frage>\n/ja\n/NEIN\n"));
	}
}
