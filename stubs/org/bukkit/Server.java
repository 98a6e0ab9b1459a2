// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * One world, one plug-in (the one whose plugin.yml is on the class path) and the players that
 * join. The members under "the server's part" do what the game itself does.
 */
public class Server {

    private final File pluginsFolder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new ArrayList<>();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private Map<?, ?> permissions = Map.of();
    private JavaPlugin plugin;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public Entity getEntity(UUID id) {
        for (Entity entity : world.getEntities()) {
            if (entity.getUniqueId().equals(id)) return entity;
        }
        return null;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public ShapedRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    /** Whether a sender has a permission it was not given: plugin.yml's default, op when none. */
    public boolean hasPermissionByDefault(String name, boolean op) {
        Object declared = permissions.get(name) instanceof Map<?, ?> values ? values.get("default") : null;
        String def = String.valueOf(declared == null ? "op" : declared);
        return def.equals("true") || (def.equals("op") && op) || (def.equals("not op") && !op);
    }

    // --- the server's part -------------------------------------------

    /** Loads the plug-in named by plugin.yml's main, with its data folder, and enables it. */
    public JavaPlugin enablePlugin() throws Exception {
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        if (yml.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((name, values) -> commands.put(name.toString(), new PluginCommand(name.toString(),
                    values instanceof Map<?, ?> map ? String.valueOf(map.get("usage")) : "/" + name)));
        }
        if (yml.get("permissions") instanceof Map<?, ?> declared) permissions = declared;
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        plugin.onDisable();
        scheduler.cancelTasks(plugin);
    }

    /** A player joins at the world's spawn; the same name always has the same UUID. */
    public Player join(String name) {
        Player player = new Player(name, world.getSpawnLocation());
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs the given number of server ticks (20 a second). */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        return command == null ? List.of() : command.getTabCompleter().onTabComplete(sender, command,
                words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player right-clicks the air with what is in their main hand. */
    public void rightClick(Player player) {
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
    }

    /** The player shoots the bow or crossbow in their main hand: an arrow flies where they look. */
    public Arrow shoot(Player player) {
        Arrow arrow = new Arrow(player.getEyeLocation(), player);
        arrow.setVelocity(player.getLocation().getDirection().multiply(3));
        pluginManager.callEvent(new EntityShootBowEvent(player, player.getInventory().getItemInMainHand(), arrow));
        return arrow;
    }

    /** The arrow hits the victim: the hit is told first, then the damage is dealt. */
    public void hit(Arrow arrow, LivingEntity victim, double damage) {
        pluginManager.callEvent(new ProjectileHitEvent(arrow, victim));
        victim.damage(damage, arrow);
        arrow.remove();
    }

    /** The result of a 3x3 crafting grid, given row by row, or null when no recipe matches. */
    public ItemStack craft(Material... grid) {
        for (ShapedRecipe recipe : recipes.values()) {
            boolean matches = true;
            for (int i = 0; i < 9; i++) {
                matches &= grid[i] == recipe.getIngredient(recipe.getShape()[i / 3].charAt(i % 3));
            }
            if (matches) return recipe.getResult();
        }
        return null;
    }
}
