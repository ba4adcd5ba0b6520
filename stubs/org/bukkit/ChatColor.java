// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public final class ChatColor {
    private ChatColor() {
    }

    public static String stripColor(String input) {
        if (input == null) return null;
        return PlainTextComponentSerializer.plainText().serialize(LegacyComponentSerializer.legacySection().deserialize(input));
    }
}
