// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
