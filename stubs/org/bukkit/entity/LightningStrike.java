// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {

    public LightningStrike(Location location) {
        super(location);
    }
}
