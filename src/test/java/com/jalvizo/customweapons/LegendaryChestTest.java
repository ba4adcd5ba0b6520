/*
 * Drives legendary-chest crafting by copying recipes out of the recipe books into a double chest
 * and closing it, since closing is what makes the plugin craft. bookLayout reads a book page into
 * a slot-to-item map, swapping the shown heart, charm and Diamant Scintillant for real ones the
 * test holds. closeCraftChest fills the other slots but 25 with feathers, and assertOnlyResult
 * checks that exactly the layout was used up and the result sits in slot 25. The elytra recipe
 * puts its result in the player's inventory instead.
 */
package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LegendaryChestTest extends PluginTest {
    /**
     * One shared feather; closeChest clones each item it places, so the chest never holds this
     * stack or a layout's own objects.
     */
    private static final ItemStack STORED = new ItemStack(Material.FEATHER);

    /**
     * Set by giveHeart, elytraLayout and the second materials page; bookLayout places whatever
     * they hold at that moment.
     */
    private ItemStack heart;
    private ItemStack charm;
    private ItemStack diamantScintillant;

    /** Closes a double chest whose two sides bear these names, holding these items; returns what is left in it. */
    private Inventory closeChest(String left, String right, Map<Integer, ItemStack> items) {
        Inventory chest = new DoubleChest(new Chest(left), new Chest(right)).getInventory();
        items.forEach((slot, item) -> chest.setItem(slot, item.clone()));
        player.openInventory(chest);
        player.closeInventory();
        return chest;
    }

    /** Closes a Craft legendaire chest holding these items, and a stored feather in every other slot but 25. */
    private Inventory closeCraftChest(Map<Integer, ItemStack> items) {
        // A copy, so the caller's layout keeps only its ingredients; putIfAbsent keeps an
        // ingredient where a feather would go.
        Map<Integer, ItemStack> stored = new HashMap<>(items);
        for (int slot = 0; slot < 54; slot++) if (slot != 25) stored.putIfAbsent(slot, STORED);
        return closeChest("Craft legendaire", "Craft legendaire", stored);
    }

    /** The ingredients of a book page (its result, after the "->" pane, left out), with a given heart and charm. */
    private Map<Integer, ItemStack> bookLayout(String book, int page) {
        command("/headsmp_recipe " + book);
        // Slot 53 is the next-page arrow, so page n takes n − 1 clicks.
        for (int i = 1; i < page; i++) click(53);
        Inventory shown = openTop();
        player.closeInventory();
        Map<Integer, ItemStack> layout = new HashMap<>();
        // Only the first five rows hold the recipe; the sixth row holds the page arrows.
        for (int slot = 0; slot < 45; slot++) {
            ItemStack item = shown.getItem(slot);
            // The lime pane is the "->" marker: the extra increment skips the slot after it, where
            // the book shows the result, so a pane at 24 skips slot 25.
            if (item.getType() == Material.LIME_STAINED_GLASS_PANE) slot++;
            else if (item.getType().name().endsWith("_PANE")) continue;
            else if (item.getType() == Material.RED_DYE) layout.put(slot, heart);
            else if (item.getType() == Material.GLISTERING_MELON_SLICE) layout.put(slot, charm);
            else if (item.getItemMeta().getDisplayName().equals("§dDiamant Scintillant")) layout.put(slot, diamantScintillant);
            else layout.put(slot, item);
        }
        return layout;
    }

    /** The layout's items are used up, every stored item stays, and the result is in slot 25. */
    private void assertOnlyResult(Inventory chest, Map<Integer, ItemStack> layout, Material type, String name) {
        for (int slot = 0; slot < 54; slot++) {
            // A slot is empty exactly when it was in the layout: ingredients consumed, stored
            // feathers left in place.
            if (slot != 25) assertEquals(layout.containsKey(slot), chest.getItem(slot) == null, "slot " + slot);
        }
        assertEquals(type, chest.getItem(25).getType());
        assertEquals(name, chest.getItem(25).getItemMeta().getDisplayName());
    }

    private void giveHeart() {
        command("/headsmp_giveheart");
        heart = slot(0);
    }

    private Map<Integer, ItemStack> elytraLayout() {
        command("/headsmp_givecharm vol");
        charm = slot(0);
        // Slot 0 is emptied so the elytra, which goes to the player, lands there.
        player.getInventory().setItem(0, null);
        return bookLayout("armor", 9);
    }

    @Test
    void theElytraRecipeGivesTheElytraMythique() {
        Map<Integer, ItemStack> layout = elytraLayout();
        // Only the left half is named, in other letter case, and the elytra is still crafted; the
        // reversed pair in otherChestsAndOtherLayoutsKeepTheirItems crafts nothing.
        Inventory chest = closeChest("craft LEGENDAIRE", "Coffre", layout);
        layout.keySet().forEach(slot -> assertNull(chest.getItem(slot), "slot " + slot));
        assertEquals("§4Elytra §lMythique", slot(0).getItemMeta().getDisplayName());
        assertEquals("§aYou crafted an Elytra Mythique!", lastReceived());
    }

    @Test
    void eachMaterialIsCraftedAsTheMaterialsBookShowsIt() {
        giveHeart();
        List<Material> types = List.of(Material.IRON_INGOT, Material.DIAMOND, Material.NETHERITE_INGOT,
                Material.HEART_OF_THE_SEA, Material.ECHO_SHARD);
        List<String> names = List.of("§eMetal Purificateur", "§dDiamant Scintillant", "§5Lingot Scintillant §8Sombre",
                "§3Ocean Crepusculaire", "§5Crystal Funeste");
        List<String> messages = List.of("§aT'as crafte un Métal Purificateur!", "§aT'as crafte un Diamant Scintillant!",
                "§aT'as crafte un Lingot Scintillant!", "§aT'as crafte un Océan Crépusculaire!",
                "§aT'as crafte un Cristal Funeste!");
        for (int page = 1; page <= 5; page++) {
            Map<Integer, ItemStack> layout = bookLayout("materials", page);
            Inventory chest = closeCraftChest(layout);
            assertOnlyResult(chest, layout, types.get(page - 1), names.get(page - 1));
            assertEquals(messages.get(page - 1), lastReceived());
            // Kept so later pages showing a Diamant Scintillant place this crafted one instead of
            // the book's display copy.
            if (page == 2) diamantScintillant = chest.getItem(25);
        }
    }

    @Test
    void thePommeRecipeGivesTheApple() {
        Map<Integer, ItemStack> layout = bookLayout("food", 1);
        Inventory chest = closeCraftChest(layout);
        assertOnlyResult(chest, layout, Material.APPLE, "§cPomme");
        assertEquals(List.of("Une pomme"), chest.getItem(25).getItemMeta().getLore());
        assertEquals("§aUne, pomme...?", lastReceived());
    }

    @Test
    void otherChestsAndOtherLayoutsKeepTheirItems() {
        assertEquals(Material.ELYTRA, closeChest("Coffre", "Craft legendaire", elytraLayout()).getItem(21).getType());

        Map<Integer, ItemStack> metal = new HashMap<>(bookLayout("materials", 1));
        // Dropping the ingredient at 21 leaves the recipe one short, so nothing is consumed or
        // made and no success message, which starts with §a, is sent.
        metal.remove(21);
        Inventory chest = closeCraftChest(metal);
        assertEquals(Material.ANCIENT_DEBRIS, chest.getItem(10).getType());
        assertNull(chest.getItem(25));
        assertTrue(player.getReceived().stream().noneMatch(line -> line.startsWith("§a")));
        assertNull(slot(0));
    }
}
