// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.inventory;

import java.util.HashMap;

/** Slots of item stacks; a stack whose amount falls to 0 leaves its slot empty. */
public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = contents[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        ItemStack[] items = new ItemStack[contents.length];
        for (int slot = 0; slot < items.length; slot++) items[slot] = getItem(slot);
        return items;
    }

    /** Stacks onto similar items first, then into empty slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int target = -1;
            for (int slot = 0; slot < contents.length && target < 0; slot++) {
                if (items[i].isSimilar(getItem(slot))) target = slot;
            }
            for (int slot = 0; slot < contents.length && target < 0; slot++) {
                if (getItem(slot) == null) target = slot;
            }
            if (target < 0) {
                left.put(i, items[i]);
            } else if (getItem(target) == null) {
                contents[target] = items[i].clone();
            } else {
                contents[target].setAmount(contents[target].getAmount() + items[i].getAmount());
            }
        }
        return left;
    }
}
