// Stand-in of the server API, not the server.
package org.bukkit.event;

public interface Listener {
}
