// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory.meta.trim;

public enum TrimMaterial { AMETHYST, LAPIS }
