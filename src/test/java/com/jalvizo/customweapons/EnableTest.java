package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EnableTest extends PluginTest {
    @Test
    void enablingRegistersItsListenersAndItsRecipe() {
        ItemStack emptyStar = server.getRecipe(new NamespacedKey(plugin, "generic_charm_recipe")).getResult();
        assertEquals("§bÉtoile vide, inutilsable", emptyStar.getItemMeta().getDisplayName());

        player.openInventory(Bukkit.createInventory(null, 54, "§9§lArmes custom - Page 1"));
        assertTrue(click(0).isCancelled(), "the plugin listens to clicks");

        Chest chest = new Chest("Craft legendaire");
        chest.getInventory().setItem(12, new ItemStack(Material.NETHER_STAR));
        chest.getInventory().setItem(13, new ItemStack(Material.ELYTRA));
        chest.getInventory().setItem(14, new ItemStack(Material.DIAMOND_BLOCK));
        player.openInventory(chest.getInventory());
        player.closeInventory();
        assertEquals("§aYou crafted an Elytra Mythique!", lastReceived(), "its crafting listener listens too");
    }
}
