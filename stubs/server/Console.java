// Stand-in for the server (Bukkit/Paper): not the server. It loads the plugin from plugin.yml and lets one player
// act from standard input, a line at a time, printing what reaches the player.
package server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class Console {
    private static final String HELP = "/<command> [args] | inv | hold N | use | click N | craft A B ... | chest [name]"
            + " | put SLOT MATERIAL | put SLOT #N | take SLOT | close | wait N";

    private final Server server = new Server();
    private final Player player = new Player();
    private final Map<String, DoubleChest> chests = new HashMap<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console();
        JavaPluginLoader.enablePlugin(console.server);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                console.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("? " + e);
            }
            console.printReceived();
        }
    }

    private void run(String line) throws InterruptedException {
        if (line.startsWith("/")) {
            server.dispatchCommand(player, line);
            return;
        }
        String[] words = line.split("\\s+");
        PlayerInventory inventory = player.getInventory();
        switch (words[0]) {
            case "inv" -> System.out.println(inventory);
            case "hold" -> inventory.setHeldItemSlot(Integer.parseInt(words[1]));
            case "use" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                    inventory.getItemInMainHand(), EquipmentSlot.HAND));
            case "click" -> server.getPluginManager().callEvent(
                    new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[1])));
            case "craft" -> craft(words);
            case "chest" -> {
                String name = words.length > 1 ? line.substring(line.indexOf(' ') + 1).trim() : "Craft legendaire";
                player.openInventory(chests.computeIfAbsent(name, n -> new DoubleChest(new Chest(n), new Chest(n)))
                        .getInventory());
            }
            case "put" -> {
                ItemStack item;
                if (words[2].startsWith("#")) {
                    int from = Integer.parseInt(words[2].substring(1));
                    item = inventory.getItem(from);
                    inventory.setItem(from, null);
                } else {
                    item = new ItemStack(Material.valueOf(words[2].toUpperCase()));
                }
                openTop().setItem(Integer.parseInt(words[1]), item);
            }
            case "take" -> {
                int slot = Integer.parseInt(words[1]);
                inventory.addItem(openTop().getItem(slot));
                openTop().setItem(slot, null);
            }
            case "close" -> {
                Inventory top = openTop();
                player.closeInventory();
                printReceived();
                System.out.println("left in " + top);
            }
            case "wait" -> {
                // Scheduled tasks run only inside wait, and the wait is real: N seconds are 20·N
                // scheduler ticks, each after sleeping 50 ms, unlike the real server, which ticks
                // 20 times a second on its own whether or not anything is typed.
                for (int tick = 0; tick < 20 * Integer.parseInt(words[1]); tick++) {
                    Thread.sleep(50);
                    server.getScheduler().tick();
                    printReceived();
                }
            }
            default -> System.out.println("? " + HELP);
        }
    }

    /** One item from each named inventory slot into the grid; a result is taken, using the ingredients up. */
    private void craft(String[] words) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 1; i < words.length; i++) slots.add(Integer.parseInt(words[i]));
        ItemStack result = server.craftItem(slots.stream().map(player.getInventory()::getItem).toArray(ItemStack[]::new));
        System.out.println("result: " + (result == null ? "none" : result));
        if (result == null) return;
        slots.forEach(slot -> player.getInventory().setItem(slot, null));
        player.getInventory().addItem(result);
    }

    private Inventory openTop() {
        if (player.getOpenInventory() == null) throw new IllegalStateException("no inventory is open");
        return player.getOpenInventory().getTopInventory();
    }

    /**
     * Messages sent to the player show up only when this prints them, after each input line and
     * each waited tick, whereas the real server sends them to the client as they happen.
     */
    private void printReceived() {
        player.getReceived().forEach(System.out::println);
        player.getReceived().clear();
    }
}
