package com.solvatra.strengthsmp.util;

import net.md_5.bungee.api.ChatColor;

public final class MessageUtil {

    private MessageUtil() {}

    /**
     * Turns '&' colour codes into the server's section-sign codes. The hex form
     * "&x&F&F&D&2&5&C" is translated the same way, one code at a time.
     */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
