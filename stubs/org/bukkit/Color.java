// Stand-in for the Bukkit API: the colours of leather armour.
package org.bukkit;

public final class Color {

	public static final Color RED = new Color("RED");
	public static final Color BLUE = new Color("BLUE");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Bukkit prints RGB values instead.
		return name;
	}
}
