// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;

/** An item: its type and a copy of the meta last set on it. */
public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the item's meta, of the kind its type takes. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        String name = type.name();
        if (name.endsWith("POTION")) return new PotionMeta();
        if (name.matches(".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)")) return new ArmorMeta();
        return new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + (meta == null ? "" : meta.toString());
    }
}
