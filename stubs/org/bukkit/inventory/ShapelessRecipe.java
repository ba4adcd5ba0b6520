// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** The same materials, in any order, and nothing else. */
public class ShapelessRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }

    @Override
    public boolean matches(ItemStack[] matrix) {
        List<Material> laid = Arrays.stream(matrix).filter(Objects::nonNull).map(ItemStack::getType).sorted().toList();
        return laid.equals(ingredients.stream().sorted().toList());
    }
}
