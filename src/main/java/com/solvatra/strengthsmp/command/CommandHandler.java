/*
 * Routes the player commands and the /strengthsmp admin subcommands to the plug-in's strength
 * manager, ability manager, player store and info screen, and offers tab completion for /trust and
 * /strengthsmp. onCommand checks for /strengthsmp with arguments before it checks for a player, so
 * the console can run admin work, and every other path needs a Player sender. State is read and
 * changed only through the plugin reference given to the constructor; this class keeps nothing
 * else between calls.
 */
package com.solvatra.strengthsmp.command;

import com.solvatra.strengthsmp.StrengthSMP;
import com.solvatra.strengthsmp.ability.AbilityManager;
import com.solvatra.strengthsmp.util.MessageUtil;
import com.solvatra.strengthsmp.weapon.WeaponType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Executor and tab completer of all six commands. Returning false makes the server send the
 * command's usage from plugin.yml.
 */
public class CommandHandler implements CommandExecutor, TabCompleter {

    /** Granted to operators by plugin.yml; guards the admin part of /strengthsmp. */
    private static final String ADMIN_PERMISSION = "strengthsmp.admin";

    private final StrengthSMP plugin;

    public CommandHandler(StrengthSMP plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The admin part of /strengthsmp also works from the console; everything else acts on
        // the sender as a player.
        if (command.getName().equals("strengthsmp") && args.length > 0) return admin(sender, args);
        // Reached by the five player commands and by a bare /strengthsmp. The pattern binds the
        // sender as a Player for the switch below.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(MessageUtil.color("&cOnly players can use this command."));
            return true;
        }
        // A bare /strengthsmp lands in default and opens the weapon screen, because every other
        // command name used here has its own case.
        switch (command.getName()) {
            case "strength" -> plugin.getStrengthManager().sendStrengthMessage(player);
            // The result of withdraw is passed on, so a bad amount returns false and the server
            // adds the usage line.
            case "withdraw" -> {
                return withdraw(player, args);
            }
            case "trust" -> trust(player, args);
            case "ability" -> plugin.getAbilityManager().activate(player);
            case "cooldown" -> cooldown(player);
            default -> plugin.getInfoGUI().open(player);
        }
        return true;
    }

    private boolean withdraw(Player player, String[] args) {
        int amount;
        try {
            // With no argument one shell is withdrawn. Text that is not a number becomes 0, so it
            // takes the same path as zero or a negative number. For example, "/withdraw x" gives
            // 0, then the red error, then the usage line.
            amount = args.length > 0 ? Integer.parseInt(args[0]) : 1;
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            player.sendMessage(MessageUtil.color("&cThe amount must be a positive whole number."));
            // Returning false makes the server send the usage text after the red message, so the
            // usage is the last message the player sees.
            return false;
        }
        // addStrength refuses a change below the minimum, and then nothing is given.
        if (!plugin.getStrengthManager().addStrength(player, -amount)) {
            player.sendMessage(MessageUtil.color("&cYou can't withdraw below the minimum strength!"));
            return true;
        }
        // Strength is taken away first and then exactly that many shells are made, so a refused
        // withdrawal never creates items. addItem returns the stacks that did not fit, or an empty
        // map when all of them fit.
        ItemStack shells = plugin.getItems().strengthShell();
        shells.setAmount(amount);
        // What does not fit in the inventory drops at the player's feet.
        for (ItemStack left : player.getInventory().addItem(shells).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), left);
        }
        plugin.getStrengthManager().sendStrengthMessage(player);
        return true;
    }

    /** With a name, trusts it or, when it is trusted already, stops trusting it; else lists them. */
    private void trust(Player player, String[] args) {
        // The set is the store's live set, so adding and removing here is kept until the store is
        // saved. Names are compared exactly as typed, so case matters.
        Set<String> trusted = plugin.getStore().getTrusted(player.getUniqueId());
        if (args.length == 0) {
            player.sendMessage(MessageUtil.color(trusted.isEmpty() ? "&7You trust nobody."
                    : "&7Trusted: &f" + String.join(", ", trusted)));
        } else if (trusted.remove(args[0])) {
            player.sendMessage(MessageUtil.color("&eYou no longer trust &f" + args[0] + "&e."));
        } else {
            trusted.add(args[0]);
            player.sendMessage(MessageUtil.color("&aYou now trust &f" + args[0] + "&a."));
        }
    }

    private void cooldown(Player player) {
        AbilityManager abilities = plugin.getAbilityManager();
        // The order of the checks matters. Seconds left win first, then "running", then "charged".
        // For example, 55 seconds left reports 55s even while isReady is false.
        int left = abilities.getCooldown(player);
        String message;
        if (left > 0) {
            message = "&cYour ultimate is on cooldown for &f" + left + "s&c.";
        } else if (!abilities.isReady(player)) {
            // Off cooldown but not ready means an ultimate is running.
            message = "&aYour ultimate is running!";
        } else if (abilities.isCharged(player)
                || plugin.getStrengthManager().getWeapon(player) == WeaponType.SHIELD) {
            // The shield needs no charge.
            message = "&aYour ultimate is charged! Use /ability";
        } else {
            // Reached when the ultimate is ready, not charged, and the weapon is not the shield.
            message = "&7Your ultimate is not charged yet. Land hits in combat.";
        }
        player.sendMessage(MessageUtil.color(message));
    }

    /** set &lt;player&gt; &lt;value&gt;, weapon &lt;player&gt; &lt;id&gt; and reload. */
    private boolean admin(CommandSender sender, String[] args) {
        // The permission is checked before anything else, so reload is guarded too.
        if (!sender.hasPermission(ADMIN_PERMISSION)) {
            sender.sendMessage(MessageUtil.color("&cYou don't have permission to do that."));
            return true;
        }
        // reload takes no further words. Every other subcommand needs three words: subcommand,
        // player and value.
        if (args[0].equalsIgnoreCase("reload")) {
            plugin.reloadConfig();
            sender.sendMessage(MessageUtil.color("&aStrengthSMP config reloaded."));
            return true;
        }
        // Fewer than three words returns false, and the server then sends the command's usage.
        if (args.length < 3) return false;
        // Only an online player whose name matches exactly is found; anyone else gets the "not
        // online" reply.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(MessageUtil.color("&cPlayer " + args[1] + " is not online."));
            return true;
        }
        switch (args[0].toLowerCase()) {
            case "set" -> {
                // A value that is not a whole number returns false, so the usage is shown.
                // Otherwise the reply reads the strength back after setting it, so "set Alex 9"
                // with a maximum of 5 reports 5.
                try {
                    // setStrength clamps into [min, max].
                    plugin.getStrengthManager().setStrength(target, Integer.parseInt(args[2]));
                } catch (NumberFormatException e) {
                    return false;
                }
                sender.sendMessage(MessageUtil.color("&a" + target.getName() + "'s strength is now "
                        + plugin.getStrengthManager().getStrength(target) + "."));
            }
            case "weapon" -> {
                // fromId returns null for an id it does not know, as the check below relies on,
                // and the target's weapon is then left unchanged.
                WeaponType weapon = WeaponType.fromId(args[2]);
                if (weapon == null) {
                    sender.sendMessage(MessageUtil.color("&cUnknown weapon: " + args[2] + "."));
                    return true;
                }
                plugin.getStrengthManager().setWeapon(target, weapon);
                sender.sendMessage(MessageUtil.color("&a" + target.getName() + "'s weapon is now ")
                        + MessageUtil.color(weapon.getDisplay()));
            }
            // An unknown subcommand returns false, so the usage is shown.
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> options = new ArrayList<>();
        // /trust completes only its first word, with the names of online players.
        if (command.getName().equals("trust") && args.length == 1) {
            addPlayerNames(options);
        } else if (command.getName().equals("strengthsmp") && sender.hasPermission(ADMIN_PERMISSION)) {
            if (args.length == 1) {
                options.addAll(List.of("set", "weapon", "reload"));
            } else if (args.length == 2 && !args[0].equalsIgnoreCase("reload")) {
                addPlayerNames(options);
            } else if (args.length == 3 && args[0].equalsIgnoreCase("weapon")) {
                // Weapon ids are offered in enum declaration order.
                for (WeaponType type : WeaponType.values()) options.add(type.getId());
            }
        }
        // Only what starts with the word being typed.
        String typed = args[args.length - 1].toLowerCase();
        // Keeps options whose start matches the typed word, ignoring case. For example, "Al" keeps
        // "Alex" and drops "Admin". An empty last word keeps every option.
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }

    private void addPlayerNames(List<String> options) {
        for (Player player : Bukkit.getOnlinePlayers()) options.add(player.getName());
    }
}
