/*
 * Handles three player events. On join it sets up strength and a weapon, on death it applies a
 * penalty, and it blocks Strength effects that do not come from a plugin. Strength state lives in
 * the plugin's store and strength manager, so the listener only reads config and hands the work to
 * them.
 */
package com.solvatra.strengthsmp.listener;

import com.solvatra.strengthsmp.StrengthSMP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Join/death handling for strength and weapon assignment, and Strength potion blocking. */
public class PlayerListener implements Listener {

    private final StrengthSMP plugin;

    public PlayerListener(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only players with no stored strength get the default, which is "strength.default" or 0
        // if unset, plus a random weapon, so returning players keep their values.
        if (!plugin.getStore().hasStrength(player.getUniqueId())) {
            plugin.getStrengthManager().setStrength(player,
                    plugin.getConfig().getInt("strength.default", 0));
            plugin.getStrengthManager().randomWeapon(player);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        int strength = plugin.getStrengthManager().getStrength(victim);
        // The comparison is strict. With a minimum of 0, a player at 1 drops a shell and falls to
        // 0, and a later death at 0 drops nothing and changes nothing.
        if (strength > plugin.getStrengthManager().getMin()) {
            victim.getWorld().dropItemNaturally(victim.getLocation(),
                    plugin.getItems().strengthShell());
            plugin.getStrengthManager().setStrength(victim, strength - 1);
        }
    }

    /**
     * Cancels the vanilla Strength effect being added to a player, unless it
     * was applied by a plugin. Controlled by "strength.block-strength-potion".
     */
    @EventHandler
    public void onPotion(EntityPotionEffectEvent event) {
        // The config switch defaults to true, so blocking is on unless it is turned off.
        if (!plugin.getConfig().getBoolean("strength.block-strength-potion", true)) return;
        if (!(event.getEntity() instanceof Player)) return;
        PotionEffect newEffect = event.getNewEffect();
        if (newEffect == null) return;
        if (newEffect.getType() != PotionEffectType.STRENGTH) return;
        // Only newly added effects are blocked; other actions pass through untouched.
        if (event.getAction() != EntityPotionEffectEvent.Action.ADDED) return;
        // Don't strip potion effects applied by plugins.
        if (event.getCause() == EntityPotionEffectEvent.Cause.PLUGIN) return;
        // The effect is cancelled before the player is told why.
        event.setCancelled(true);
        ((Player) event.getEntity()).sendMessage("§cYou can't use the Strength potion here.");
    }
}
