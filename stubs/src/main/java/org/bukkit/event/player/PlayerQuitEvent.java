// Stand-in of the server API, not the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player);
	}
}
