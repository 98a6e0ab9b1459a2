// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {

    private final LivingEntity shooter;

    public Projectile(Location location, LivingEntity shooter) {
        super(location);
        this.shooter = shooter;
        setOnGround(false);
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
