// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

/** Particle colours are not rendered. */
public final class Color {

    public static final Color RED = new Color();

    private Color() {}
}
