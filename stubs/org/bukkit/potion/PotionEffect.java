// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.potion;

/** Duration and amplifier are not used by the stand-in: effects don't wear off here. */
public class PotionEffect {

    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
