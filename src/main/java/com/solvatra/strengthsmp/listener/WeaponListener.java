/*
 * Applies weapon-based combo passives and ultimate charging to players in combat, using the
 * strength and ability managers. onDamage sends arrow hits to handleArrowDamage and melee hits to
 * the shield, sword, axe and trident handlers. onShoot marks crossbow arrows and starts bow
 * homing, and onProjectileHit counts ranged hits and drops the marks of shots that hit blocks. All
 * handlers share the combo counters, which are keyed per player and per key string. Bow homing
 * needs a particular order: a counted hit in onProjectileHit adds the player to homingShots, and
 * their next bow shot in onShoot uses that entry up.
 */
package com.solvatra.strengthsmp.listener;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class WeaponListener implements Listener {

    private final StrengthSMP plugin;

    /**
     * Holds one-element arrays so bump can raise a counter in place, keyed by the derived UUID
     * that bump and resetCombo build.
     */
    private final Map<UUID, int[]> combos = new HashMap<>();
    /**
     * Time of the last bump per derived key. resetCombo leaves this entry in place.
     */
    private final Map<UUID, Long> comboTime = new HashMap<>();
    /**
     * Arrows fired as passive crossbow shots. An entry is removed when the arrow first deals
     * damage or when it hits a block.
     */
    private final Set<UUID> passiveArrows = new HashSet<>();
    /**
     * Arrows fired while the crossbow ultimate is active. They are cleared the same way as
     * passiveArrows.
     */
    private final Set<UUID> crazyArrows = new HashSet<>();
    /**
     * Players whose next bow shot will home. The entry is set in onProjectileHit and removed in
     * onShoot.
     */
    private final Set<UUID> homingShots = new HashSet<>();

    // Increments the per-player combo counter for the key, restarting it when the time window has elapsed.
    private int bump(Player p, String key, long windowMs) {
        UUID id = p.getUniqueId();
        long now = System.currentTimeMillis();
        // A name-based UUID of "playerId:key" gives each player a separate counter for each key
        // string, so for example "swordP" and "swordU" count independently.
        UUID hk = UUID.nameUUIDFromBytes((id + ":" + key).getBytes());
        long last = comboTime.getOrDefault(hk, 0L);
        int[] holder = combos.getOrDefault(hk, new int[] { 0 });
        // A gap longer than the window restarts the count. With a 1500 ms window, a hit at 1000 ms
        // and then one at 2600 ms gives a gap of 1600, so the counter drops to 0 and then becomes
        // 1. On a key's first use, last is 0, so the count starts at 1.
        if (now - last > windowMs) holder[0] = 0;
        holder[0]++;
        combos.put(hk, holder);
        comboTime.put(hk, now);
        return holder[0];
    }

    /**
     * Only the counter is removed. The next bump creates a new holder starting from 0, so it
     * returns 1 whatever the stored time.
     */
    private void resetCombo(Player p, String key) {
        UUID hk = UUID.nameUUIDFromBytes((p.getUniqueId() + ":" + key).getBytes());
        combos.remove(hk);
    }

    public WeaponListener(StrengthSMP plugin) { this.plugin = plugin; }

    /**
     * The threshold comes from config and defaults to 0.
     */
    private boolean hasPassiveStrength(Player p) {
        return plugin.getStrengthManager().getStrength(p)
                >= plugin.getConfig().getInt("strength.min-to-have-passive", 0);
    }

    private boolean hasUltStrength(Player p) {
        return plugin.getStrengthManager().getStrength(p)
                >= plugin.getConfig().getInt("strength.min-to-activate-ability", 5);
    }

    /**
     * Treats a hit as critical when the player is airborne and falling, not in water, not riding
     * anything, and has an attack cooldown above 0.9.
     */
    private boolean isCritical(Player p) {
        return !p.isOnGround() && p.getFallDistance() > 0
                && !p.isInWater() && p.getVehicle() == null
                && p.getAttackCooldown() > 0.9f;
    }

    /**
     * Marks the ability as charged through the ability manager, then tells the player with a
     * message and a sound.
     */
    private void chargeUp(Player p, WeaponType w) {
        plugin.getAbilityManager().charge(p);
        p.sendMessage(MessageUtil.color("&aYour " + w.getId()
                + " ultimate is &lREADY&a! Use /ability"));
        p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.5f);
    }


    @EventHandler(priority = EventPriority.HIGH)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof LivingEntity victim)) return;

        // Arrow damage is handled on its own path and returns early, so shield defense and the
        // melee handlers never run for arrows.
        if (event.getDamager() instanceof AbstractArrow arrow) {
            handleArrowDamage(event, arrow, victim); return;
        }
        // This runs before the attacker is checked to be a player, so a shield holder is also
        // defended against mobs.
        if (victim instanceof Player defender) handleShieldDefense(event, defender);
        if (!(event.getDamager() instanceof Player attacker)) return;

        WeaponType weapon = plugin.getStrengthManager().getWeapon(attacker);
        if (weapon == null) return;

        Material held = attacker.getInventory().getItemInMainHand().getType();
        // A cooldown above 0.9 counts as a full swing. The sword and trident handlers count only
        // full swings.
        boolean full = attacker.getAttackCooldown() > 0.9f;

        switch (weapon) {
            case SWORD -> { if (held == Material.NETHERITE_SWORD || held.name().endsWith("_SWORD")) handleSword(event, attacker, victim, full); }
            case AXE -> { if (held.name().endsWith("_AXE")) handleAxe(event, attacker, victim); }
            case TRIDENT -> { if (held == Material.TRIDENT) handleTrident(event, attacker, victim, full); }
            default -> {}
        }
    }


    /**
     * The active-ultimate multiplier is applied before the full-swing check, so partial swings get
     * it too. Passive: each full swing raises "swordP" if it comes within 1500 ms of the last one.
     * Once the count reaches passiveCharge, every further non-critical full swing does 1.5x
     * damage, because this counter is never reset. With passiveCharge 3, hits 1 and 2 are normal
     * and hit 3 onward get the bonus. Critical hits still raise the count but get no bonus.
     */
    private void handleSword(EntityDamageByEntityEvent event, Player attacker, LivingEntity victim, boolean full) {
        if (plugin.getAbilityManager().isActive(attacker, WeaponType.SWORD)) {
            event.setDamage(event.getDamage() * plugin.getConfig().getDouble("sword.ultimate-multiplier", 1.5));
            victim.getWorld().playSound(victim.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 1.5f);
        }
        if (!full) return;

        if (hasPassiveStrength(attacker)) {
            int combo = bump(attacker, "swordP", 1500L);
            if (combo >= plugin.getAbilityManager().passiveCharge(WeaponType.SWORD)
                    && !isCritical(attacker)) {
                event.setDamage(event.getDamage() * 1.5);
                victim.getWorld().spawnParticle(Particle.CRIT,
                        victim.getLocation().add(0, 1, 0), 6, 0.3, 0.3, 0.3, 0.1);
                victim.getWorld().playSound(victim.getLocation(),
                        Sound.ENTITY_PLAYER_ATTACK_CRIT, 1f, 1f);
            }
        }

        // The ultimate counts only while the ability is ready and not yet charged. Hits must fall
        // within 5000 ms of each other, and reaching the threshold charges the ability and
        // restarts the count.
        if (hasUltStrength(attacker) && plugin.getAbilityManager().isReady(attacker)
                && !plugin.getAbilityManager().isCharged(attacker)) {
            int c = bump(attacker, "swordU", 5000L);
            if (c >= plugin.getAbilityManager().ultimateCharge(WeaponType.SWORD)) {
                chargeUp(attacker, WeaponType.SWORD);
                resetCombo(attacker, "swordU");
            }
        }
    }


    private void handleAxe(EntityDamageByEntityEvent event, Player attacker, LivingEntity victim) {
        // While the axe ultimate is active, melee damage is cancelled and its amount is handed to
        // the ability manager, unless the victim is protected. The return stops these hits from
        // counting toward the passive or the ultimate.
        if (plugin.getAbilityManager().isActive(attacker, WeaponType.AXE)) {
            event.setCancelled(true);
            if (!plugin.getAbilityManager().isProtected(attacker, victim)) {
                victim.getWorld().playSound(victim.getLocation(),
                        Sound.ENTITY_BREEZE_DEATH, 1f, 1.2f);
                plugin.getAbilityManager().addAxeStored(attacker, event.getDamage(), victim);
            }
            return;
        }
        // Only critical hits build the axe counters.
        if (!isCritical(attacker)) return;

        // Stunned or protected victims do not raise the count. Hits within 4000 ms of each other
        // build up, and at the threshold the victim is stunned and the count restarts.
        if (hasPassiveStrength(attacker)
                && !plugin.getAbilityManager().isStunned(victim)
                && !plugin.getAbilityManager().isProtected(attacker, victim)) {
            int combo = bump(attacker, "axeP", 4000L);
            if (combo >= plugin.getAbilityManager().passiveCharge(WeaponType.AXE)) {
                plugin.getAbilityManager().stun(attacker, victim);
                resetCombo(attacker, "axeP");
            }
        }

        if (hasUltStrength(attacker) && plugin.getAbilityManager().isReady(attacker)
                && !plugin.getAbilityManager().isCharged(attacker)) {
            int c = bump(attacker, "axeU", 6000L);
            if (c >= plugin.getAbilityManager().ultimateCharge(WeaponType.AXE)) {
                chargeUp(attacker, WeaponType.AXE);
                resetCombo(attacker, "axeU");
            }
        }
    }


    private void handleTrident(EntityDamageByEntityEvent event, Player attacker, LivingEntity victim, boolean full) {
        // Only full swings build the trident counters.
        if (!full) return;

        if (hasPassiveStrength(attacker)) {
            int combo = bump(attacker, "tridentP", 4000L);
            if (combo >= plugin.getAbilityManager().passiveCharge(WeaponType.TRIDENT)) {
                // The count restarts at the threshold even when a protected victim means no
                // lightning strikes.
                if (!plugin.getAbilityManager().isProtected(attacker, victim)) {
                    victim.getWorld().strikeLightning(victim.getLocation());
                }
                resetCombo(attacker, "tridentP");
            }
        }

        if (hasUltStrength(attacker) && plugin.getAbilityManager().isReady(attacker)
                && !plugin.getAbilityManager().isCharged(attacker)) {
            int c = bump(attacker, "tridentU", 6000L);
            if (c >= plugin.getAbilityManager().ultimateCharge(WeaponType.TRIDENT)) {
                chargeUp(attacker, WeaponType.TRIDENT);
                resetCombo(attacker, "tridentU");
            }
        }
    }


    private void handleShieldDefense(EntityDamageByEntityEvent event, Player defender) {
        if (plugin.getStrengthManager().getWeapon(defender) != WeaponType.SHIELD) return;

        // While the shield ultimate is active, all damage to the defender is cancelled. A living
        // attacker is pushed straight away from the defender with unit horizontal speed and an
        // upward Y of 0.3.
        if (plugin.getAbilityManager().isActive(defender, WeaponType.SHIELD)) {
            event.setCancelled(true);
            if (event.getDamager() instanceof LivingEntity attacker) {
                Vector push = attacker.getLocation().toVector()
                        .subtract(defender.getLocation().toVector()).normalize()
                        .multiply(1.0).setY(0.3);
                attacker.setVelocity(push);
                defender.getWorld().playSound(defender.getLocation(),
                        Sound.ENTITY_SHULKER_SHOOT, 1f, 1f);
            }
            return;
        }

        // Passive: damage is cut by 20% while the shield item has a cooldown on the defender, so
        // 10 damage becomes 8.
        if (hasPassiveStrength(defender) && defender.getCooldown(Material.SHIELD) > 0) {
            event.setDamage(event.getDamage() * 0.8);
        }
    }


    private void handleArrowDamage(EntityDamageByEntityEvent event, AbstractArrow arrow, LivingEntity victim) {
        UUID aid = arrow.getUniqueId();
        Player shooter = (arrow.getShooter() instanceof Player sp) ? sp : null;

        // remove returns true only on the first damage, so the double damage and 140-tick glowing
        // are applied to each arrow only once.
        if (passiveArrows.remove(aid)) {
            event.setDamage(event.getDamage() * 2.0);
            victim.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 20 * 7, 0));
        }

        // The mark is removed first, so it is cleared even when the shooter is not a player.
        if (crazyArrows.remove(aid) && shooter != null && !plugin.getAbilityManager().isProtected(shooter, victim)) {
            leashPull(shooter, victim);
        }
    }

    private void leashPull(Player shooter, LivingEntity victim) {
        victim.getWorld().playSound(victim.getLocation(),
                Sound.ENTITY_ELDER_GUARDIAN_CURSE, 1f, 1f);
        // The task runs every tick starting now. t goes from 0 to 59 across 60 pulls, and the 61st
        // run cancels the task. It also stops early if the victim dies or the shooter goes
        // offline.
        new BukkitRunnable() {
            int t = 0;
            @Override public void run() {
                if (t++ >= 60 || victim.isDead() || !shooter.isOnline()) { cancel(); return; }
                // Sets the victim's velocity toward the shooter with length 0.7, then replaces the
                // Y with 0.1 to keep them just off the ground.
                Vector pull = shooter.getLocation().toVector()
                        .subtract(victim.getLocation().toVector()).normalize()
                        .multiply(0.7).setY(0.1);
                victim.setVelocity(pull);
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }


    @EventHandler
    public void onShoot(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player shooter)) return;
        if (!(event.getProjectile() instanceof Arrow arrow)) return;

        WeaponType weapon = plugin.getStrengthManager().getWeapon(shooter);

        if (weapon == WeaponType.BOW && event.getBow() != null
                && event.getBow().getType() == Material.BOW) {

            // The homingShots entry is used up by this shot, so only one arrow homes per entry.
            if (homingShots.remove(shooter.getUniqueId())) {
                startHoming(shooter, arrow);
            }

        } else if (weapon == WeaponType.CROSSBOW && event.getBow() != null
                && event.getBow().getType() == Material.CROSSBOW) {
            // The active ultimate takes precedence over the passive: the arrow is marked crazy and
            // made to glow.
            if (plugin.getAbilityManager().isActive(shooter, WeaponType.CROSSBOW)) {
                crazyArrows.add(arrow.getUniqueId());
                arrow.setGlowing(true);
            } else if (hasPassiveStrength(shooter)
                    && peek(shooter, "crossbowP")
                    >= plugin.getAbilityManager().passiveCharge(WeaponType.CROSSBOW)) {
                passiveArrows.add(arrow.getUniqueId());
                resetCombo(shooter, "crossbowP");
            }
        }
    }

    /**
     * Returns 0 for a key that has never been bumped or has been reset. It does not check the time
     * window, so an old count still counts.
     */
    private int peek(Player p, String key) {
        UUID hk = UUID.nameUUIDFromBytes((p.getUniqueId() + ":" + key).getBytes());
        int[] holder = combos.get(hk);
        return holder == null ? 0 : holder[0];
    }


    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        // A shot that lands in a block deals no damage, so its marks are dropped here.
        if (event.getHitEntity() == null) {
            passiveArrows.remove(event.getEntity().getUniqueId());
            crazyArrows.remove(event.getEntity().getUniqueId());
        }
        // The projectile type is not checked, so any player-launched projectile that hits a living
        // entity counts toward the shooter's chosen weapon.
        if (event.getHitEntity() == null || !(event.getHitEntity() instanceof LivingEntity)) return;
        if (!(event.getEntity().getShooter() instanceof Player shooter)) return;
        WeaponType weapon = plugin.getStrengthManager().getWeapon(shooter);

        if (weapon == WeaponType.BOW) {
            // Hits within 60 seconds of each other build "bowP", but only for players with passive
            // strength.
            if (hasPassiveStrength(shooter)) bump(shooter, "bowP", 60_000);
            if (hasUltStrength(shooter) && plugin.getAbilityManager().isReady(shooter)
                    && !plugin.getAbilityManager().isCharged(shooter)) {
                int c = bump(shooter, "bowU", 60_000);
                if (c >= plugin.getAbilityManager().ultimateCharge(WeaponType.BOW)) {
                    chargeUp(shooter, WeaponType.BOW); resetCombo(shooter, "bowU");
                }
            }
            // The homing check runs after the bump, so the hit that reaches the threshold arms the
            // shooter's next bow shot straight away.
            if (peek(shooter, "bowP") >= plugin.getAbilityManager().passiveCharge(WeaponType.BOW)) {
                homingShots.add(shooter.getUniqueId());
                resetCombo(shooter, "bowP");
            }

        } else if (weapon == WeaponType.CROSSBOW) {
            // The crossbow passive count is only built here and is used up in onShoot when the
            // next crossbow shot is fired.
            if (hasPassiveStrength(shooter)) bump(shooter, "crossbowP", 60_000);
            if (hasUltStrength(shooter) && plugin.getAbilityManager().isReady(shooter)
                    && !plugin.getAbilityManager().isCharged(shooter)) {
                int c = bump(shooter, "crossbowU", 60_000);
                if (c >= plugin.getAbilityManager().ultimateCharge(WeaponType.CROSSBOW)) {
                    chargeUp(shooter, WeaponType.CROSSBOW); resetCombo(shooter, "crossbowU");
                }
            }
        }
    }


    private void startHoming(Player shooter, Arrow arrow) {
        // Starts after 2 ticks and repeats every 2 ticks, for at most 50 runs (about 100 ticks).
        // It stops early if the arrow dies, lands or the shooter logs off.
        new BukkitRunnable() {
            int t = 0;
            @Override public void run() {
                if (t++ >= 50 || arrow.isDead() || arrow.isOnGround() || !shooter.isOnline()) {
                    cancel(); return;
                }
                LivingEntity target = null; double best = Double.MAX_VALUE;
                // Picks the nearest living entity by squared distance within a 12-block box around
                // the arrow, skipping the shooter and protected entities, then aims the arrow at
                // its eyes at speed 2.
                for (Entity e : arrow.getNearbyEntities(12, 12, 12)) {
                    if (!(e instanceof LivingEntity living)) continue;
                    if (e.equals(shooter) || plugin.getAbilityManager().isProtected(shooter, e)) continue;
                    double dist = e.getLocation().distanceSquared(arrow.getLocation());
                    if (dist < best) { best = dist; target = living; }
                }
                if (target != null) {
                    Vector v = target.getEyeLocation().toVector()
                            .subtract(arrow.getLocation().toVector()).normalize().multiply(2);
                    arrow.setVelocity(v);
                }
            }
        }.runTaskTimer(plugin, 2L, 2L);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (!plugin.getAbilityManager().isStunned(event.getPlayer())) return;
        if (event.getTo() == null) return;
        // A stunned player cannot move horizontally or upward. Falling and turning in place are
        // still allowed.
        if (event.getFrom().getX() != event.getTo().getX()
                || event.getFrom().getZ() != event.getTo().getZ()
                || event.getTo().getY() > event.getFrom().getY()) {
            event.setTo(event.getFrom());
        }
    }
}
