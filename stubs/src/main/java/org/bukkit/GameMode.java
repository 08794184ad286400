// Stand-in of the server API, not the server.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
