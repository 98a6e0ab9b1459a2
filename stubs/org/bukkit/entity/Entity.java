// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Stands at a location in a world; its velocity is kept for callers to read, with no physics. */
public class Entity {

    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean onGround = true;
    private float fallDistance;
    private boolean glowing;
    private boolean removed;

    public Entity(Location location) {
        this(UUID.randomUUID(), location);
    }

    protected Entity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location.clone();
        location.getWorld().addEntity(this);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        nearby.remove(this);
        return nearby;
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** Server part: the entity leaves or reaches the ground. */
    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    /** The stand-in world has no water. */
    public boolean isInWater() {
        return false;
    }

    /** The stand-in world has no vehicles. */
    public Entity getVehicle() {
        return null;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isDead() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
