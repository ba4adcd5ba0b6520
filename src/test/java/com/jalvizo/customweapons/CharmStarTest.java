/*
 * Crafts firework stars from a charm and the heart with Server.craftItem, then uses them by
 * right-click to check what the plugin grants and records. Every test starts from a newly enabled
 * plugin and an empty inventory. The right-click tests check the potion effect, the cancelled
 * event, the cooldown stamp on the player, the durability line of the lore and the action-bar
 * countdown sent on the next scheduler tick.
 */
package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CharmStarTest extends PluginTest {
    /**
     * Relies on the two give commands filling slots 0 and 1 in that order, which holds because
     * PluginTest makes a new player before every test.
     */
    private ItemStack craftStar(String type) {
        command("/headsmp_givecharm " + type);
        command("/headsmp_giveheart");
        return server.craftItem(slot(0), slot(1));
    }

    @Test
    void plainMelonAndDyeMakeTheEmptyStar() {
        // Plain dye and melon with no custom name already match the generic recipe;
        // theEmptyStarGivesNothing passes them in the other order and gets the same star.
        ItemStack star = server.craftItem(new ItemStack(Material.RED_DYE), new ItemStack(Material.GLISTERING_MELON_SLICE));
        assertEquals(Material.FIREWORK_STAR, star.getType());
        assertEquals("§bÉtoile vide, inutilsable", star.getItemMeta().getDisplayName());
        assertNull(server.craftItem(new ItemStack(Material.RED_DYE)), "one ingredient short");
    }

    @Test
    void aCharmAndTheHeartMakeTheStarOfTheCharm() {
        ItemMeta star = craftStar("puissance").getItemMeta();
        assertEquals("§bÉtoile de Puissance", star.getDisplayName());
        assertEquals(true, star.getEnchantmentGlintOverride());
        assertEquals(List.of("etoile_puissance"), star.getCustomModelDataComponent().getStrings());
        assertEquals(4, star.getPersistentDataContainer().get(durabilityKey(), PersistentDataType.INTEGER));
        assertEquals("§bDurabilité : §a4 / 4", star.getLore().get(1));
        assertEquals(4, star.getMaxStackSize());
    }

    @Test
    void aCharmOfAnUnknownTypeMakesTheUnknownStar() {
        assertEquals("§bÉtoile inconnue", craftStar("chance").getItemMeta().getDisplayName());
    }

    @Test
    void usingAStarGivesItsEffectOnceACooldownAndWearsItDown() {
        player.getInventory().setItemInOffHand(craftStar("puissance"));
        assertTrue(rightClick(EquipmentSlot.OFF_HAND).isCancelled());

        PotionEffect effect = player.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.STRENGTH, effect.getType());
        // Amplifier 1 is level II; 12000 ticks at 20 ticks a second is 600 seconds, ten minutes.
        assertEquals(1, effect.getAmplifier());
        assertEquals(12000, effect.getDuration());
        // The cooldown is stamped on the player, under a key named after the star's type, not on
        // the star itself.
        assertTrue(player.getPersistentDataContainer().has(new NamespacedKey(plugin, "puissance"), PersistentDataType.LONG));
        ItemStack star = player.getInventory().getItemInOffHand();
        assertEquals("§bDurabilité : §a3 / 4", star.getItemMeta().getLore().get(1));
        server.getScheduler().tick();
        // 1800 s is thirty minutes; the regex also accepts 1799 because a second of clock time may
        // pass between the use and the tick.
        assertTrue(lastReceived().matches("\\[action bar] puissance: 1(799|800)s"), lastReceived());

        received().clear();
        assertTrue(rightClick(EquipmentSlot.OFF_HAND).isCancelled());
        assertTrue(received().isEmpty(), "nothing during the cooldown");
        assertEquals("§bDurabilité : §a3 / 4", star.getItemMeta().getLore().get(1));
    }

    @Test
    void aStarLeavesTheHandAtDurabilityZero() {
        ItemStack star = craftStar("vitesse");
        ItemMeta meta = star.getItemMeta();
        // Only the data container is set to 1, so the single use below brings it to 0 and the star
        // is taken out of the hand.
        meta.getPersistentDataContainer().set(durabilityKey(), PersistentDataType.INTEGER, 1);
        star.setItemMeta(meta);
        player.getInventory().setItemInMainHand(star);
        rightClick(EquipmentSlot.HAND);
        assertEquals(PotionEffectType.SPEED, player.getActivePotionEffects().iterator().next().getType());
        assertNull(player.getInventory().getItemInMainHand());
    }

    @Test
    void theEmptyStarGivesNothing() {
        player.getInventory().setItemInMainHand(
                server.craftItem(new ItemStack(Material.GLISTERING_MELON_SLICE), new ItemStack(Material.RED_DYE)));
        assertFalse(rightClick(EquipmentSlot.HAND).isCancelled());
        assertTrue(player.getActivePotionEffects().isEmpty());
    }

    private NamespacedKey durabilityKey() {
        return new NamespacedKey(plugin, "durability");
    }
}
