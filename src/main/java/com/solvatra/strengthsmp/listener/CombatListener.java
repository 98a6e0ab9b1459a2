/*
 * Cancels damage between entities when the attacker may not hurt the victim, as decided by
 * AbilityManager.isProtected. The attacker is a player hitting directly or the player who shot an
 * AbstractArrow, which in Bukkit also covers thrown tridents. Any other damager leaves the
 * attacker null, and the event goes on unchanged.
 */
package com.solvatra.strengthsmp.listener;

import com.solvatra.strengthsmp.StrengthSMP;

import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/** The trust system: a player's hits and arrows don't hurt the players they trust. */
public class CombatListener implements Listener {

    private final StrengthSMP plugin;

    public CombatListener(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        Player attacker = null;
        if (event.getDamager() instanceof Player player) {
            attacker = player;
        } else if (event.getDamager() instanceof AbstractArrow arrow && arrow.getShooter() instanceof Player shooter) {
            attacker = shooter;
        }
        // Only a player attacker is checked; what counts as protected is left entirely to the
        // ability manager.
        if (attacker != null && plugin.getAbilityManager().isProtected(attacker, event.getEntity())) {
            event.setCancelled(true);
        }
    }
}
