// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

/** Holds its entities; sounds and particles are not rendered. */
public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    /** The entities that are not dead or removed. */
    public List<Entity> getEntities() {
        List<Entity> alive = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isDead()) alive.add(entity);
        }
        return alive;
    }

    /** Server part: an entity created in this world. */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** Entities stand as boxes 0.6 wide and 1.8 high; those that overlap the given box. */
    public Collection<Entity> getNearbyEntities(Location center, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : getEntities()) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - center.getX()) <= x + 0.3 && Math.abs(at.getZ() - center.getZ()) <= z + 0.3
                    && at.getY() - center.getY() <= y && center.getY() - at.getY() - 1.8 <= y) {
                found.add(entity);
            }
        }
        return found;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        return new Item(location, item.clone());
    }

    public LightningStrike strikeLightning(Location location) {
        return new LightningStrike(location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    public void spawnParticle(Particle particle, Location location, int count) {}

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {}

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {}

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {}
}
