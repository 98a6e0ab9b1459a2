// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    private Bukkit() {}

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static Entity getEntity(UUID id) {
        return server.getEntity(id);
    }

    /**
     * The title argument is ignored in this stub, unlike Bukkit, where it becomes the title shown
     * on the opened inventory.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size);
    }
}
