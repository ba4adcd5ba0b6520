/*
 * Opens each recipe book through its command and checks titles, navigation slots, page turning and
 * where books end, using the page number appended to each title. Clicks inside a book are
 * cancelled, and a click that turns no page leaves the very same inventory open, which assertSame
 * checks.
 */
package com.jalvizo.customweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RecipeBookTest extends PluginTest {
    /**
     * Title prefixes; the page number follows, so page 3 of materials ends in Page 3.
     */
    private static final Map<String, String> TITLES = Map.of(
            "materials", "§9§lMatériaux custom - Page ",
            "food", "§9§lNourriture custom - Page ",
            "armor", "§9§lArmures custom - Page ",
            "weapons", "§9§lArmes custom - Page ");

    @Test
    void eachBookOpensOnItsFirstPage() {
        TITLES.forEach((book, title) -> {
            command("/headsmp_recipe " + book);
            Inventory page = openTop();
            assertEquals(title + 1, player.getOpenInventory().getTitle());
            assertEquals(54, page.getSize());
            // On the first page slot 52 is a feather marking that no earlier page exists; slot 53
            // is the next-page arrow.
            assertEquals(Material.FEATHER, page.getItem(52).getType());
            assertEquals("§7Aucune page", page.getItem(52).getItemMeta().getDisplayName());
            assertEquals(Material.ARROW, page.getItem(53).getType());
            assertEquals("§ePage suivante →", page.getItem(53).getItemMeta().getDisplayName());
        });
        command("/headsmp_recipe materials");
        assertEquals("§eMetal Purificateur", openTop().getItem(25).getItemMeta().getDisplayName());
    }

    @Test
    void recipeWithoutOrWithAnUnknownBookSaysSo() {
        command("/headsmp_recipe");
        assertEquals("§cUsage: /headsmp_recipe <materials|food|armor|weapons>", lastReceived());
        command("/headsmp_recipe potions");
        assertEquals("§cCa existe pas, essaie autre chose", lastReceived());
    }

    @Test
    void arrowsTurnThePagesAndEveryClickIsCancelled() {
        command("/headsmp_recipe materials");
        // Two forward clicks go from page 1 to 3; two clicks on 52 bring it back to page 1.
        assertTrue(click(53).isCancelled());
        assertTrue(click(53).isCancelled());
        assertEquals("§9§lMatériaux custom - Page 3", player.getOpenInventory().getTitle());
        assertEquals("§5Lingot Scintillant §8Sombre", openTop().getItem(25).getItemMeta().getDisplayName());
        click(52);
        assertEquals("§9§lMatériaux custom - Page 2", player.getOpenInventory().getTitle());
        click(52);
        Inventory first = openTop();
        // A back click on the first page and a click on an ingredient both keep the same inventory
        // open.
        assertTrue(click(52).isCancelled(), "no page before the first");
        assertTrue(click(10).isCancelled(), "an ingredient");
        assertSame(first, openTop());
    }

    @Test
    void eachBookEndsAtItsLastPage() {
        // materials has 5 pages, armor 9, food 8 and weapons 8; on the last page slot 53 shows
        // Aucune page and clicking it opens nothing.
        Map<String, Integer> lastPages = Map.of("materials", 5, "armor", 9, "food", 8, "weapons", 8);
        lastPages.forEach((book, last) -> {
            command("/headsmp_recipe " + book);
            for (int page = 1; page < last; page++) click(53);
            assertEquals(TITLES.get(book) + last, player.getOpenInventory().getTitle());
            assertEquals("§7Aucune page", openTop().getItem(53).getItemMeta().getDisplayName());
            Inventory lastPage = openTop();
            click(53);
            assertSame(lastPage, openTop());
        });
        command("/headsmp_recipe weapons");
        click(53);
        // Page 2 of weapons holds only the gray frame in slots 0 to 51, no recipe.
        for (int slot = 0; slot < 52; slot++) {
            assertEquals(Material.GRAY_STAINED_GLASS_PANE, openTop().getItem(slot).getType(), "only the frame");
        }
    }

    @Test
    void clicksInOtherInventoriesAreLeftAlone() {
        // A chest titled Craft legendaire is no book, so its click stays uncancelled and the chest
        // stays open.
        Chest chest = new Chest("Craft legendaire");
        chest.getInventory().setItem(0, new ItemStack(Material.ARROW));
        player.openInventory(chest.getInventory());
        assertFalse(click(0).isCancelled());
        assertSame(chest.getInventory(), openTop());
    }
}
