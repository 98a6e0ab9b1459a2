/*
 * Reads and changes each player's strength score and weapon type, keyed by player UUID and kept in
 * the plugin's store, while the allowed strength range comes from the plugin config. Strength
 * writes go through setStrength, which clamps, whereas addStrength refuses any step that would
 * leave the range. randomWeapon draws a different WeaponType, stores it and tells the player with
 * a chat message and a sound.
 */
package com.solvatra.strengthsmp.strength;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.Random;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StrengthManager {

    private final StrengthSMP plugin;
    private final Random random = new Random();

    public StrengthManager(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    /**
     * The bounds are read from the config on every call; 5 and -3 apply only when the keys are
     * absent.
     */
    public int getMax() {
        return plugin.getConfig().getInt("strength.max", 5);
    }

    public int getMin() {
        return plugin.getConfig().getInt("strength.min", -3);
    }

    public int getStrength(Player player) {
        return plugin.getStore().getStrength(player.getUniqueId());
    }

    public void setStrength(Player player, int value) {
        int min = getMin();
        int max = getMax();
        // Clamps into [min, max]: with min -3 and max 5, a value of 9 is stored as 5 and -7 as -3.
        int clamped = Math.max(min, Math.min(max, value));
        plugin.getStore().setStrength(player.getUniqueId(), clamped);
    }

    public boolean addStrength(Player player, int delta) {
        int current = getStrength(player);
        int target = current + delta;
        // This rejects rather than clamps: at 4 with max 5, a delta of 2 gives 6, so false is
        // returned and nothing is stored.
        if (target > getMax() || target < getMin()) return false;
        setStrength(player, target);
        return true;
    }

    public WeaponType getWeapon(Player player) {
        return plugin.getStore().getWeapon(player.getUniqueId());
    }

    public void setWeapon(Player player, WeaponType type) {
        plugin.getStore().setWeapon(player.getUniqueId(), type);
    }

    public void randomWeapon(Player player) {
        UUID uuid = player.getUniqueId();
        WeaponType previous = plugin.getStore().getWeapon(uuid);
        // Every enum constant is a candidate, so adding a WeaponType widens the draw.
        WeaponType[] values = WeaponType.values();
        WeaponType next;
        // Reroll until the weapon differs from the current one, unless only one type exists
        do {
            next = values[random.nextInt(values.length)];
        } while (next == previous && values.length > 1);
        plugin.getStore().setWeapon(uuid, next);
        player.sendMessage(MessageUtil.color("&x&F&F&D&2&5&C&lʏ&x&E&5&B&4&3&2&lᴏ&x&D&0&9&C&1&1&lᴜ&x&C&6&9&0&0&0&lʀ &x&C&6&9&0&0&0&lɴᴇᴡ ᴡᴇᴀᴘᴏɴ ᴛʏᴘᴇ ɪs ") + MessageUtil.color(next.getDisplay()));
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
    }

    public void sendStrengthMessage(Player player) {
        int s = getStrength(player);
        String raw;
        // Only positive values get an explicit plus; zero and negatives print as the integer
        // itself, so -2 keeps its own minus sign.
        if (s > 0) raw = "&c&l+&4&l" + s; else raw = "&4&l" + s;
        String prefix = "&x&F&F&D&2&5&C&ls&x&E&3&B&1&2&E&lᴛ&x&D&4&A&1&1&7&lʀ&x&C&6&9&0&0&0&lᴇɴɢᴛʜ&7: ";
        player.sendMessage(MessageUtil.color(prefix + raw));
    }
}
