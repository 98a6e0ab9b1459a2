// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
