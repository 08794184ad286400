// Stand-in of the server API, not the server.
package org.bukkit;

public enum Material {
	STONE_SWORD, BOW, IRON_PICKAXE, COBBLESTONE, BREAD, ARROW, CHAINMAIL_CHESTPLATE, IRON_LEGGINGS, LEATHER_BOOTS, DIAMOND
}
