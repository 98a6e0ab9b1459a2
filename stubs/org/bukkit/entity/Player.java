// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** What a player is sent, in chat and in the action bar, is kept for the caller to read. */
public class Player extends LivingEntity implements CommandSender, InventoryHolder {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final List<String> messages = new ArrayList<>();
    private final List<String> actionBar = new ArrayList<>();
    private final Map<Material, Long> cooldownUntil = new EnumMap<>(Material.class);
    private final Spigot spigot = new Spigot();
    /**
     * Stays as set, 1 by default, where the real value falls after a swing and recharges with
     * time.
     */
    private float attackCooldown = 1;
    private boolean op;
    private InventoryView openInventory;

    /** An offline-mode player: the name alone gives the UUID. */
    public Player(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        // Kept in the list here instead of being shown to a client.
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getActionBar() {
        return actionBar;
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            (type == ChatMessageType.ACTION_BAR ? actionBar : messages).add(BaseComponent.toPlainText(components));
        }
    }

    /**
     * Does nothing here; the real call plays the sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Ticks left before the material can be used again. */
    public int getCooldown(Material material) {
        long left = cooldownUntil.getOrDefault(material, 0L) - Bukkit.getScheduler().getCurrentTick();
        return (int) Math.max(0, left);
    }

    public void setCooldown(Material material, int ticks) {
        cooldownUntil.put(material, Bukkit.getScheduler().getCurrentTick() + ticks);
    }

    public float getAttackCooldown() {
        return attackCooldown;
    }

    /** Server part: how far the swing has recharged, 0 to 1. */
    public void setAttackCooldown(float attackCooldown) {
        this.attackCooldown = attackCooldown;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only the op default decides here; the real check also counts granted permissions.
        return Bukkit.getServer().hasPermissionByDefault(name, op);
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    protected void die() {
        Bukkit.getServer().getPluginManager().callEvent(new PlayerDeathEvent(this));
    }
}
