// Stand-in of the server API, not the server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	/**
	 * This stub builds its own handle from the player's name, unlike CraftBukkit, where the server
	 * passes in the existing entity.
	 */
	private final EntityPlayer handle = new EntityPlayer(getName());

	public CraftPlayer(String name, Collection<String> permissions) {
		super(name, permissions);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
