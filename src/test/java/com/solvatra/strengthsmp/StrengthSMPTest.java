/*
 * Checks what enabling the plug-in sets up: the config file written into the plug-in's own data
 * folder, one CommandHandler serving as executor and tab completer for all six commands, and the
 * two crafting recipes. The craft calls lay out a 3x3 grid row by row and check which plug-in
 * item, if any, comes out.
 */
package com.solvatra.strengthsmp;

import static org.bukkit.Material.DIAMOND_BLOCK;
import static org.bukkit.Material.ENCHANTED_GOLDEN_APPLE;
import static org.bukkit.Material.GOLD_BLOCK;
import static org.bukkit.Material.IRON_BLOCK;
import static org.bukkit.Material.NETHERITE_INGOT;
import static org.bukkit.Material.NETHER_STAR;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvatra.strengthsmp.command.CommandHandler;

import java.io.File;

import org.bukkit.NamespacedKey;
import org.junit.jupiter.api.Test;

class StrengthSMPTest extends ServerTest {

    @Test
    void enableWritesConfigAndRegistersCommandsAndRecipes() {
        assertTrue(new File(folder, "StrengthSMP/config.yml").isFile());
        for (String name : new String[] { "strength", "withdraw", "trust", "ability", "cooldown", "strengthsmp" }) {
            // The same handler object must also be the tab completer, matching the class's two
            // roles.
            assertInstanceOf(CommandHandler.class, server.getPluginCommand(name).getExecutor());
            assertSame(server.getPluginCommand(name).getExecutor(), server.getPluginCommand(name).getTabCompleter());
        }
        assertNotNull(server.getRecipe(new NamespacedKey(plugin, "strength")));
        assertNotNull(server.getRecipe(new NamespacedKey(plugin, "reroll")));
    }

    @Test
    void recipesCraftTheShellAndTheRerollItem() {
        var a = ENCHANTED_GOLDEN_APPLE;
        var n = NETHERITE_INGOT;
        // Enchanted golden apples in the corners, netherite ingots on the edges and a nether star
        // in the middle craft a Strength Shell.
        assertTrue(plugin.getItems().isStrengthShell(server.craft(a, n, a, n, NETHER_STAR, n, a, n, a)));
        assertTrue(plugin.getItems().isReroll(server.craft(IRON_BLOCK, GOLD_BLOCK, IRON_BLOCK,
                GOLD_BLOCK, DIAMOND_BLOCK, GOLD_BLOCK, IRON_BLOCK, GOLD_BLOCK, IRON_BLOCK)));
        // With apples and ingots swapped the grid matches no recipe, so positions matter.
        assertNull(server.craft(n, a, n, a, NETHER_STAR, a, n, a, n));
    }
}
