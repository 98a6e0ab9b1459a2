package com.solvatra.strengthsmp.ability;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Ultimate abilities, charge state and cooldowns.
 *
 * An ultimate fires only once it is charged (the shield needs no charge).
 * Once fired, it stays active (each weapon has its own effect) for
 * durations.&lt;weapon&gt; seconds, then enters cooldowns.&lt;weapon&gt;.
 */
public class AbilityManager {

    private final StrengthSMP plugin;

    /**
     * Seconds of cooldown left per player. A missing entry counts as 0, meaning off cooldown.
     */
    private final Map<UUID, Integer> cooldown = new HashMap<>();
    /**
     * Seconds left of a running ultimate. While an entry exists, isReady() is false even when the
     * cooldown is 0.
     */
    private final Map<UUID, Integer> duration = new HashMap<>();

    /** Players whose ultimate is currently charged (ready to fire). */
    private final Set<UUID> charged = new HashSet<>();

    /** Active ultimate per player. */
    private final Map<UUID, WeaponType> active = new HashMap<>();

    /** AXE: damage accumulated during the ultimate and the victim. */
    private final Map<UUID, Double> axeStored = new HashMap<>();
    private final Map<UUID, UUID> axeVictim = new HashMap<>();

    /** Entities currently stunned. */
    private final Set<UUID> stunned = new HashSet<>();

    public AbilityManager(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    // --- config lookups ---------------------------------------------

    public int cooldownOf(WeaponType w) {
        // Defaults: cooldown 60s, duration 10s, ultimate charge 5, passive charge 3. Each key is
        // the prefix plus the weapon id.
        return plugin.getConfig().getInt("cooldowns." + w.getId(), 60);
    }

    public int durationOf(WeaponType w) {
        return plugin.getConfig().getInt("durations." + w.getId(), 10);
    }

    public int ultimateCharge(WeaponType w) {
        return plugin.getConfig().getInt("ultimate-charge." + w.getId(), 5);
    }

    public int passiveCharge(WeaponType w) {
        return plugin.getConfig().getInt("passive-charge." + w.getId(), 3);
    }

    /** Whether the player is off cooldown and not mid-ultimate. */
    public boolean isReady(Player p) {
        // The effect task may end the ultimate after the countdown drops its duration, so the
        // active flag is checked too.
        return cooldown.getOrDefault(p.getUniqueId(), 0) <= 0 && !duration.containsKey(p.getUniqueId())
                && !active.containsKey(p.getUniqueId());
    }

    public boolean isActive(Player p, WeaponType w) {
        // Also true for a null weapon when nothing is active, because the map then returns null.
        return active.get(p.getUniqueId()) == w;
    }

    /** Seconds of cooldown left; 0 when off cooldown. */
    public int getCooldown(Player p) {
        return cooldown.getOrDefault(p.getUniqueId(), 0);
    }

    public boolean isCharged(Player p) {
        return charged.contains(p.getUniqueId());
    }

    public void charge(Player p) {
        charged.add(p.getUniqueId());
    }

    public boolean isStunned(Entity e) {
        return stunned.contains(e.getUniqueId());
    }

    /** Banks damage against the victim while the axe ultimate is active. */
    public void addAxeStored(Player p, double amount, LivingEntity victim) {
        // Hits add up, but only the latest victim is kept, so all banked damage lands on whoever
        // was hit last.
        axeStored.merge(p.getUniqueId(), amount, Double::sum);
        axeVictim.put(p.getUniqueId(), victim.getUniqueId());
    }

    /** Returns true if attacker must not deal damage to victim (trust system). */
    public boolean isProtected(Player attacker, Entity victim) {
        if (!(victim instanceof Player v)) {
            return false;
        }
        // Trust is matched by the victim's current name, not their UUID. Non-player victims are
        // never protected.
        return plugin.getStore().getTrusted(attacker.getUniqueId()).contains(v.getName());
    }

    /** Per-second tick: count cooldowns down, clear finished ultimates. */
    public void startTasks() {
        // Runs every 20 ticks after a 20-tick delay, roughly once per second. Only online players
        // are ticked, so offline players' timers pause.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player p : Bukkit.getOnlinePlayers()) {
                UUID id = p.getUniqueId();

                // cooldown countdown
                int cd = cooldown.getOrDefault(id, 0);
                // The "off cooldown" message fires once, on the tick the count reaches 0. For
                // example, a 60 cooldown is announced on the 60th run.
                if (cd > 0) {
                    cd--;
                    if (cd <= 0) {
                        cooldown.remove(id);
                        WeaponType w = plugin.getStrengthManager().getWeapon(p);
                        if (w != null) {
                            p.sendMessage(MessageUtil.color("&a" + cap(w) + " off cooldown!"));
                            p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
                        }
                    } else {
                        cooldown.put(id, cd);
                    }
                }

                // ultimate duration (each effect owns its visual / clear-up)
                if (duration.containsKey(id)) {
                    // This countdown only drives isReady() and the action bar. Each effect task
                    // calls end() on its own schedule, which is what sets the cooldown.
                    int d = duration.get(id) - 1;
                    WeaponType w = plugin.getStrengthManager().getWeapon(p);
                    if (d > 0) {
                        duration.put(id, d);
                        if (w != null && plugin.getConfig().getBoolean("show-duration-in-actionbar", true)) {
                            // The bar shows durationOf-1 down to 1. With a duration of 10, the
                            // first update reads 9s.
                            actionBar(p, actionBarText(w, d));
                        }
                    } else {
                        // duration over
                        duration.remove(id);
                    }
                }
            }
        }, 20L, 20L);
    }

    // --- ultimate firing --------------------------------------------

    /** Fires the ultimate for the held weapon if charged and ready. */
    public void activate(Player player) {
        // The ready check comes first, so a player mid-ultimate also gets the cooldown message.
        if (!isReady(player)) {
            player.sendMessage(MessageUtil.color("&cYou are still on cooldown!"));
            return;
        }
        WeaponType weapon = plugin.getStrengthManager().getWeapon(player);
        if (weapon == null) {
            return;
        }

        // need enough strength
        int min = plugin.getConfig().getInt("strength.min-to-activate-ability", 5);
        if (plugin.getStrengthManager().getStrength(player) < min) {
            player.sendMessage(MessageUtil.color("&cYou don't have enough strength to use your ability!"));
            return;
        }

        // shield needs no charge, only the held item
        if (weapon == WeaponType.SHIELD) {
            // The shield ultimate skips the charge check and silently does nothing if the shield
            // is not held in the main hand.
            if (matches(player, weapon)) {
                shieldUltimate(player);
            }
            return;
        }

        if (!isCharged(player)) {
            player.sendMessage(MessageUtil.color("&cYour ability is not charged yet! Land hits in combat."));
            return;
        }
        if (!matches(player, weapon)) {
            player.sendMessage(MessageUtil.color("&cHold your weapon to use its ability!"));
            return;
        }

        // consume the charge and fire
        charged.remove(player.getUniqueId());
        switch (weapon) {
            case SWORD -> swordUltimate(player);
            case AXE -> axeUltimate(player);
            case TRIDENT -> tridentUltimate(player);
            case BOW -> bowUltimate(player);
            case CROSSBOW -> crossbowUltimate(player);
            // SHIELD returned earlier, so it never reaches this switch.
            default -> { }
        }
    }

    private boolean matches(Player p, WeaponType w) {
        return p.getInventory().getItemInMainHand().getType() == w.getMaterial();
    }

    /** Mark the ultimate as active; duration runs via startTasks(). */
    private void begin(Player p, WeaponType w) {
        active.put(p.getUniqueId(), w);
        // Sets the duration countdown and the active flag together. end() clears only the flag and
        // sets the cooldown.
        duration.put(p.getUniqueId(), durationOf(w));
    }

    private void end(Player p, WeaponType w) {
        active.remove(p.getUniqueId());
        // Overwrites any remaining cooldown with the full configured value.
        cooldown.put(p.getUniqueId(), cooldownOf(w));
    }

    /** SHIELD: particle aura for <duration> seconds. */
    private void shieldUltimate(Player player) {
        begin(player, WeaponType.SHIELD);
        player.getWorld().playSound(player.getLocation(), Sound.ITEM_SHIELD_BLOCK, 1f, 1f);

        // The task runs every 20 ticks starting immediately, so t counts seconds. With 10 seconds,
        // particles spawn 10 times and end() runs on the 11th run.
        final int seconds = durationOf(WeaponType.SHIELD);
        new BukkitRunnable() {
            int t = 0;
            @Override
            public void run() {
                // Post-increment compares the old value of t. The task also ends if the player
                // logs out.
                if (t++ >= seconds || !player.isOnline()) {
                    end(player, WeaponType.SHIELD);
                    cancel();
                    return;
                }
                player.getWorld().spawnParticle(Particle.HAPPY_VILLAGER,
                        player.getLocation().add(0, 1, 0), 4, 0.4, 0.6, 0.4);
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    /** SWORD: trail of red particles for <duration> seconds. */
    private void swordUltimate(Player player) {
        begin(player, WeaponType.SWORD);
        player.playSound(player.getLocation(), Sound.ENTITY_SHULKER_TELEPORT, 1f, 1f);

        // Runs every tick, so a 10-second duration is 200 ticks.
        final int ticks = durationOf(WeaponType.SWORD) * 20;
        new BukkitRunnable() {
            int t = 0;
            @Override
            public void run() {
                if (t++ >= ticks || !player.isOnline()) {
                    end(player, WeaponType.SWORD);
                    cancel();
                    return;
                }
                // In Bukkit the look direction is (-sin yaw, cos yaw). The offset (cos yaw, sin
                // yaw) is perpendicular to it, which puts one point 0.35 blocks to each side.
                double yaw = Math.toRadians(player.getLocation().getYaw());
                var base = player.getLocation().add(0, 0.7, 0);
                // one red dust point on each side of the player
                var dust = new Particle.DustOptions(Color.RED, 0.8F);
                player.getWorld().spawnParticle(Particle.DUST,
                        base.clone().add(Math.cos(yaw) * 0.35, 0, Math.sin(yaw) * 0.35), 1, dust);
                player.getWorld().spawnParticle(Particle.DUST,
                        base.clone().add(-Math.cos(yaw) * 0.35, 0, -Math.sin(yaw) * 0.35), 1, dust);
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /** AXE: stores damage dealt, then deals it to the last victim after <duration>s. */
    private void axeUltimate(Player player) {
        begin(player, WeaponType.AXE);
        // Clears anything banked by an earlier activation before this one starts collecting.
        axeStored.remove(player.getUniqueId());
        axeVictim.remove(player.getUniqueId());
        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_LAND, 1f, 0.7f);

        final int ticks = durationOf(WeaponType.AXE) * 20;
        // Fires once after the duration. end() runs even if nothing was banked, or the victim is
        // gone or dead.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Ends first: while the ultimate is active the listener would cancel and bank this
            // hit again.
            end(player, WeaponType.AXE);
            UUID id = player.getUniqueId();
            Double stored = axeStored.remove(id);
            UUID vid = axeVictim.remove(id);
            if (stored != null && vid != null) {
                Entity v = Bukkit.getEntity(vid);
                if (v instanceof LivingEntity living && !living.isDead()) {
                    // The wielder is passed as the damage source, so the hit is attributed to
                    // them.
                    living.damage(stored, player);
                    living.getWorld().spawnParticle(Particle.LARGE_SMOKE,
                            living.getLocation().add(0, 1, 0), 30, 0.6, 1, 0.6, 0.01);
                    living.getWorld().playSound(living.getLocation(), Sound.ENTITY_BREEZE_DEATH, 1f, 0.6f);
                }
            }
        }, ticks);
    }

    /**
     * TRIDENT: every tick for <duration> seconds, propels the wielder in the
     * direction they look and pushes nearby untrusted entities away from them.
     */
    private void tridentUltimate(Player player) {
        begin(player, WeaponType.TRIDENT);
        player.getWorld().playSound(player.getLocation(), Sound.ITEM_TRIDENT_RIPTIDE_3, 1f, 1f);

        final int ticks = durationOf(WeaponType.TRIDENT) * 20;
        new BukkitRunnable() {
            int t = 0;
            @Override
            public void run() {
                if (t++ >= ticks || !player.isOnline()) {
                    end(player, WeaponType.TRIDENT);
                    cancel();
                    return;
                }
                // Forward push along the look direction with a slight upward
                // component.
                Vector push = player.getLocation().getDirection().multiply(0.9).setY(0.1);
                // Set every tick, so this replaces gravity and knockback for the whole duration.
                player.setVelocity(push);

                // Water particles around the player every tick.
                var loc = player.getLocation().add(0, 1, 0);
                player.getWorld().spawnParticle(Particle.SPLASH, loc, 25, 1.6, 1.0, 1.6, 0.1);
                player.getWorld().spawnParticle(Particle.BUBBLE, loc, 15, 1.6, 1.0, 1.6, 0.05);

                // Knock nearby entities up + back.
                for (Entity e : player.getNearbyEntities(2.4, 2.4, 2.4)) {
                    if (e instanceof LivingEntity && !e.equals(player) && !isProtected(player, e)) {
                        // For example, an entity 2 blocks due east gets velocity (1.6, 0.4, 0).
                        Vector v = e.getLocation().toVector()
                                .subtract(player.getLocation().toVector())
                                .normalize().multiply(1.6).setY(0.4);
                        e.setVelocity(v);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /** BOW: <beams> beams, each damaging everything hit along its path for <beam-range> blocks. */
    private void bowUltimate(Player player) {
        begin(player, WeaponType.BOW);

        // One beam every 12 ticks. With 3 beams they fire at ticks 0, 12 and 24, and end() runs at
        // tick 36.
        final int beams = plugin.getConfig().getInt("bow.beams", 3);
        // config value is doubled for the ultimate
        final double damage = plugin.getConfig().getDouble("bow.beam-damage", 4) * 2;
        final int range = plugin.getConfig().getInt("bow.beam-range", 20);
        final double width = plugin.getConfig().getDouble("bow.beam-width", 1.5);

        new BukkitRunnable() {
            int fired = 0;
            @Override
            public void run() {
                if (fired++ >= beams || !player.isOnline()) {
                    end(player, WeaponType.BOW);
                    cancel();
                    return;
                }
                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_WARDEN_SONIC_BOOM, 1f, 1f);

                Location eye = player.getEyeLocation();
                Vector dir = eye.getDirection().normalize();
                // Samples every half block from 1 to range, which is 39 points for a range of 20.
                // An entity inside the boxes of several points is passed to damage() once per
                // point.
                for (double d = 1; d <= range; d += 0.5) {
                    Location point = eye.clone().add(dir.clone().multiply(d));
                    player.getWorld().spawnParticle(Particle.SONIC_BOOM, point, 1);
                    player.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, point, 2, width / 2, width / 2, width / 2, 0);
                    // The box extends width in every direction around the point, so it is 2×width
                    // across.
                    for (Entity e : player.getWorld().getNearbyEntities(point, width, width, width)) {
                        if (e instanceof LivingEntity living && !e.equals(player) && !isProtected(player, e)) {
                            living.damage(damage, player);
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 12L);
    }

    /** CROSSBOW: marks the ultimate active for <duration> seconds. */
    private void crossbowUltimate(Player player) {
        begin(player, WeaponType.CROSSBOW);
        player.playSound(player.getLocation(), Sound.ENTITY_ELDER_GUARDIAN_CURSE, 1f, 1f);

        final int ticks = durationOf(WeaponType.CROSSBOW) * 20;
        // Has no effect of its own. It only keeps isActive(p, CROSSBOW) true until end() runs.
        Bukkit.getScheduler().runTaskLater(plugin, () -> end(player, WeaponType.CROSSBOW), ticks);
    }

    /** Stuns a living entity for <stun-duration> seconds (used by the axe). */
    public void stun(Player attacker, LivingEntity victim) {
        stunned.add(victim.getUniqueId());
        victim.getWorld().playSound(victim.getLocation(), Sound.ENTITY_BREEZE_DEATH, 1f, 1f);
        victim.getWorld().spawnParticle(Particle.LARGE_SMOKE,
                victim.getLocation().add(0, 1, 0), 30, 0.7, 1, 0.7, 0.01);

        // Only mobs lose AI. Stunned players are just added to the stunned set.
        if (victim instanceof Mob mob) {
            mob.setAI(false);
        }
        int seconds = plugin.getConfig().getInt("axe.stun-duration", 1);
        // Every call schedules its own release after stun-duration × 20 ticks, a default of 20
        // ticks.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            stunned.remove(victim.getUniqueId());
            // AI is not restored on dead mobs.
            if (victim instanceof Mob m && !victim.isDead()) {
                m.setAI(true);
            }
        }, seconds * 20L);
    }

    // --- helpers ----------------------------------------------------

    private String cap(WeaponType w) {
        // Turns the id "sword" into "Sword" for the off-cooldown message.
        return w.getId().substring(0, 1).toUpperCase() + w.getId().substring(1);
    }

    /** Action-bar text for a running ultimate. */
    private String actionBarText(WeaponType w, int seconds) {
        return switch (w) {
            // The § prefixes are legacy colour codes, since the text is sent as a plain
            // TextComponent.
            case SWORD -> "§c🗡 " + seconds + "s";
            case AXE -> "§8🪓 " + seconds + "s";
            case TRIDENT -> "§9🔱 " + seconds + "s";
            case BOW -> "§6🏹 " + seconds + "s";
            case CROSSBOW -> "§e➶ " + seconds + "s";
            case SHIELD -> "§2🛡 " + seconds + "s";
            default -> seconds + "s";
        };
    }

    /** Sends a transient action-bar message. */
    private void actionBar(Player p, String text) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                new TextComponent(text));
    }
}
