package com.solvatra.strengthsmp.listener;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.strength.StrengthManager;
import com.solvatra.strengthsmp.util.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** Right-click use of the Strength Shell and the Reroll Item; each use takes one item. */
public class InteractListener implements Listener {

    private final StrengthSMP plugin;

    public InteractListener(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Main hand only, so one click is not handled twice.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        StrengthManager strength = plugin.getStrengthManager();

        if (plugin.getItems().isStrengthShell(item)) {
            // addStrength refuses rather than clamps, so at the maximum the shell is kept.
            if (!strength.addStrength(player, 1)) {
                player.sendMessage(MessageUtil.color("&cYou are already at the maximum strength!"));
                return;
            }
            item.setAmount(item.getAmount() - 1);
            strength.sendStrengthMessage(player);
        } else if (plugin.getItems().isReroll(item)) {
            item.setAmount(item.getAmount() - 1);
            strength.randomWeapon(player);
        }
    }
}
