// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.persistence;

/** A kind of value stored in a PersistentDataContainer. */
public interface PersistentDataType<P, C> {
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    PersistentDataType<Long, Long> LONG = () -> Long.class;

    Class<C> getComplexType();
}
