// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

public enum Particle {
    BUBBLE, CRIT, DUST, ELECTRIC_SPARK, HAPPY_VILLAGER, LARGE_SMOKE, SONIC_BOOM, SPLASH;

    /** Not rendered. */
    public static class DustOptions {

        public DustOptions(Color color, float size) {}
    }
}
