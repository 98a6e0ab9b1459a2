// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public LivingEntity(Location location) {
        super(location);
    }

    protected LivingEntity(UUID uniqueId, Location location) {
        super(uniqueId, location);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public boolean isDead() {
        return super.isDead() || health <= 0;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** A hit by an entity is told to the plug-ins first; a cancelled one deals nothing. */
    public void damage(double amount, Entity source) {
        if (isDead()) return;
        if (source != null) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) return;
            amount = event.getDamage();
        }
        health = Math.max(0, health - amount);
        if (health == 0) die();
    }

    /** Server part: what happens when the health reaches 0. */
    protected void die() {}

    /** Added by a plug-in: the change is told first, and a cancelled one is not made. */
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, old, effect,
                EntityPotionEffectEvent.Cause.PLUGIN,
                old == null ? EntityPotionEffectEvent.Action.ADDED : EntityPotionEffectEvent.Action.CHANGED);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }
}
