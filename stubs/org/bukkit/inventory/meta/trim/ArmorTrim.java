// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory.meta.trim;

public class ArmorTrim {
    private final TrimMaterial material;
    private final TrimPattern pattern;

    public ArmorTrim(TrimMaterial material, TrimPattern pattern) {
        this.material = material;
        this.pattern = pattern;
    }

    public TrimMaterial getMaterial() {
        return material;
    }

    public TrimPattern getPattern() {
        return pattern;
    }

    @Override
    public String toString() {
        return pattern + " on " + material;
    }
}
