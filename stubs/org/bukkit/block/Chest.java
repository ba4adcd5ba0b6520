// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** A placed chest with a custom name. */
public class Chest implements InventoryHolder {
    private final String customName;
    private final Inventory inventory;

    public Chest(String customName) {
        this.customName = customName;
        this.inventory = new Inventory(this, 27, customName == null ? "Chest" : customName);
    }

    public String getCustomName() {
        return customName;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
