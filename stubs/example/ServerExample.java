// Start example on the stand-in server (stubs/): does the server's part and no more.
package example;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in as a server does, lets two players join, types a few commands as them,
 * right-clicks a Strength Shell, ticks the server and disables the plug-in. Its data folder is
 * run/plugins/StrengthSMP, so a second run meets returning players.
 */
public final class ServerExample {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("run/plugins"));
        JavaPlugin plugin = server.enablePlugin();
        Player steve = server.join("Steve");
        Player alex = server.join("Alex");

        server.dispatchCommand(steve, "strength");
        server.dispatchCommand(steve, "trust Alex");
        server.dispatchCommand(alex, "withdraw 1");
        server.dispatchCommand(alex, "cooldown");
        // The withdrawn shell went into the empty main hand.
        server.rightClick(alex);
        server.tick(40);
        server.disablePlugins();

        System.out.println(plugin.getName() + " data folder: " + plugin.getDataFolder());
        for (Player player : new Player[] { steve, alex }) {
            System.out.println("== " + player.getName() + " was sent:");
            player.getMessages().forEach(message -> System.out.println("  " + message));
        }
    }
}
