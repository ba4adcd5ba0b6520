// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Two chests side by side (the left one names it), sharing one inventory of 54 slots whose holder is the double chest. */
public class DoubleChest implements InventoryHolder {
    private final Chest left;
    private final Inventory inventory;

    public DoubleChest(Chest left, Chest right) {
        this.left = left;
        this.inventory = new Inventory(this, 54, left.getInventory().getTitle());
    }

    public InventoryHolder getLeftSide() {
        return left;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
