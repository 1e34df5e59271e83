/*
 * Rewrites each proxy ping response, filling the version text from MotdMain and setting the two
 * MOTD lines as the description.
 */
package de.PrisaVex.motd.events;

import de.PrisaVex.motd.MotdMain;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ProxyPingEvent implements Listener {

	@EventHandler
	public void onPing(net.md_5.bungee.api.event.ProxyPingEvent e) {
		ServerPing ping = e.getResponse();
		// Placeholders are filled in order, e.g. "%online%/%max%" with 5 players and a max of 100
		// gives "5/100".
		ping.setVersion(new ServerPing.Protocol(
		MotdMain.version.replaceAll(
		"%online%", 
		String.valueOf(BungeeCord.getInstance().getPlayers().size())
		).replaceAll(
		"%max%", 
		String.valueOf(ping.getPlayers().getMax())
		).replaceAll(
		"%team%", 
		String.valueOf(MotdMain.getTeam())), -1)
		);
		// The newline splits the description into two lines.
		ping.setDescription(MotdMain.motd1+"\n"+MotdMain.motd2);
		e.setResponse(ping);
	}
}
