package com.solvatra.strengthsmp.gui;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The weapon info screen: one Items.weaponInfo item per weapon type. Screens it opens have this
 * instance as their holder, which is how their clicks are told apart and cancelled.
 */
public class InfoGUI implements Listener, InventoryHolder {

    private final StrengthSMP plugin;

    public InfoGUI(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    /** Builds a new screen each time, so it shows the current config values. */
    @Override
    public Inventory getInventory() {
        Inventory inventory = Bukkit.createInventory(this, 9, MessageUtil.color("&8ᴡᴇᴀᴘᴏɴs"));
        for (WeaponType type : WeaponType.values()) {
            inventory.addItem(plugin.getItems().weaponInfo(type));
        }
        return inventory;
    }

    public void open(Player player) {
        player.openInventory(getInventory());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (event.getInventory().getHolder() == this) {
            event.setCancelled(true);
        }
    }
}
