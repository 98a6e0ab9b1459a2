// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slot 0 is the main hand. */
public class PlayerInventory extends Inventory {

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36);
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }
}
