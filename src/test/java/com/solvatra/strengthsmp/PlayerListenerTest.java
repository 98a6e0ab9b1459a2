/*
 * Covers what happens on join, rejoin after a restart, death and strength potion effects: default
 * values for new players, kept data and silence for returning ones, the shell dropped on death,
 * and blocking of the vanilla strength potion. restart disables the plug-in and enables it again
 * on the same data folder, so persistence is tested through the real file.
 */
package com.solvatra.strengthsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class PlayerListenerTest extends ServerTest {

    @Test
    void newPlayerGetsDefaultStrengthAndIsToldTheirWeapon() {
        Player steve = server.join("Steve");
        assertEquals(0, plugin.getStrengthManager().getStrength(steve));
        WeaponType weapon = plugin.getStrengthManager().getWeapon(steve);
        assertNotNull(weapon);
        // The first chat message a new player gets ends with the coloured name of the weapon given
        // to them.
        assertTrue(steve.getMessages().get(0).endsWith(MessageUtil.color(weapon.getDisplay())));
    }

    @Test
    void returningPlayerKeepsStrengthWeaponAndTrustAcrossRestart() throws Exception {
        Player steve = player("Steve", 3, WeaponType.BOW, Material.BOW);
        server.dispatchCommand(steve, "trust Alex");
        // Strength, weapon and the trusted name must survive a disable and a new enable on the
        // same data folder.
        restart();
        steve = server.join("Steve");
        assertEquals(3, plugin.getStrengthManager().getStrength(steve));
        assertEquals(WeaponType.BOW, plugin.getStrengthManager().getWeapon(steve));
        assertEquals(Set.of("Alex"), plugin.getStore().getTrusted(steve.getUniqueId()));
        // A returning player gets no weapon message, unlike a new player.
        assertTrue(steve.getMessages().isEmpty());
    }

    @Test
    void deathAboveMinimumDropsOneShellAndCostsOne() {
        Player steve = player("Steve", -2, WeaponType.SWORD, Material.AIR);
        steve.damage(100);
        // Death at -2 costs one point, to -3, and drops one shell into the world.
        assertEquals(-3, plugin.getStrengthManager().getStrength(steve));
        assertEquals(1, shellsDropped());

        steve.setHealth(20);
        // At -3 a second death costs nothing and drops no further shell, so the count stays at
        // one.
        steve.damage(100);
        assertEquals(-3, plugin.getStrengthManager().getStrength(steve));
        assertEquals(1, shellsDropped());
    }

    private long shellsDropped() {
        // Counts only dropped item entities whose stack is a Strength Shell.
        return server.getWorld("world").getEntities().stream()
                .filter(e -> e instanceof Item item && plugin.getItems().isStrengthShell(item.getItemStack())).count();
    }

    @Test
    void vanillaStrengthPotionIsBlockedAndPluginEffectPasses() {
        Player steve = player("Steve", 0, WeaponType.SWORD, Material.AIR);
        PotionEffect strength = new PotionEffect(PotionEffectType.STRENGTH, 200, 0);
        var drink = new EntityPotionEffectEvent(steve, null, strength,
                EntityPotionEffectEvent.Cause.POTION_DRINK, EntityPotionEffectEvent.Action.ADDED);
        server.getPluginManager().callEvent(drink);
        assertTrue(drink.isCancelled());

        // Applying the effect directly, not through a drink, is not blocked.
        assertTrue(steve.addPotionEffect(strength));
        // The option is read each time the event fires, so turning it off lets the same drink
        // event through.
        plugin.getConfig().set("strength.block-strength-potion", false);
        drink.setCancelled(false);
        server.getPluginManager().callEvent(drink);
        assertFalse(drink.isCancelled());
    }
}
