// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] shape;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public ShapedRecipe shape(String... shape) {
        this.shape = shape.clone();
        return this;
    }

    public String[] getShape() {
        return shape.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    /** Server part: the material a shape letter stands for, null for none. */
    public Material getIngredient(char key) {
        return ingredients.get(key);
    }
}
