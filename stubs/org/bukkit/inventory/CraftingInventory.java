// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

/** A crafting grid: slot 0 is the result, slots 1 to 9 the 3×3 matrix. */
public class CraftingInventory extends Inventory {
    public CraftingInventory(ItemStack[] matrix) {
        super(null, 10, "Crafting");
        for (int i = 0; i < matrix.length && i < 9; i++) setItem(i + 1, matrix[i]);
    }

    public ItemStack[] getMatrix() {
        ItemStack[] matrix = new ItemStack[9];
        for (int i = 0; i < 9; i++) matrix[i] = getItem(i + 1);
        return matrix;
    }

    public ItemStack getResult() {
        return getItem(0);
    }

    public void setResult(ItemStack result) {
        setItem(0, result);
    }
}
