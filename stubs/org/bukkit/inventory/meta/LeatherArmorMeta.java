// Stand-in for the Bukkit API: the meta of leather armour, which has a colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {

	Color getColor();

	void setColor(Color color);
}
