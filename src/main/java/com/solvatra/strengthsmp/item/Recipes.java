/*
 * Registers two shaped crafting recipes whose results come from the plugin's Items builders, each
 * under a key scoped to the plugin.
 */
package com.solvatra.strengthsmp.item;

import com.solvatra.strengthsmp.StrengthSMP;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Registers the crafting recipes for the two custom items.
 */
public final class Recipes {

    /**
     * A private constructor, so the class is only used through its static register method.
     */
    private Recipes() {}

    public static void register(StrengthSMP plugin) {
        // plugin.getItems() must already be set up before register is called, because both recipe
        // results are built from it.
        Items items = plugin.getItems();

        // Strength Shell recipe
        ShapedRecipe strength = new ShapedRecipe(
                new NamespacedKey(plugin, "strength"), items.strengthShell());
        // The four corners take golden apples, the four edges netherite and the centre a nether
        // star.
        strength.shape("ANA", "NSN", "ANA");
        strength.setIngredient('A', Material.ENCHANTED_GOLDEN_APPLE);
        strength.setIngredient('N', Material.NETHERITE_INGOT);
        strength.setIngredient('S', Material.NETHER_STAR);
        plugin.getServer().addRecipe(strength);

        // Reroll item recipe
        ShapedRecipe reroll = new ShapedRecipe(
                new NamespacedKey(plugin, "reroll"), items.rerollItem());
        // The corners take iron blocks, the edges gold blocks and the centre a diamond block.
        reroll.shape("IGI", "GDG", "IGI");
        reroll.setIngredient('I', Material.IRON_BLOCK);
        reroll.setIngredient('G', Material.GOLD_BLOCK);
        reroll.setIngredient('D', Material.DIAMOND_BLOCK);
        plugin.getServer().addRecipe(reroll);
    }
}
