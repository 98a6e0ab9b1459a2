/*
 * Sets up the plugin on enable. It writes the default config, builds the shared managers, starts
 * the ability timer and registers the recipes, then wires six command names to one handler and
 * registers the event listeners. The managers stay in fields and are handed out through getters to
 * code that holds the plugin. On disable the player store is saved.
 */
package com.solvatra.strengthsmp;

import com.solvatra.strengthsmp.ability.AbilityManager;
import com.solvatra.strengthsmp.command.CommandHandler;
import com.solvatra.strengthsmp.gui.InfoGUI;
import com.solvatra.strengthsmp.item.Items;
import com.solvatra.strengthsmp.item.Recipes;
import com.solvatra.strengthsmp.listener.CombatListener;
import com.solvatra.strengthsmp.listener.InteractListener;
import com.solvatra.strengthsmp.listener.PlayerListener;
import com.solvatra.strengthsmp.listener.WeaponListener;
import com.solvatra.strengthsmp.storage.PlayerStore;
import com.solvatra.strengthsmp.strength.StrengthManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class StrengthSMP extends JavaPlugin {

    private PlayerStore store;
    private StrengthManager strengthManager;
    private Items items;
    private InfoGUI infoGUI;
    private AbilityManager abilityManager;

    @Override
    public void onEnable() {
        // Bukkit writes the bundled config.yml only when no file exists yet, so the lookups below
        // read the server's own values or the defaults.
        saveDefaultConfig();

        // core managers
        store = new PlayerStore(this);
        strengthManager = new StrengthManager(this);
        items = new Items(this);
        infoGUI = new InfoGUI(this);
        abilityManager = new AbilityManager(this);
        // Schedules the repeating once-per-second tick that counts cooldowns and ultimate
        // durations down.
        abilityManager.startTasks();

        Recipes.register(this);

        // commands; entries missing from plugin.yml are skipped
        CommandHandler commands = new CommandHandler(this);
        for (String cmd : new String[] { "strength", "withdraw", "trust",
                "ability", "cooldown", "strengthsmp" }) {
            if (getCommand(cmd) != null) {
                getCommand(cmd).setExecutor(commands);
                getCommand(cmd).setTabCompleter(commands);
            }
        }

        // listeners
        var manager = getServer().getPluginManager();
        manager.registerEvents(new PlayerListener(this), this);
        manager.registerEvents(new InteractListener(this), this);
        manager.registerEvents(new CombatListener(this), this);
        manager.registerEvents(new WeaponListener(this), this);
        // This is the same instance that getInfoGUI returns, so its event handlers and other
        // callers share one object.
        manager.registerEvents(infoGUI, this);

        getLogger().info("StrengthSMP v" + getDescription().getVersion() + " enabled (core).");
    }

    @Override
    public void onDisable() {
        // Stays null if enabling failed before the store was built, and then saving is skipped.
        if (store != null) {
            store.save();
        }
    }

    public PlayerStore getStore() {
        return store;
    }

    public StrengthManager getStrengthManager() {
        return strengthManager;
    }

    public Items getItems() {
        return items;
    }

    public InfoGUI getInfoGUI() {
        return infoGUI;
    }

    public AbilityManager getAbilityManager() {
        return abilityManager;
    }
}
