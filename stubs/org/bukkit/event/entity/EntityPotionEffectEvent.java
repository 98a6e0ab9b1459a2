// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends Event implements Cancellable {

    /**
     * Only some real actions and causes exist here; removing or clearing an effect has no value.
     */
    public enum Action { ADDED, CHANGED }

    public enum Cause { PLUGIN, POTION_DRINK }

    private final LivingEntity entity;
    private final PotionEffect oldEffect;
    private final PotionEffect newEffect;
    private final Cause cause;
    private final Action action;
    private boolean cancelled;

    public EntityPotionEffectEvent(LivingEntity entity, PotionEffect oldEffect, PotionEffect newEffect,
            Cause cause, Action action) {
        this.entity = entity;
        this.oldEffect = oldEffect;
        this.newEffect = newEffect;
        this.cause = cause;
        this.action = action;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public PotionEffect getNewEffect() {
        return newEffect;
    }

    public Cause getCause() {
        return cause;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
