// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Mob extends LivingEntity {

    private boolean ai = true;

    public Mob(Location location) {
        super(location);
    }

    public boolean hasAI() {
        return ai;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }
}
