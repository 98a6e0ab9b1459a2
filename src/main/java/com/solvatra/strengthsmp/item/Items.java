/*
 * Builds the two crafted shell items and the weapon info display items, and recognizes the crafted
 * items again later. Both shell items use the nautilus shell material and differ only in the
 * custom model data number that build stamps, and matches compares against the same constants, so
 * creating and recognizing an item stay in step. Names and lore lines pass through
 * MessageUtil.color before they are stored in the meta. The only state is the plugin reference,
 * and weaponInfo reads the config again on each call, so config changes show up in newly built
 * items.
 */
package com.solvatra.strengthsmp.item;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the custom items (Strength Shell, Reroll Item, weapon display
 * items) and provides identification helpers. Items are identified by a
 * Material + custom model data int.
 */
public final class Items {

    // Custom model data values identify which custom item an item is.
    public static final int CMD_STRENGTH = 12345;
    /**
     * CMD_REROLL shares its material with CMD_STRENGTH, so this number is the only thing that
     * tells a reroll item from a strength shell, and the two values must stay different.
     */
    public static final int CMD_REROLL = 12346;
    public static final int CMD_BUBBLE = 12347;
    public static final int CMD_BEAM = 12348;
    public static final int CMD_SPIRAL = 12349;

    /**
     * Used only for config reads in weaponInfo.
     */
    private final StrengthSMP plugin;

    public Items(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    // ---------- custom items ----------

    public ItemStack strengthShell() {
        // The name and lore use & colour codes, which build turns into display colours through
        // MessageUtil.color.
        return build(Material.NAUTILUS_SHELL, CMD_STRENGTH,
                "&x&F&F&0&0&0&0&ls&x&E&3&0&0&0&0&l\u1d1b&x&C&7&0&0&0&0&l\u0280&x&A&B&0&0&0&0&l\u1d07&x&8&F&0&0&0&0&l\u0274&x&8&F&0&0&0&0&l\u0262&x&8&F&0&0&0&0&l\u1d1b&x&8&F&0&0&0&0&l\u029c",
                Arrays.asList("&f\u0280\u026a\u0262\u029c\u1d1b \u1d04\u029f\u026a\u1d04\u1d0b \u1d1b\u1d0f \u0262\u1d00\u026a\u0274 &4+1&f s\u1d1b\u0280\u1d07\u0274\u0262\u1d1b\u029c"));
    }

    /**
     * Same material as strengthShell but a different model data number, so isStrengthShell returns
     * false for this item and isReroll returns true.
     */
    public ItemStack rerollItem() {
        return build(Material.NAUTILUS_SHELL, CMD_REROLL,
                "&x&F&F&D&2&5&C&l\u0280&x&E&C&B&C&3&D&l\u1d07&x&D&9&A&6&1&F&l\u0280&x&C&6&9&0&0&0&l\u1d0f\u029f\u029f &x&C&6&9&0&0&0&l\u1d21\u1d07\u1d00\u1d18\u1d0f\u0274",
                Arrays.asList("&f\u0280\u026a\u0262\u029c\u1d1b \u1d04\u029f\u026a\u1d04\u1d0b \u1d1b\u1d0f \u0280\u1d07\u0280\u1d0f\u029f\u029f \u028f\u1d0f\u1d1c\u0280 \u1d21\u1d07\u1d00\u1d18\u1d0f\u0274"));
    }

    /**
     * Returns false for null, for any other material, and for items that have no meta or no custom
     * model data.
     */
    public boolean isStrengthShell(ItemStack item) {
        return matches(item, Material.NAUTILUS_SHELL, CMD_STRENGTH);
    }

    public boolean isReroll(ItemStack item) {
        return matches(item, Material.NAUTILUS_SHELL, CMD_REROLL);
    }

    // ---------- weapon info display items ----------

    public ItemStack weaponInfo(WeaponType type) {
        // Charge counts are looked up per weapon under keys such as "passive-charge." plus the
        // weapon id, and fall back to 3 and 5 when missing, so with an empty config the sword lore
        // shows 3 and 5.
        int p = plugin.getConfig().getInt("passive-charge." + type.getId(), 3);
        int u = plugin.getConfig().getInt("ultimate-charge." + type.getId(), 5);
        // Each case splices p and u into its lore text. The shield case uses no config values, and
        // only the sword case also reads a multiplier, "sword.ultimate-multiplier", which defaults
        // to 1.5.
        switch (type) {
            case SWORD:
                return display(type, Arrays.asList(
                        "&c\ud83e\udc3a &f\u0262\u1d07\u1d1b \u1d00 " + p + " \u029c\u026a\u1d1b \u1d04\u1d0f\u1d0d\u0299\u1d0f \u1d1b\u1d0f \u1d0d\u1d00\u1d0b\u1d07 \u028f\u1d0f\u1d1c\u0280",
                        "&c\ud83e\udc3a &f\u0274\u1d07x\u1d1b \u1d00\u1d1b\u1d1b\u1d00\u1d04\u1d0bs \u1d00\u1d1c\u1d1b\u1d0f-\u1d04\u0280\u026a\u1d1b",
                        "",
                        "&c\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&c\ud83e\udc3a &f\u0262\u1d07\u1d1b \u1d00 " + u + " \u029c\u026a\u1d1b \u1d04\u1d0f\u1d0d\u0299\u1d0f \u1d1b\u1d0f \u1d05\u1d1c\u1d00\u029f-\u1d21\u026a\u1d07\u029f\u1d05",
                        "&c\ud83e\udc3a &f\u1d00\u0274\u1d05 \u1d05\u1d07\u1d00\u029f " + plugin.getConfig().getDouble("sword.ultimate-multiplier", 1.5) + "x \u1d05\u1d00\u1d0d\u1d00\u0262\u1d07"));
            case AXE:
                return display(type, Arrays.asList(
                        "&7\ud83e\udc3a &f\u0262\u1d07\u1d1b " + p + " \u1d04\u0280\u026a\u1d1bs \u1d1b\u1d0f s\u1d1b\u1d1c\u0274 \u028f\u1d0f\u1d1c\u0280 \u1d07\u0274\u1d07\u1d0d\u028f",
                        "",
                        "&7\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&7\ud83e\udc3a &f\u0262\u1d07\u1d1b " + u + " \u1d04\u0280\u026a\u1d1bs, s\u1d1b\u1d0f\u0280\u1d07 \u028f\u1d0f\u1d1c\u0280 \u0274\u1d07x\u1d1b",
                        "&7\ud83e\udc3a &f\u029c\u026a\u1d1bs \u1d00\u0274\u1d05 \u0280\u1d07\u029f\u1d07\u1d00s\u1d07 \u1d1b\u029c\u1d07\u1d0d \u1d00\u1d1b \u1d0f\u0274\u1d04\u1d07"));
            case TRIDENT:
                return display(type, Arrays.asList(
                        "&b\ud83e\udc3a &f\u1d07\u1d20\u1d07\u0280\u028f " + p + " \u029c\u026a\u1d1bs s\u1d1c\u1d0d\u1d0d\u1d0f\u0274 \u029f\u026a\u0262\u029c\u1d1b\u0274\u026a\u0274\u0262",
                        "",
                        "&b\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&b\ud83e\udc3a &f\u0262\u1d07\u1d1b " + u + " \u029c\u026a\u1d1bs \u1d1b\u1d0f \u0280\u026a\u1d05\u1d07 \u1d00 \u1d21\u1d00\u1d1b\u1d07\u0280 \u1d21\u1d00\u1d20\u1d07"));
            case SHIELD:
                return display(type, Arrays.asList(
                        "&a\ud83e\udc3a &f\u1d1b\u1d00\u1d0b\u1d07 20% \u029f\u1d07ss \u1d05\u1d00\u1d0d\u1d00\u0262\u1d07 \u1d21\u029c\u026a\u029f\u1d07 s\u1d1b\u1d1c\u0274\u0274\u1d07\u1d05",
                        "",
                        "&a\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&a\ud83e\udc3a &f\u0299\u1d07\u1d04\u1d0f\u1d0d\u1d07 \u026a\u1d0d\u1d0d\u1d0f\u0280\u1d1b\u1d00\u029f \u0493\u1d0f\u0280 15s"));
            case BOW:
                return display(type, Arrays.asList(
                        "&6\ud83e\udc3a &f\u1d07\u1d20\u1d07\u0280\u028f " + p + " s\u029c\u1d0f\u1d1b \u029c\u1d0f\u1d0d\u1d07s \u1d0f\u0274 \u1d1b\u029c\u1d07 \u0274\u1d07\u1d00\u0280\u1d07s\u1d1b \u1d1b\u1d00\u0280\u0262\u1d07\u1d1b",
                        "",
                        "&6\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&6\ud83e\udc3a &f\u0262\u1d07\u1d1b " + u + " \u029c\u026a\u1d1bs \u1d1b\u1d0f s\u029c\u1d0f\u1d0f\u1d1b \u1d18\u1d0f\u1d21\u1d07\u0280\u0493\u1d1c\u029f \u0299\u1d07\u1d00\u1d0ds"));
            case CROSSBOW:
                return display(type, Arrays.asList(
                        "&e\ud83e\udc3a &f\u1d07\u1d20\u1d07\u0280\u028f " + p + " s\u029c\u1d0f\u1d1bs \u1d05\u1d07\u1d00\u029f 2x \u1d05\u1d00\u1d0d\u1d00\u0262\u1d07",
                        "",
                        "&e\u1d1c\u029f\u1d1b\u026a\u1d0d\u1d00\u1d1b\u1d07:",
                        "&e\ud83e\udc3a &f\u0262\u1d07\u1d1b " + u + " \u029c\u026a\u1d1bs \u1d1b\u1d0f \u029f\u1d07\u1d00s\u029c & \u1d18\u1d1c\u029f\u029f \u1d07\u0274\u1d07\u1d0d\u026a\u1d07s"));
            // Any weapon type without a case gets its display name but an empty lore list.
            default:
                return display(type, new ArrayList<>());
        }
    }

    /**
     * Unlike build, this sets no custom model data, so matches never treats a display item as a
     * shell or reroll item.
     */
    private ItemStack display(WeaponType type, List<String> lore) {
        ItemStack item = new ItemStack(type.getMaterial());
        ItemMeta meta = item.getItemMeta();
        // When getItemMeta returns null, the bare item is returned with no name or lore.
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color(type.getDisplay()));
            List<String> colored = new ArrayList<>();
            for (String line : lore) colored.add(MessageUtil.color(line));
            meta.setLore(colored);
            // The meta is written back because edits to it do not reach the item until setItemMeta
            // is called.
            item.setItemMeta(meta);
        }
        return item;
    }

    // ---------- helpers ----------

    private ItemStack build(Material material, int cmd, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color(name));
            List<String> colored = new ArrayList<>();
            for (String line : lore) colored.add(MessageUtil.color(line));
            meta.setLore(colored);
            // This is the number that matches later compares, which is how isStrengthShell and
            // isReroll recognize the item.
            meta.setCustomModelData(cmd);
            item.setItemMeta(meta);
        }
        return item;
    }

    private boolean matches(ItemStack item, Material material, int cmd) {
        // The null check comes first so that getType is never called on null.
        if (item == null || item.getType() != material) return false;
        if (!item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        // hasCustomModelData is checked first because getCustomModelData is only defined when the
        // item has model data.
        return meta.hasCustomModelData() && meta.getCustomModelData() == cmd;
    }
}
