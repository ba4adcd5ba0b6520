// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.potion;

public enum PotionEffectType {
    CONDUIT_POWER, DOLPHINS_GRACE, INVISIBILITY, JUMP_BOOST, LEVITATION, NIGHT_VISION, REGENERATION, RESISTANCE,
    SATURATION, SPEED, STRENGTH, WITHER
}
