// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** An inventory open on a player's screen. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
