// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.attribute;

import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;

public class AttributeModifier {
    public enum Operation { ADD_NUMBER, ADD_SCALAR }

    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    /**
     * Drops the UUID and name, which Bukkit's modifier keeps and returns through getUniqueId and
     * getName.
     */
    public AttributeModifier(UUID uuid, String name, double amount, Operation operation, EquipmentSlot slot) {
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return amount + " " + operation + (slot == null ? "" : " " + slot);
    }
}
