// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

/** The meta of a potion, splash or lingering potion. */
public class PotionMeta extends ItemMeta {
    private List<PotionEffect> customEffects = new ArrayList<>();
    private Color color;

    /**
     * This stub moves a replaced effect to the end and returns true even for an identical one; the
     * server keeps its place and returns false then.
     */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (!overwrite && customEffects.stream().anyMatch(e -> e.getType() == effect.getType())) return false;
        customEffects.removeIf(e -> e.getType() == effect.getType());
        return customEffects.add(effect);
    }

    public List<PotionEffect> getCustomEffects() {
        return List.copyOf(customEffects);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.customEffects = new ArrayList<>(customEffects);
        return copy;
    }

    @Override
    public String toString() {
        return super.toString() + " effects=" + customEffects + (color == null ? "" : " color=" + color);
    }
}
