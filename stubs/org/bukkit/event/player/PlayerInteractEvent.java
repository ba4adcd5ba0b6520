// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final EquipmentSlot hand;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, EquipmentSlot hand) {
        this.player = player;
        this.action = action;
        this.item = item;
        this.hand = hand;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public EquipmentSlot getHand() {
        return hand;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only stores the flag, whereas Bukkit's event sets both the use of the clicked block and the
     * use of the held item to deny.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
