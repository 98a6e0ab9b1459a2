/*
 * Drives InteractListener, CombatListener and InfoGUI through simulated right-clicks, damage and
 * click events, then checks strength, weapons, item counts and whether events were cancelled.
 * Players are built with ServerTest.player, so each starts with a known strength, weapon and held
 * item.
 */
package com.solvatra.strengthsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvatra.strengthsmp.weapon.WeaponType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** InteractListener, CombatListener and InfoGUI. */
class ListenerTest extends ServerTest {

    @Test
    void strengthShellAddsOneUntilTheMaximum() {
        Player steve = player("Steve", 4, WeaponType.SWORD, Material.AIR);
        ItemStack shells = plugin.getItems().strengthShell();
        // Two shells are held, so each accepted use should leave one fewer.
        shells.setAmount(2);
        steve.getInventory().setItemInMainHand(shells);
        server.rightClick(steve);
        assertEquals(5, plugin.getStrengthManager().getStrength(steve));
        assertEquals(1, shells.getAmount());
        // At the maximum of 5 the click is refused, and the shell count stays at 1.
        server.rightClick(steve);
        assertEquals(5, plugin.getStrengthManager().getStrength(steve));
        assertEquals(1, shells.getAmount());

        // A plain nautilus shell is not a Strength Shell, so it leaves strength at 0.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.NAUTILUS_SHELL));
        plugin.getStrengthManager().setStrength(steve, 0);
        server.rightClick(steve);
        assertEquals(0, plugin.getStrengthManager().getStrength(steve));
    }

    @Test
    void rerollItemGivesANewWeapon() {
        Player steve = player("Steve", 0, WeaponType.SWORD, Material.AIR);
        steve.getInventory().setItemInMainHand(plugin.getItems().rerollItem());
        server.rightClick(steve);
        assertNotEquals(WeaponType.SWORD, plugin.getStrengthManager().getWeapon(steve));
        // The single reroll item is used up, which leaves the main hand empty.
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
    }

    @Test
    void trustedPlayersAreSparedMeleeAndArrows() {
        Player steve = player("Steve", 0, WeaponType.BOW, Material.BOW);
        Player alex = player("Alex", 0, WeaponType.SWORD, Material.AIR);
        Player bob = player("Bob", 0, WeaponType.SWORD, Material.AIR);
        server.dispatchCommand(steve, "trust Alex");
        // Melee and an arrow of 5 each against trusted Alex are cancelled, so his health stays at
        // 20.
        alex.damage(5, steve);
        server.hit(server.shoot(steve), alex, 5);
        assertEquals(20, alex.getHealth());
        bob.damage(5, steve);
        server.hit(server.shoot(steve), bob, 5);
        // Bob is not trusted, so both hits land: 20 - 5 - 5 = 10.
        assertEquals(10, bob.getHealth());
    }

    @Test
    void infoScreenShowsTheSixWeaponsAndKeepsThem() {
        Player steve = player("Steve", 0, WeaponType.SWORD, Material.AIR);
        // A bare /strengthsmp opens the info screen. addItem fills slots from the first one, so
        // slot i holds the weapon whose ordinal is i.
        server.dispatchCommand(steve, "strengthsmp");
        ItemStack[] shown = steve.getOpenInventory().getTopInventory().getContents();
        for (WeaponType type : WeaponType.values()) {
            assertTrue(plugin.getItems().weaponInfo(type).isSimilar(shown[type.ordinal()]), type.name());
        }
        InventoryClickEvent click = new InventoryClickEvent(steve.getOpenInventory());
        server.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());

        // A chest with no holder is not the info screen, so its clicks are not cancelled.
        InventoryClickEvent chestClick = new InventoryClickEvent(steve.openInventory(Bukkit.createInventory(null, 9, "Chest")));
        server.getPluginManager().callEvent(chestClick);
        assertFalse(chestClick.isCancelled());
    }
}
