// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {
    NamespacedKey getKey();

    ItemStack getResult();

    /** Whether the items of a crafting matrix (nulls for empty slots) make this recipe. */
    boolean matches(ItemStack[] matrix);
}
