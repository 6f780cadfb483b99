// Stand-in for the Bukkit API: what an item carries beside its type and amount.
package org.bukkit.inventory.meta;

public interface ItemMeta {

	String getDisplayName();

	void setDisplayName(String name);
}
