// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public void registerCommand(Command command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
    }

    /** Runs a command line as typed, "/" or not; prints the usage when the plugin returns false. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        Command command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!command.getPlugin().onCommand(sender, command, words[0], args) && !command.getUsage().isEmpty()) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    /** Lays the items in a 3×3 grid, takes the matching recipe's result and fires PrepareItemCraftEvent. */
    public ItemStack craftItem(ItemStack... matrix) {
        // Bukkit's craftItem also takes a world and a player; this one takes only the grid.
        CraftingInventory inventory = new CraftingInventory(matrix);
        for (Recipe recipe : recipes.values()) {
            if (recipe.matches(inventory.getMatrix())) {
                inventory.setResult(recipe.getResult());
                break;
            }
        }
        pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
        return inventory.getResult();
    }
}
