// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.meta.trim.ArmorTrim;

/** The meta of a helmet, chestplate, leggings or boots. */
public class ArmorMeta extends ItemMeta {
    private ArmorTrim trim;

    public ArmorTrim getTrim() {
        return trim;
    }

    public void setTrim(ArmorTrim trim) {
        this.trim = trim;
    }

    @Override
    public String toString() {
        return super.toString() + (trim == null ? "" : " trim=" + trim);
    }
}
