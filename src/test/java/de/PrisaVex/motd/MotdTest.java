/*
 * Copies the built Motd.jar into a new temporary plugins folder and starts one proxy for the whole
 * class, then runs the tests in name order against that shared proxy and its mocked console. Name
 * order runs disable before enable, so enable only verifies the message and config.yml left behind
 * by startup.
 */
package de.PrisaVex.motd;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

import java.nio.file.*;
import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ServerPing;
import org.junit.*;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MotdTest {
	private static Path folder;
	private static BungeeCord proxy;

	@BeforeClass
	public static void start() throws Exception {
		folder = Files.createTempDirectory("plugins");
		// Fails unless target/Motd.jar has been built before the tests run.
		Files.copy(Paths.get("target/Motd.jar"), folder.resolve("Motd.jar"));
		proxy = BungeeCord.start(folder.toFile());
	}

	@Test
	public void disable() {
		proxy.stop();
		verify(proxy.getConsole()).sendMessage("§7Das Motd Plugin wurde §cdeaktiviert");
	}

	@Test
	public void enable() {
		verify(proxy.getConsole()).sendMessage("§7Das Motd Plugin wurde §aaktiviert");
		assertTrue(Files.exists(folder.resolve("Motd/config.yml")));
	}

	@Test
	public void ping() {
		// Three players join and two of them hold motd.team, so the version text should read 3
		// online of 50 and 2 team.
		proxy.join("motd.team", "x");
		proxy.join("x");
		proxy.join("motd.team");
		ServerPing ping = proxy.ping(50);
		assertEquals("§a3§7/§a50 §8| §c2 §7Team", ping.getVersion().getName());
		assertEquals(-1, ping.getVersion().getProtocol());
		assertEquals("§f§6Willkommen auf dem Netzwerk\n§7Viel Spass!", ping.getDescription());
	}

	@Test
	public void savedConfigIsKept() throws Exception {
		// Overwrites the startup config and calls onEnable again, so the plugin reads the new
		// file; %max% with ping(20) should give "20".
		Files.write(folder.resolve("Motd/config.yml"), "Config:\n  Version: '%max%'\n  Motd:\n    Zeile 1: '&eNeu'\n".getBytes());
		proxy.getPluginManager().getPlugin("Motd").onEnable();
		ServerPing ping = proxy.ping(20);
		assertEquals("20", ping.getVersion().getName());
		assertEquals("§f§eNeu\n", ping.getDescription());
	}
}
