package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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

        player.openInventory(Bukkit.createInventory(null, 54, "§9§lArmes custom - Page 1"));
        assertTrue(click(0).isCancelled(), "the plugin listens to clicks");

        Inventory chest = new DoubleChest(new Chest("Craft legendaire"), new Chest("Craft legendaire")).getInventory();
        List<Material> pomme = List.of(Material.GOLD_NUGGET, Material.DIAMOND, Material.GOLD_NUGGET, Material.REDSTONE,
                Material.APPLE, Material.REDSTONE, Material.GOLD_NUGGET, Material.REDSTONE, Material.GOLD_NUGGET);
        for (int i = 0; i < 9; i++) chest.setItem(11 + i / 3 * 9 + i % 3, new ItemStack(pomme.get(i)));
        player.openInventory(chest);
        player.closeInventory();
        assertEquals("§aUne, pomme...?", lastReceived(), "its crafting listener listens too");
    }
}
