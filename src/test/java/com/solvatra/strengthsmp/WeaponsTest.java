/*
 * Plays each of the six weapons as a player would, building its charge with hits or arrows and
 * then firing /ability, and checks damage, velocities, effects and messages. hit measures damage
 * as the health lost, and assertVelocity rounds each component to two decimals before comparing.
 * Mobs start with 100 health so several hits never kill them.
 */
package com.solvatra.strengthsmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** Each weapon charged as a player would, then its ultimate fired with /ability. */
class WeaponsTest extends ServerTest {

    private Mob mob(Player near, double x, double z) {
        Mob mob = new Mob(near.getLocation().add(x, 0, z));
        mob.setHealth(100);
        return mob;
    }

    /** Damage that a hit of the given size really dealt. */
    private double hit(Player attacker, LivingEntity victim, double damage) {
        double before = victim.getHealth();
        // Damage dealt with the attacker as source goes through the plug-in's damage listeners, so
        // the difference includes passives and ultimates.
        victim.damage(damage, attacker);
        return before - victim.getHealth();
    }

    private void assertVelocity(double x, double y, double z, Entity entity) {
        Vector v = entity.getVelocity();
        // Rounds each component to two decimals, so 1.414 compares equal to 1.41.
        assertEquals(List.of(x, y, z), List.of(round(v.getX()), round(v.getY()), round(v.getZ())));
    }

    private double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    @Test
    void swordThirdFullSwingAndUltimateMultiply() {
        Player steve = player("Steve", 5, WeaponType.SWORD, Material.NETHERITE_SWORD);
        Mob mob = mob(steve, 2, 0);
        // Four plain hits of 4: the first two deal 4, the third and fourth deal 6.
        assertEquals(List.of(4.0, 4.0, 6.0, 6.0), List.of(hit(steve, mob, 4), hit(steve, mob, 4),
                hit(steve, mob, 4), hit(steve, mob, 4)));
        hit(steve, mob, 4);
        // By the fifth hit the ultimate is charged and the player is told it is READY.
        assertTrue(lastMessage(steve).contains("READY"));

        server.dispatchCommand(steve, "ability");
        // A half-charged swing still deals 6 during the ultimate, and 4 again once the ultimate
        // has ended after 201 ticks.
        steve.setAttackCooldown(0.5f);
        assertEquals(6, hit(steve, mob, 4));
        server.tick(201);
        assertEquals(4, hit(steve, mob, 4));
    }

    @Test
    void axeCritsStunAndUltimateBanksDamage() {
        Player steve = player("Steve", 5, WeaponType.AXE, Material.NETHERITE_AXE);
        Player bob = player("Bob", 0, WeaponType.SWORD, Material.AIR);
        Mob mob = mob(steve, 2, 0);
        // Being off the ground with a fall distance makes the hits count as crits. After three of
        // them the mob's AI is switched off for 20 ticks.
        steve.setOnGround(false);
        steve.setFallDistance(1);
        hit(steve, mob, 2);
        hit(steve, mob, 2);
        assertTrue(mob.hasAI());
        hit(steve, mob, 2);
        assertFalse(mob.hasAI());
        server.tick(20);
        assertTrue(mob.hasAI());

        for (int i = 0; i < 3; i++) hit(steve, bob, 1);
        Location from = bob.getLocation();
        PlayerMoveEvent sideways = new PlayerMoveEvent(bob, from, from.clone().add(1, 0, 0));
        server.getPluginManager().callEvent(sideways);
        // After three hits on a player, that player's sideways move is sent back to where it
        // started.
        assertSame(from, sideways.getTo());

        server.dispatchCommand(steve, "ability");
        // During the axe ultimate the hits deal nothing at first. The mob ends at 84 health once
        // 200 ticks have passed.
        assertEquals(0, hit(steve, mob, 5));
        assertEquals(0, hit(steve, mob, 5));
        server.tick(200);
        assertEquals(84, mob.getHealth());
    }

    @Test
    void tridentLightningSparesTrustedAndUltimatePushes() {
        Player steve = player("Steve", 5, WeaponType.TRIDENT, Material.TRIDENT);
        Player bob = player("Bob", 0, WeaponType.SWORD, Material.AIR);
        // Bob stands 2 blocks behind on z, and the mob stands 2 blocks along x.
        bob.teleport(steve.getLocation().add(0, 0, -2));
        Mob mob = mob(steve, 2, 0);
        server.dispatchCommand(steve, "trust Bob");
        for (int i = 0; i < 3; i++) hit(steve, mob, 1);
        List<Entity> strikes = new ArrayList<>(server.getWorld("world").getEntities());
        strikes.removeIf(e -> !(e instanceof LightningStrike));
        assertEquals(1, strikes.size());
        // Three hits on the mob bring one lightning strike, exactly on the mob.
        assertEquals(0, mob.getLocation().distanceSquared(strikes.get(0).getLocation()));
        for (int i = 0; i < 3; i++) hit(steve, bob, 1);
        // Trusted Bob is spared, so three hits on him add no lightning and the count stays at one.
        assertEquals(1, server.getWorld("world").getEntities().stream().filter(e -> e instanceof LightningStrike).count());

        server.dispatchCommand(steve, "ability");
        server.tick(1);
        // One tick after the ultimate, Steve moves forward on z while the mob is pushed away along
        // x. Trusted Bob stays still.
        assertVelocity(0, 0.1, 0.9, steve);
        assertVelocity(1.6, 0.4, 0, mob);
        assertVelocity(0, 0, 0, bob);
    }

    @Test
    void shieldCutsDamageOnCooldownAndUltimateCancelsHitsThenTicksDown() {
        Player steve = player("Steve", 5, WeaponType.SHIELD, Material.SHIELD);
        Mob zombie = mob(steve, 2, 0);
        steve.setCooldown(Material.SHIELD, 100);
        steve.damage(10, zombie);
        // With the shield on cooldown, 10 damage costs only 8, so health goes from 20 to 12.
        assertEquals(12, steve.getHealth());

        server.dispatchCommand(steve, "ability");
        steve.damage(10, zombie);
        // During the ultimate the hit is cancelled, health stays 12, and the zombie is knocked
        // back along x.
        assertEquals(12, steve.getHealth());
        assertVelocity(1, 0.3, 0, zombie);

        server.tick(1400);
        // Over 1400 ticks (70 s) the action bar counts down from 9 s to 1 s. The shield then
        // reports charged without any hits, and "Shield off cooldown!" is sent exactly once.
        assertEquals(List.of("§2🛡 9s", "§2🛡 8s", "§2🛡 7s", "§2🛡 6s", "§2🛡 5s", "§2🛡 4s", "§2🛡 3s",
                "§2🛡 2s", "§2🛡 1s"), steve.getActionBar());
        server.dispatchCommand(steve, "cooldown");
        assertTrue(lastMessage(steve).contains("charged!"), lastMessage(steve));
        assertEquals(1, steve.getMessages().stream().filter(m -> m.contains("Shield off cooldown!")).count());
    }

    @Test
    void bowHomingShotAndBeamsSpareTrusted() {
        Player steve = player("Steve", 5, WeaponType.BOW, Material.BOW);
        Player bob = player("Bob", 0, WeaponType.SWORD, Material.AIR);
        server.dispatchCommand(steve, "trust Bob");
        bob.teleport(steve.getLocation().add(1, 0, 1));
        Mob target = mob(steve, 5, 5);
        // Three arrow hits arm a homing shot. Two ticks later it heads toward the mob at (5, 5),
        // with 1.41 on both x and z.
        for (int i = 0; i < 3; i++) server.hit(server.shoot(steve), target, 1);
        Arrow homing = server.shoot(steve);
        server.tick(2);
        assertVelocity(1.41, 0, 1.41, homing);

        server.hit(server.shoot(steve), target, 1);
        server.hit(server.shoot(steve), target, 1);
        bob.teleport(steve.getLocation().add(0, 0, 12));
        Mob inLine = mob(steve, 0, 8);
        server.dispatchCommand(steve, "ability");
        server.tick(40);
        assertTrue(inLine.getHealth() < 100);
        // The beam hits the mob in line at 8 blocks and spares trusted Bob at 12. The first target
        // takes only its five 1-damage arrows, 100 - 5 = 95.
        assertEquals(20, bob.getHealth());
        assertEquals(95, target.getHealth());
    }

    @Test
    void crossbowPassiveDoublesAndUltimatePulls() {
        Player steve = player("Steve", 5, WeaponType.CROSSBOW, Material.CROSSBOW);
        Mob mob = mob(steve, 0, 10);
        for (int i = 0; i < 3; i++) server.hit(server.shoot(steve), mob, 2);
        server.hit(server.shoot(steve), mob, 2);
        // Three arrows of 2 plus a doubled fourth of 4 give 100 - 6 - 4 = 90, and the fourth arrow
        // also makes the mob glow.
        assertEquals(90, mob.getHealth());
        assertNotNull(mob.getPotionEffect(PotionEffectType.GLOWING));

        server.hit(server.shoot(steve), mob, 2);
        server.dispatchCommand(steve, "ability");
        Arrow arrow = server.shoot(steve);
        assertTrue(arrow.isGlowing());
        server.hit(arrow, mob, 2);
        server.tick(1);
        // The glowing ultimate arrow pulls the mob toward Steve, who is at -z from it, within one
        // tick.
        assertVelocity(0, 0.1, -0.7, mob);
    }
}
