// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {

    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
