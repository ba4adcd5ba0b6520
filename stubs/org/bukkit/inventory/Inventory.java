// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Puts each item in the first empty slot; returns those that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < added.length; i++) {
            int free = firstEmpty();
            if (free < 0) leftOver.put(i, added[i]);
            else setItem(free, added[i]);
        }
        return leftOver;
    }

    private int firstEmpty() {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    /** The title, then each non-empty slot on a line of its own. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) text.append("\n  ").append(i).append(": ").append(items[i]);
        }
        return text.toString();
    }
}
