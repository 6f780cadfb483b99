// Stand-in for the Bukkit API: a player's 36 slots and four armour pieces.
package org.bukkit.inventory;

public interface PlayerInventory {

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack item);

	void clear();

	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	void setHelmet(ItemStack item);

	void setChestplate(ItemStack item);

	void setLeggings(ItemStack item);

	void setBoots(ItemStack item);
}
