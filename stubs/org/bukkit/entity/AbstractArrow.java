// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class AbstractArrow extends Projectile {

    public AbstractArrow(Location location, LivingEntity shooter) {
        super(location, shooter);
    }
}
