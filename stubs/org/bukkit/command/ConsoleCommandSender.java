// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: it has every permission, and what it is sent is kept. */
public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
