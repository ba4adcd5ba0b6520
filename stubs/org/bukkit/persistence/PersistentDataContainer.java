// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Values kept on a player or an item under namespaced keys. */
public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public PersistentDataContainer() {
    }

    public PersistentDataContainer(PersistentDataContainer other) {
        values.putAll(other.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        return has(key, type) ? type.getComplexType().cast(values.get(key)) : null;
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        return has(key, type) ? get(key, type) : defaultValue;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
