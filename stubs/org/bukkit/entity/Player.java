// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;

/** A player; what reaches them (messages, action bars, effects, inventories that open) is kept as lines of text. */
public class Player implements HumanEntity, CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final PersistentDataContainer data = new PersistentDataContainer();
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private InventoryView openInventory;

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
    }

    public void sendActionBar(Component message) {
        received.add("[action bar] " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    /**
     * Effects never wear off in this stub, unlike on the server, where each runs out after its
     * duration.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.removeIf(active -> active.getType() == effect.getType());
        received.add("[effect] " + effect);
        return potionEffects.add(effect);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return List.copyOf(potionEffects);
    }

    /** Closes what is open, then shows the inventory. */
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called here, unlike on the server, which calls one before
        // showing the inventory.
        closeInventory();
        openInventory = new InventoryView(this, inventory);
        received.add("[inventory] " + inventory);
        return openInventory;
    }

    /**
     * Null when nothing is open, whereas Bukkit then returns the view of the player's own
     * inventory.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        InventoryView closed = openInventory;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }

    /** Every line that reached the player, oldest first. */
    public List<String> getReceived() {
        return received;
    }
}
