// Stand-in for the Bukkit API: the item types that the plug-in hands out.
package org.bukkit;

public enum Material {
	ARROW, BEACON, BOW, GOLDEN_APPLE, IRON_AXE, IRON_PICKAXE, LEATHER_BOOTS, LEATHER_CHESTPLATE,
	LEATHER_HELMET, LEATHER_LEGGINGS, LOG, STONE_SWORD
}
