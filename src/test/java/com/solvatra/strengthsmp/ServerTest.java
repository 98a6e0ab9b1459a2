/*
 * Base for the plug-in tests: before each test it builds a server on a fresh temporary folder and
 * enables StrengthSMP, keeping both in fields that subclasses use. Its helpers create players with
 * a set state, count items by kind, and read the last chat message.
 */
package com.solvatra.strengthsmp;

import com.solvatra.strengthsmp.weapon.WeaponType;

import java.io.File;
import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plug-in on the stand-in server, as the start example does. */
abstract class ServerTest {

    @TempDir
    File folder;
    Server server;
    StrengthSMP plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(folder);
        plugin = (StrengthSMP) server.enablePlugin();
    }

    /** Restarts the server on the same data folder. */
    void restart() throws Exception {
        // The same temporary folder is reused, so files written while disabling are read when
        // enabled again.
        server.disablePlugins();
        enable();
    }

    Player player(String name, int strength, WeaponType weapon, Material held) {
        Player player = server.join(name);
        // Strength goes through the manager, so values outside the allowed range are clamped as in
        // normal play.
        plugin.getStrengthManager().setStrength(player, strength);
        plugin.getStrengthManager().setWeapon(player, weapon);
        player.getInventory().setItemInMainHand(new ItemStack(held));
        return player;
    }

    int count(Player player, Predicate<ItemStack> kind) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // Sums stack amounts, so a stack of 2 counts as 2. Empty slots are null and skipped.
            if (item != null && kind.test(item)) count += item.getAmount();
        }
        return count;
    }

    String lastMessage(Player player) {
        // Fails if the player has received no messages.
        return player.getMessages().get(player.getMessages().size() - 1);
    }
}
