/*
 * Registers a ping listener and, on enable, makes sure config.yml exists in the plugin's data
 * folder, copying the bundled resource if it is absent. It reads a version text and two MOTD lines
 * into static fields, with every & turned into §. The listener reads these fields on each ping, so
 * loadConfig runs before registerListener. getTeam counts online players with the motd.team
 * permission.
 */
package de.PrisaVex.motd;

import de.PrisaVex.motd.events.ProxyPingEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class MotdMain extends Plugin {
	private BungeeCord Bungee = BungeeCord.getInstance();
	private PluginManager pm = Bungee.getPluginManager();
	public static String version;
	public static String motd1;
	public static String motd2;

	public void onEnable() {
		Bungee.getConsole().sendMessage("§7Das Motd Plugin wurde §aaktiviert");
		try {
			// A failed load is only printed, so enabling still goes on to register the listener.
			loadConfig();
		} catch (IOException e) {
			e.printStackTrace();
		}
		registerListener();
	}

	public void onDisable() {
		Bungee.getConsole().sendMessage("§7Das Motd Plugin wurde §cdeaktiviert");
	}

	private void registerListener() {
		pm.registerListener(this, new ProxyPingEvent());
	}

	private void loadConfig() throws IOException {
		//Haupt Ordner
		if (!getDataFolder().exists()) {
            getDataFolder().mkdir();
		}
		//config.yml file
		File file = new File(getDataFolder(), "config.yml");
		// The bundled default is copied only when no file exists, so edits made to an existing
		// config.yml are kept.
		if (!file.exists()) {
			try (InputStream in = getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//get stuff from config
		Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File(getDataFolder(), "config.yml"));
		// The & is not a regex metacharacter here, so each one is replaced literally, e.g.
		// "&aLobby" becomes "§aLobby".
		version = cfg.getString("Config.Version").replaceAll("&", "§");
		motd1 = cfg.getString("Config.Motd.Zeile 1").replaceAll("&", "§");
		motd2 = cfg.getString("Config.Motd.Zeile 2").replaceAll("&", "§");
		//Saving
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, new File(getDataFolder(), "config.yml"));
	}
	
	public static Integer getTeam() {
		Integer online = 0;
		// Walks every connected player on each call, so the cost grows with the player count.
		for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
			if(all.hasPermission("motd.team")) {
				online++;
			}
		}
		return online;
	}
}
