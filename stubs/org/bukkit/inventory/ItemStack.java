// Stand-in for the Bukkit API: a stack of items of one type, with its meta.
package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private String displayName;
	private Color color;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack item) {
		this(item.type, item.amount);
		setItemMeta(item.getItemMeta());
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy: a change shows on the item once it is set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		Meta meta = type.name().startsWith("LEATHER_") ? new LeatherMeta() : new Meta();
		meta.name = displayName;
		meta.color = color;
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		// A null meta throws here; Bukkit clears the meta instead.
		displayName = meta.getDisplayName();
		color = meta instanceof LeatherArmorMeta ? ((LeatherArmorMeta) meta).getColor() : null;
		return true;
	}

	private static class Meta implements ItemMeta {

		String name;
		Color color;

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}
	}

	private static class LeatherMeta extends Meta implements LeatherArmorMeta {

		@Override
		public Color getColor() {
			// Null until set; Bukkit gives the default leather colour, never null.
			return color;
		}

		@Override
		public void setColor(Color color) {
			this.color = color;
		}
	}
}
