// Stand-in of the server API, not the server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private boolean flying, allowFlight;

	public Player(String name, Collection<String> permissions) {
		super(name, permissions);
	}

	public String getDisplayName() {
		return getName();
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(getName().getBytes());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		// Leaves flight as it is; Bukkit allows flight in creative and removes it in survival.
		this.gameMode = gameMode;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		// No check here; Bukkit throws when flight isn't allowed.
		this.flying = flying;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}
}
