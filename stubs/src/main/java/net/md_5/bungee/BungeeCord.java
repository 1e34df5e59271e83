// Stand-in for the BungeeCord proxy, which no registry serves: loads plug-ins and answers pings.
package net.md_5.bungee;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.*;

public abstract class BungeeCord extends ProxyServer {
	private File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final List<ProxiedPlayer> players = new ArrayList<>();
	private final CommandSender console = mock(CommandSender.class, i -> {
		System.out.println(i.getArguments()[0]);
		return null;
	});

	public static BungeeCord start(File folder) {
		BungeeCord proxy = mock(BungeeCord.class, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
		proxy.folder = folder;
		setInstance(proxy);
		proxy.pluginManager.detectPlugins(folder);
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		return proxy;
	}

	public static BungeeCord getInstance() {
		return (BungeeCord) ProxyServer.getInstance();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public File getPluginsFolder() {
		return folder;
	}

	public Collection<ProxiedPlayer> getPlayers() {
		return players;
	}

	public CommandSender getConsole() {
		return console;
	}

	/**
	 * Returns the JVM's global logger, unlike BungeeCord, which returns its own proxy logger.
	 */
	public Logger getLogger() {
		return Logger.getGlobal();
	}

	public void join(String... permissions) {
		players.add(mock(ProxiedPlayer.class, i -> Arrays.asList(permissions).contains(i.getArgument(0))));
	}

	public ServerPing ping(int max) {
		ServerPing ping = new ServerPing(new ServerPing.Protocol("BungeeCord", 0), new ServerPing.Players(max, players.size(), null), "", (String) null);
		return pluginManager.callEvent(new ProxyPingEvent(null, ping, (e, t) -> {})).getResponse();
	}

	/**
	 * Only calls onDisable on each plugin, unlike BungeeCord, whose stop also disconnects players
	 * and closes its listeners.
	 */
	public void stop() {
		pluginManager.getPlugins().forEach(Plugin::onDisable);
	}

	public static void main(String[] args) {
		BungeeCord proxy = start(new File("plugins"));
		for (int i = 1; i < args.length; i++) {
			proxy.join(args[i].split(","));
		}
		ServerPing ping = proxy.ping(Integer.parseInt(args[0]));
		System.out.println(ping.getVersion().getName() + " " + ping.getVersion().getProtocol() + "\n" + ping.getDescription());
		proxy.stop();
	}
}
