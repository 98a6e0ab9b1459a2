// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {

    private final Projectile entity;
    private final Entity hitEntity;

    /**
     * Unlike the real event, no hit block is carried.
     */
    public ProjectileHitEvent(Projectile entity, Entity hitEntity) {
        this.entity = entity;
        this.hitEntity = hitEntity;
    }

    public Projectile getEntity() {
        return entity;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }
}
