// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

/** Whoever clicks in or closes an inventory. */
public interface HumanEntity extends InventoryHolder {
}
