/*
 * Lists the weapon kinds a player can be given. Each pairs a lowercase id, the Bukkit Material of
 * its item and a color-coded label that is passed through MessageUtil.color when shown. fromId
 * maps text back to a constant by comparing it against the ids, not the enum names.
 */
package com.solvatra.strengthsmp.weapon;

import org.bukkit.Material;

public enum WeaponType {
    TRIDENT("trident", Material.TRIDENT, "&x&5&C&B&5&F&C&l🔱 &x&4&1&8&C&D&9&lᴛ&x&3&3&7&8&C&8&lʀ&x&2&6&6&3&B&6&lɪ&x&1&8&4&F&A&5&lᴅ&x&1&8&4&F&A&5&lᴇ&x&1&8&4&F&A&5&lɴ&x&1&8&4&F&A&5&lᴛ"),
    SWORD("sword", Material.NETHERITE_SWORD, "&x&F&C&5&C&5&C&l🗡 &x&D&1&3&A&3&A&ls&x&B&B&2&9&2&9&lᴡ&x&A&5&1&8&1&8&lᴏ&x&A&5&1&8&1&8&lʀ&x&A&5&1&8&1&8&lᴅ"),
    AXE("axe", Material.NETHERITE_AXE, "&x&9&F&9&F&9&F&l🪓 &x&6&E&6&E&6&E&lᴀ&x&5&5&5&5&5&5&lx&x&5&5&5&5&5&5&lᴇ"),
    SHIELD("shield", Material.SHIELD, "&x&8&C&F&C&5&C&l🛡 &x&5&C&D&1&3&A&ls&x&4&3&B&B&2&9&lʜ&x&2&B&A&5&1&8&lɪ&x&2&B&A&5&1&8&lᴇ&x&2&B&A&5&1&8&lʟ&x&2&B&A&5&1&8&lᴅ"),
    BOW("bow", Material.BOW, "&x&F&F&A&B&2&9&l🏹 &x&E&2&7&E&0&E&lʙ&x&D&4&6&7&0&0&lᴏ&x&D&4&6&7&0&0&lᴡ"),
    CROSSBOW("crossbow", Material.CROSSBOW, "&x&F&4&F&F&8&9&l➶ &x&F&8&F&9&6&9&lᴄ&x&F&B&F&7&5&9&lʀ&x&F&D&F&4&4&9&lᴏ&x&F&F&F&1&3&9&ls&x&F&F&F&1&3&9&ls&x&F&F&F&1&3&9&lʙ&x&F&F&F&1&3&9&lᴏ&x&F&F&F&1&3&9&lᴡ");

    /**
     * This is the lookup key for fromId. The ids here match the lowercased constant names, but
     * fromId compares against this field only.
     */
    private final String id;
    private final Material material;
    private final String display;

    WeaponType(String id, Material material, String display) {
        this.id = id;
        this.material = material;
        this.display = display;
    }

    public String getId() {
        return id;
    }

    public Material getMaterial() {
        return material;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Scans linearly and ignores case, so "Bow" and "BOW" both give BOW. A null input or an
     * unknown id gives null, which callers must handle.
     */
    public static WeaponType fromId(String id) {
        if (id == null) return null;
        for (WeaponType type : values()) {
            if (type.id.equalsIgnoreCase(id)) return type;
        }
        return null;
    }
}
