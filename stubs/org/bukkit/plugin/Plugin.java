// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
