// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike the real event, this one cannot be cancelled.
 */
public class EntityShootBowEvent extends Event {

    private final LivingEntity entity;
    private final ItemStack bow;
    private final Entity projectile;

    public EntityShootBowEvent(LivingEntity entity, ItemStack bow, Entity projectile) {
        this.entity = entity;
        this.bow = bow;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getBow() {
        return bow;
    }

    public Entity getProjectile() {
        return projectile;
    }
}
