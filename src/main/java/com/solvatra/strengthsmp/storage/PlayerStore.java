package com.solvatra.strengthsmp.storage;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Strength, weapon and trusted names per player UUID, kept in players.yml in the data folder.
 * The file is read once when the store is created and written by save().
 */
public class PlayerStore {

    private final StrengthSMP plugin;
    private final File file;
    private final YamlConfiguration data;
    /** Live sets handed out by getTrusted, written back into data on save. */
    private final Map<UUID, Set<String>> trusted = new HashMap<>();

    public PlayerStore(StrengthSMP plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "players.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public boolean hasStrength(UUID id) {
        return data.contains(id + ".strength");
    }

    public int getStrength(UUID id) {
        return data.getInt(id + ".strength");
    }

    public void setStrength(UUID id, int strength) {
        data.set(id + ".strength", strength);
    }

    /** Null when the player has no weapon yet. */
    public WeaponType getWeapon(UUID id) {
        return WeaponType.fromId(data.getString(id + ".weapon"));
    }

    public void setWeapon(UUID id, WeaponType weapon) {
        data.set(id + ".weapon", weapon.getId());
    }

    /** The names this player trusts; changes to the set are kept. */
    public Set<String> getTrusted(UUID id) {
        return trusted.computeIfAbsent(id, key -> new LinkedHashSet<>(data.getStringList(key + ".trusted")));
    }

    public void save() {
        trusted.forEach((id, names) -> data.set(id + ".trusted", new ArrayList<>(names)));
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file + ": " + e.getMessage());
        }
    }
}
