// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** The 36 slots of a player, the main hand being one of them, and the off hand. */
public class PlayerInventory extends Inventory {
    private int heldItemSlot;
    private ItemStack offHand;

    public PlayerInventory(Player player) {
        super(player, 36, "Inventaire");
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldItemSlot);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    @Override
    public String toString() {
        return super.toString() + "\n  main hand: slot " + heldItemSlot + (offHand == null ? "" : "\n  off hand: " + offHand);
    }
}
