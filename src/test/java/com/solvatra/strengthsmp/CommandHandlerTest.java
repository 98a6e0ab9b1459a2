/*
 * Runs each command through the server's dispatcher as a player, an operator or the console, and
 * checks the resulting strength, items, trust sets and last chat message. Each test starts from a
 * freshly enabled plug-in and helpers from ServerTest, so no state carries over between tests.
 * Usage errors are seen as the usage line arriving after the red error message.
 */
package com.solvatra.strengthsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvatra.strengthsmp.weapon.WeaponType;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandHandlerTest extends ServerTest {

    @Test
    void strengthShowsTheStrengthAndRefusesTheConsole() {
        Player steve = player("Steve", 3, WeaponType.SWORD, Material.AIR);
        server.dispatchCommand(steve, "strength");
        // Strength 3 must appear at the end of the colour-coded strength line.
        assertTrue(lastMessage(steve).endsWith("§c§l+§4§l3"));
        server.dispatchCommand(server.getConsoleSender(), "strength");
        assertEquals(List.of("§cOnly players can use this command."), server.getConsoleSender().getMessages());
    }

    @Test
    void withdrawTurnsStrengthIntoShells() {
        Player steve = player("Steve", 1, WeaponType.SWORD, Material.AIR);
        // Strength 1 minus 2 gives -1, and exactly two shells must end up in the inventory.
        server.dispatchCommand(steve, "withdraw 2");
        assertEquals(-1, plugin.getStrengthManager().getStrength(steve));
        assertEquals(2, count(steve, plugin.getItems()::isStrengthShell));

        server.dispatchCommand(steve, "withdraw x");
        // "x" parses as 0, so the command returns false and the server's usage line is the last
        // message.
        assertEquals("/withdraw [amount]", lastMessage(steve));
        // -1 minus 3 would be -4, which is below the minimum, so strength and shell count stay at
        // -1 and 2.
        server.dispatchCommand(steve, "withdraw 3");
        assertEquals(-1, plugin.getStrengthManager().getStrength(steve));
        assertEquals(2, count(steve, plugin.getItems()::isStrengthShell));
    }

    @Test
    void trustAddsListsAndRemoves() {
        Player steve = player("Steve", 0, WeaponType.SWORD, Material.AIR);
        server.dispatchCommand(steve, "trust Alex");
        server.dispatchCommand(steve, "trust");
        assertEquals("§7Trusted: §fAlex", lastMessage(steve));
        // A second "trust Alex" toggles the name out, leaving the store's live set empty.
        server.dispatchCommand(steve, "trust Alex");
        assertTrue(plugin.getStore().getTrusted(steve.getUniqueId()).isEmpty());
    }

    @Test
    void abilityNeedsStrengthAndCharge() {
        Player steve = player("Steve", 4, WeaponType.SWORD, Material.NETHERITE_SWORD);
        // At strength 4 the ultimate is refused for lack of strength. At 5 it gets as far as the
        // charge check.
        server.dispatchCommand(steve, "ability");
        assertTrue(lastMessage(steve).contains("enough strength"));
        plugin.getStrengthManager().setStrength(steve, 5);
        server.dispatchCommand(steve, "ability");
        assertTrue(lastMessage(steve).contains("not charged"));
    }

    @Test
    void cooldownTellsRunningThenSecondsLeft() {
        Player steve = player("Steve", 5, WeaponType.CROSSBOW, Material.CROSSBOW);
        // Charges the crossbow directly, so the cooldown reply starts out as "charged".
        plugin.getAbilityManager().charge(steve);
        server.dispatchCommand(steve, "cooldown");
        assertTrue(lastMessage(steve).contains("charged"));
        server.dispatchCommand(steve, "ability");
        // 100 ticks into the ultimate, the ability is neither cooling down nor ready, which reads
        // as "running".
        server.tick(100);
        server.dispatchCommand(steve, "cooldown");
        assertTrue(lastMessage(steve).contains("running"));
        // The 10 s ultimate ends at tick 200; five seconds of the 60 s cooldown have passed by 300.
        server.tick(200);
        server.dispatchCommand(steve, "cooldown");
        assertTrue(lastMessage(steve).contains("55s"), lastMessage(steve));
    }

    @Test
    void adminSetsStrengthAndWeaponOnlyForOperators() {
        Player admin = server.join("Admin");
        admin.setOp(true);
        Player alex = player("Alex", 0, WeaponType.SWORD, Material.AIR);
        // Alex is not an operator, so the set is refused and strength stays 0.
        server.dispatchCommand(alex, "strengthsmp set Alex 4");
        assertEquals(0, plugin.getStrengthManager().getStrength(alex));

        // 9 is clamped to the maximum of 5.
        server.dispatchCommand(admin, "strengthsmp set Alex 9");
        assertEquals(5, plugin.getStrengthManager().getStrength(alex));
        server.dispatchCommand(admin, "strengthsmp weapon Alex bow");
        assertEquals(WeaponType.BOW, plugin.getStrengthManager().getWeapon(alex));
        // An unknown weapon id gets an error, and the earlier bow choice remains.
        server.dispatchCommand(admin, "strengthsmp weapon Alex spoon");
        assertEquals("§cUnknown weapon: spoon.", lastMessage(admin));
        assertEquals(WeaponType.BOW, plugin.getStrengthManager().getWeapon(alex));
    }

    @Test
    void adminReloadReadsTheChangedConfig() throws Exception {
        Player admin = player("Admin", 0, WeaponType.SWORD, Material.AIR);
        admin.setOp(true);
        // The file on disk says 3 while memory says 5. Reload reads the file, and the later set
        // clamps 9 to the reloaded maximum of 3.
        plugin.getConfig().set("strength.max", 3);
        plugin.getConfig().save(new File(plugin.getDataFolder(), "config.yml"));
        plugin.getConfig().set("strength.max", 5);
        server.dispatchCommand(admin, "strengthsmp reload");
        server.dispatchCommand(admin, "strengthsmp set Admin 9");
        assertEquals(3, plugin.getStrengthManager().getStrength(admin));
    }

    @Test
    void tabCompletionOffersWeaponIds() {
        Player admin = server.join("Admin");
        admin.setOp(true);
        server.join("Alex");
        // The trailing space makes the last word empty, so every weapon id stays, in enum order.
        assertEquals(List.of("trident", "sword", "axe", "shield", "bow", "crossbow"),
                server.tabComplete(admin, "strengthsmp weapon Alex "));
        // "Al" filters out "Admin" and keeps "Alex".
        assertEquals(List.of("Alex"), server.tabComplete(admin, "trust Al"));
    }
}
