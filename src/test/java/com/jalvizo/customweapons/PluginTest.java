/*
 * Gives each test a new server, the plugin enabled on it and a new player, plus helpers that send
 * commands and fire right-click and inventory-click events as the server would. The events are
 * returned so tests can check whether the plugin cancelled them.
 */
package com.jalvizo.customweapons;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.BeforeEach;

/** The plugin loaded from plugin.yml as the console loads it, and one player acting on it. */
abstract class PluginTest {
    Server server;
    JavaPlugin plugin;
    Player player;

    /**
     * Runs before each test, so inventories, effects, messages, commands and recipes never carry
     * over.
     */
    @BeforeEach
    void loadPlugin() throws Exception {
        server = new Server();
        plugin = JavaPluginLoader.enablePlugin(server);
        player = new Player();
    }

    void command(String line) {
        server.dispatchCommand(player, line);
    }

    ItemStack slot(int index) {
        return player.getInventory().getItem(index);
    }

    PlayerInteractEvent rightClick(EquipmentSlot hand) {
        // The event carries the item in the hand being clicked, as the server passes it.
        ItemStack item = hand == EquipmentSlot.HAND
                ? player.getInventory().getItemInMainHand() : player.getInventory().getItemInOffHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, hand);
        server.getPluginManager().callEvent(event);
        return event;
    }

    InventoryClickEvent click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    Inventory openTop() {
        return player.getOpenInventory().getTopInventory();
    }

    List<String> received() {
        return player.getReceived();
    }

    String lastReceived() {
        // Throws IndexOutOfBoundsException when nothing was received, since get(-1) does on a
        // List.
        return received().get(received().size() - 1);
    }
}
