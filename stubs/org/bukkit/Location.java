// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

    private final World world;
    private double x;
    private double y;
    private double z;
    private final float yaw;
    private final float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector vector) {
        return add(vector.getX(), vector.getY(), vector.getZ());
    }

    /** The unit vector the yaw and pitch look along: yaw 0 is +z, yaw 90 is -x. */
    public Vector getDirection() {
        double flat = Math.cos(Math.toRadians(pitch));
        return new Vector(-flat * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)),
                flat * Math.cos(Math.toRadians(yaw)));
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /**
     * The two worlds are not compared in this stub, unlike Bukkit, which throws
     * IllegalArgumentException when the locations are in different worlds.
     */
    public double distanceSquared(Location other) {
        return toVector().subtract(other.toVector()).lengthSquared();
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }
}
