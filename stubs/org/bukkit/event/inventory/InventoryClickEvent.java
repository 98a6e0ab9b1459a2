// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A click in the screen a player has open. */
public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view) {
        this.view = view;
    }

    /** The screen's own (top) inventory. */
    public Inventory getInventory() {
        return view.getTopInventory();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
