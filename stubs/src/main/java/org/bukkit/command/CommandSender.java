// Stand-in of the server API, not the server.
package org.bukkit.command;

import java.util.Collection;

public class CommandSender {
	private final String name;
	private final Collection<String> permissions;

	public CommandSender(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Null grants everything, unlike Bukkit's op and permission checks.
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
