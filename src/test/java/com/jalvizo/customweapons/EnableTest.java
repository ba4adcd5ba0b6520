/*
 * Checks that enabling the plugin registers its recipe, its recipe-book click listener and its
 * legendary-chest listener, each through one effect it has.
 */
package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {
    @Test
    void enablingRegistersItsListenersAndItsRecipe() {
        ItemStack emptyStar = server.getRecipe(new NamespacedKey(plugin, "generic_charm_recipe")).getResult();
        assertEquals("§bÉtoile vide, inutilsable", emptyStar.getItemMeta().getDisplayName());

        // The inventory has no holder, so only its title can mark it as page 1 of the weapons
        // book.
        player.openInventory(Bukkit.createInventory(null, 54, "§9§lArmes custom - Page 1"));
        assertTrue(click(0).isCancelled(), "the plugin listens to clicks");

        Inventory chest = new DoubleChest(new Chest("Craft legendaire"), new Chest("Craft legendaire")).getInventory();
        // In the nine-wide chest, slots 11–13, 20–22 and 29–31 form a 3×3 block: nuggets at the
        // corners, redstone at the sides, a diamond above and the apple in the middle.
        Map.of(11, Material.GOLD_NUGGET, 12, Material.DIAMOND, 13, Material.GOLD_NUGGET,
                20, Material.REDSTONE, 21, Material.APPLE, 22, Material.REDSTONE,
                29, Material.GOLD_NUGGET, 30, Material.REDSTONE, 31, Material.GOLD_NUGGET)
                .forEach((slot, type) -> chest.setItem(slot, new ItemStack(type)));
        player.openInventory(chest);
        player.closeInventory();
        assertEquals("§aUne, pomme...?", lastReceived(), "its crafting listener listens too");
    }
}
