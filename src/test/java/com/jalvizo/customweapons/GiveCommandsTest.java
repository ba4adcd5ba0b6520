/*
 * Runs each give command as the player and checks the items, names, enchantments, attributes and
 * trims it builds, plus the usage and error messages for missing or unknown arguments. The give
 * commands fill the next free slot, so slot(i) is the i-th item given in a test. Right-clicking a
 * held weapon is checked for its potion effects, its silent cooldown and its action-bar countdown,
 * sent once a second by the scheduler. createPotionItem is called directly on the plugin.
 */
package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class GiveCommandsTest extends PluginTest {
    @Test
    void lameGivesEachWeaponAsBuilt() {
        List<String> types = List.of("purificatrice", "funeste", "scintillante", "crepusculaire", "warbringer", "inconquise");
        // Slot i then holds types.get(i) and carries custom model data i + 1, so funeste is 2 and
        // crepusculaire, the trident, is 4.
        types.forEach(type -> command("/headsmp_lame " + type));
        for (int i = 0; i < types.size(); i++) {
            ItemMeta meta = slot(i).getItemMeta();
            assertEquals(i == 3 ? Material.TRIDENT : Material.NETHERITE_SWORD, slot(i).getType());
            assertEquals(i + 1, meta.getCustomModelData());
            assertTrue(meta.isUnbreakable());
        }
        ItemMeta funeste = slot(1).getItemMeta();
        assertEquals("§9§lLame Funeste des Ombres", funeste.getDisplayName());
        assertEquals(List.of("test"), funeste.getLore());
        assertEquals(10, funeste.getEnchants().get(Enchantment.LOYALTY));
        AttributeModifier damage = funeste.getAttributeModifiers().get(Attribute.ATTACK_DAMAGE).get(0);
        // A flat +25 attack damage, while the gravity modifier scales its attribute instead of
        // adding to it.
        assertEquals(25.0, damage.getAmount());
        assertEquals(AttributeModifier.Operation.ADD_NUMBER, damage.getOperation());
        assertEquals(AttributeModifier.Operation.ADD_SCALAR,
                funeste.getAttributeModifiers().get(Attribute.GRAVITY).get(0).getOperation());
    }

    @Test
    void lameWithoutOrWithAnUnknownTypeSaysSo() {
        command("/headsmp_lame");
        assertEquals("§cUsage: /headsmp_lame <purificatrice|funeste|scintillante|crepusculaire>", lastReceived());
        command("/headsmp_lame emoussee");
        assertEquals("§cType de lame inconnu !", lastReceived());
        // Neither the missing nor the unknown type gives an item.
        assertNull(slot(0));
    }

    @Test
    void armureGivesAPieceTheFourPiecesOrTheElytra() {
        // With a piece the command gives one item; scintillante-sombre without a piece gives four,
        // helmet to boots in slots 1 to 4; elytra takes no type.
        command("/headsmp_armure scintillante casque");
        command("/headsmp_armure scintillante-sombre");
        command("/headsmp_armure elytra");
        ArmorMeta casque = (ArmorMeta) slot(0).getItemMeta();
        assertEquals(Material.DIAMOND_HELMET, slot(0).getType());
        assertEquals("§5Casque Scintillant", casque.getDisplayName());
        assertEquals(TrimPattern.DUNE, casque.getTrim().getPattern());
        assertEquals(TrimMaterial.AMETHYST, casque.getTrim().getMaterial());
        assertEquals(10, casque.getEnchants().get(Enchantment.RESPIRATION));
        assertEquals(10.0, casque.getAttributeModifiers().get(Attribute.ARMOR).get(0).getAmount());
        List<Material> sombre = List.of(Material.NETHERITE_HELMET, Material.NETHERITE_CHESTPLATE,
                Material.NETHERITE_LEGGINGS, Material.NETHERITE_BOOTS);
        for (int i = 0; i < 4; i++) {
            assertEquals(sombre.get(i), slot(i + 1).getType());
            assertEquals(TrimMaterial.LAPIS, ((ArmorMeta) slot(i + 1).getItemMeta()).getTrim().getMaterial());
        }
        assertEquals(Material.ELYTRA, slot(5).getType());
        assertEquals("§4Elytra §lMythique", slot(5).getItemMeta().getDisplayName());
    }

    @Test
    void armureWithoutOrWithAnUnknownPieceOrTypeSaysSo() {
        command("/headsmp_armure");
        assertTrue(lastReceived().startsWith("§cUsage: /headsmp_armure"));
        command("/headsmp_armure scintillante gants");
        assertEquals("§cPièce inconnue !", lastReceived());
        // A single word is read as the armor type, so an unknown one gets its own message rather
        // than the usage.
        command("/headsmp_armure cuir");
        assertEquals("§cType d'armure inconnu !", lastReceived());
        assertNull(slot(0));
    }

    @Test
    void giveheartGivesTheHeart() {
        command("/headsmp_giveheart");
        assertEquals(Material.RED_DYE, slot(0).getType());
        assertEquals("§cCoeur", slot(0).getItemMeta().getDisplayName());
        assertEquals("§cCoeur donné !", lastReceived());
    }

    @Test
    void givecharmGivesTheNamedCharm() {
        command("/headsmp_givecharm grand_saut");
        ItemMeta charm = slot(0).getItemMeta();
        Component name = charm.displayName();
        assertEquals(Material.GLISTERING_MELON_SLICE, slot(0).getType());
        assertEquals("Charme purificateur de grand saut", PlainTextComponentSerializer.plainText().serialize(name));
        assertEquals(NamedTextColor.LIGHT_PURPLE, name.color());
        // Italic is turned off explicitly because Minecraft shows custom item names in italics
        // otherwise.
        assertEquals(TextDecoration.State.FALSE, name.decoration(TextDecoration.ITALIC));
        assertEquals(true, charm.getEnchantmentGlintOverride());
        assertEquals("§dCharme purificateur de grand saut §fdonné !", lastReceived());

        command("/headsmp_givecharm");
        assertTrue(lastReceived().startsWith("§cUsage: /headsmp_givecharm"));
    }

    @Test
    void aCommandFromTheServerConsoleGetsTheUsage() {
        List<String> console = new ArrayList<>();
        // The method reference acts as a sender that records each message. Server.dispatchCommand
        // prints the usage only when onCommand returns false, replacing <command> with the typed
        // label, which here yields /headsmp_giveheart as the sole line.
        server.dispatchCommand(console::add, "headsmp_giveheart");
        assertEquals(List.of("/headsmp_giveheart"), console);
    }

    @Test
    void rightClickingAWeaponGrantsItsEffectsThenWaitsForItsCooldown() {
        command("/headsmp_lame funeste");
        rightClick(EquipmentSlot.HAND);
        List<PotionEffect> effects = List.copyOf(player.getActivePotionEffects());
        // Funeste grants two effects; strength at amplifier 3 is level IV, for 30 × 20 = 600
        // ticks, thirty seconds.
        assertEquals(2, effects.size());
        PotionEffect strength = effects.stream().filter(e -> e.getType() == PotionEffectType.STRENGTH).findFirst().get();
        assertEquals(3, strength.getAmplifier());
        assertEquals(30 * 20, strength.getDuration());

        // Cleared so the next check sees only what the second use sends.
        received().clear();
        rightClick(EquipmentSlot.HAND);
        assertTrue(received().isEmpty(), "nothing during the cooldown");

        server.getScheduler().tick();
        // 420 s is seven minutes; 419 is accepted too because a second may pass between the use
        // and the tick.
        assertTrue(lastReceived().matches("\\[action bar] 🗡 Funeste: 4(19|20)s"), lastReceived());
        // Twenty ticks are one second at 20 ticks a second, so one more action bar arrives, two
        // since the clear.
        for (int tick = 0; tick < 20; tick++) server.getScheduler().tick();
        assertEquals(2, received().size(), "one action bar a second");
    }

    @Test
    void theTridentsCooldownIsShorter() {
        command("/headsmp_lame crepusculaire");
        rightClick(EquipmentSlot.HAND);
        server.getScheduler().tick();
        // The trident waits 360 s, six minutes, against funeste's 420.
        assertTrue(lastReceived().matches("\\[action bar] 🩸 Crépusculaire: 3(59|60)s"), lastReceived());
    }

    @Test
    void otherItemsAndTheOffHandGrantNothing() {
        command("/headsmp_lame funeste");
        // The same sword now sits in slot 0 and the off hand; used from the off hand it grants
        // nothing, and the heart then goes to slot 1.
        player.getInventory().setItemInOffHand(slot(0));
        rightClick(EquipmentSlot.OFF_HAND);
        command("/headsmp_giveheart");
        player.getInventory().setHeldItemSlot(1);
        rightClick(EquipmentSlot.HAND);
        assertTrue(player.getActivePotionEffects().isEmpty());

        ItemMeta meta = slot(0).getItemMeta();
        // Model data 9 matches no weapon, so the plugin sends the unknown id to the player instead
        // of granting effects.
        meta.setCustomModelData(9);
        slot(0).setItemMeta(meta);
        player.getInventory().setHeldItemSlot(0);
        rightClick(EquipmentSlot.HAND);
        assertEquals("Unknown custom model ID: 9", lastReceived());
    }

    @Test
    void createPotionItemBuildsThePotion() {
        CustomWeapons weapons = (CustomWeapons) plugin;
        Color color = Color.fromRGB(200, 30, 30);
        // Arguments are name, model data as text, lore, effect, duration in ticks, amplifier,
        // color and four flags; the first two pick the bottle, as the three calls show (true,
        // false gives a splash potion, true, true a lingering one, false, false a plain potion),
        // and the splash potion, given true for the last two, has its glint on and is unbreakable.
        var splash = weapons.createPotionItem("§cRage", "12", List.of("Brûlante"), PotionEffectType.STRENGTH,
                600, 2, color, true, false, true, true);
        PotionMeta meta = (PotionMeta) splash.getItemMeta();
        assertEquals(Material.SPLASH_POTION, splash.getType());
        assertEquals("§cRage", meta.getDisplayName());
        assertEquals(List.of("Brûlante"), meta.getLore());
        assertEquals(12, meta.getCustomModelData());
        PotionEffect effect = meta.getCustomEffects().get(0);
        assertEquals(PotionEffectType.STRENGTH, effect.getType());
        assertEquals(600, effect.getDuration());
        assertEquals(2, effect.getAmplifier());
        assertEquals(color, meta.getColor());
        assertEquals(true, meta.getEnchantmentGlintOverride());
        assertTrue(meta.isUnbreakable());

        // Model data text that is not a number, here rouge, leaves no custom model data; null
        // name, lore and color are accepted.
        var lingering = weapons.createPotionItem(null, "rouge", null, PotionEffectType.SPEED,
                100, 0, null, true, true, false, false);
        assertEquals(Material.LINGERING_POTION, lingering.getType());
        assertFalse(lingering.getItemMeta().hasCustomModelData());
        assertEquals(Material.POTION, weapons.createPotionItem(null, null, null, PotionEffectType.SPEED,
                100, 0, null, false, false, false, false).getType());
    }
}
