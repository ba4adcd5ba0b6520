// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND, HEAD, CHEST, LEGS, FEET }
