// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

public enum Material {
    AIR, TRIDENT, NETHERITE_SWORD, NETHERITE_AXE, SHIELD, BOW, CROSSBOW, NAUTILUS_SHELL,
    ENCHANTED_GOLDEN_APPLE, NETHERITE_INGOT, NETHER_STAR, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK
}
