/*
 * Adds legendary weapons, armor, charms, single-use firework stars and chest-based crafting to a
 * Bukkit/Paper server, all from one plugin class that is also its own event listener. Player
 * commands build items through createWeaponWithOperations and createArmorWithOperations, or open
 * paged 54-slot recipe viewers whose titles carry a page number that onInventoryClick reads back
 * to move between pages. Right-clicking a weapon maps its integer custom model data to potion
 * effects, and right-clicking a star maps its display name to an effect. Both paths are gated by
 * one per-player cooldown map, which a repeating task per player drains and shows on the action
 * bar. A named charm and a named heart in the crafting grid become a star with a four-use counter
 * kept in persistent data under DURABILITY_KEY, and the inner CustomCraftingListener turns fixed
 * slot layouts in a chest named Craft legendaire into crafted items when that chest is closed.
 */
package com.jalvizo.customweapons;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.components.CustomModelDataComponent;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.Nullable;

public class CustomWeapons extends JavaPlugin implements Listener {

    /**
     * Setup runs in this order: this instance's handlers, the placeholder charm recipe,
     * DURABILITY_KEY, then the nested crafting listener. DURABILITY_KEY is a static field filled
     * only here, so createFireworkForCharm, getDurability and setDurability rely on onEnable
     * having run first.
     */
    @Override
    public void onEnable() {
        // Enregistrer les listeners nécessaires si besoin
        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("Legendary swords enabled!");
        registerGenericCharmRecipe();
        // The key lives in this plugin's namespace with the name durability. Renaming it would
        // leave the counters on existing stars unread, and they would fall back to the default of
        // 4.
        DURABILITY_KEY = new NamespacedKey(this, "durability");
        // CustomCraftingListener is an inner class, so it needs this instance to be created and
        // can call giveElytraMythique and createItem on it.
        getServer().getPluginManager().registerEvents(new CustomCraftingListener(), this);
    }

    /**
     * Dispatches on the label the player typed, lowercased, not on command.getName(), so each case
     * string must equal a typed label. It returns false only for non-player senders, which makes
     * Bukkit print the command's usage. Every other path returns true, including labels with no
     * case here.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return false;

        // A label that matches no case falls out of the switch and still returns true, so no usage
        // message is shown for it.
        switch (label.toLowerCase()) {
            // --- ARMES ---
            case "headsmp_lame":
                if (args.length == 0) {
                    player.sendMessage("§cUsage: /headsmp_lame <purificatrice|funeste|scintillante|crepusculaire>");
                    return true;
                }
                // The argument is lowercased, so Funeste and FUNESTE both match. warbringer and
                // inconquise are also accepted although the usage line lists only four names.
                switch (args[0].toLowerCase()) {
                    case "purificatrice": giveLamePurificatrice(player); break;
                    case "funeste": giveLameFuneste(player); break;
                    case "scintillante": giveLameScintillante(player); break;
                    case "crepusculaire": giveLameCrepusculaire(player); break;
                    case "warbringer": giveLameWarbringer(player); break;
                    case "inconquise": giveLameInconquise(player); break;
                    default: player.sendMessage("§cType de lame inconnu !"); break;
                }
                break;

            // --- MATERIAUX ---
            case "headsmp_giveheart":
                // The heart is a red dye whose name is an Adventure component with italic set
                // explicitly to false. onPrepareCraft requires exactly that, so a red dye that
                // only carries the text Coeur without the flag does not count as a heart.
                player.getInventory().addItem(createHeart());
                player.sendMessage("§cCoeur donné !");
                break;

            // --- CHARMES ---
            case "headsmp_givecharm":
                // This command creates a new charm from the Glistering Melon Slice.
                if (args.length == 0) {
                    player.sendMessage("§cUsage: /headsmp_givecharm <puissance|vitesse|saut|vol|nage|disparition|vie|saturation>");
                    return true;
                }
                // Underscores become spaces so that a multi-word type can be typed as one
                // argument; for example vitesse gives Charme purificateur de vitesse. Any word is
                // accepted, but only the eight names in createFireworkForCharm craft into a
                // specific star. Any other word crafts into Étoile inconnue, for which
                // getPotionEffectForStar returns no effect.
                String type = args[0].toLowerCase().replace("_", " ");
                String charmName = "Charme purificateur de " + type;
                // Each call adds one charm. The component name built by createCharm is what lets
                // onPrepareCraft recognise it later.
                player.getInventory().addItem(createCharm(charmName));
                player.sendMessage("§d" + charmName + " §fdonné !");
                break;

            // --- RECETTES ---
            case "headsmp_recipe":
                if (args.length == 0) {
                    player.sendMessage("§cUsage: /headsmp_recipe <materials|food|armor|weapons>");
                    return true;
                }
                switch (args[0].toLowerCase()) {
                    // Every viewer opens at page 1. Later pages are reached only through the
                    // navigation buttons handled in onInventoryClick.
                    case "materials": openMaterialsPage(player, 1);
                        break;
                    case "food": openFoodPage(player, 1); break;
                    case "armor": openArmorPage(player, 1); break;
                    case "weapons": openWeaponsPage(player, 1); break;
                    default: player.sendMessage("§cCa existe pas, essaie autre chose");
                }
                break;

            case "headsmp_armure":
                if (args.length == 0) {
                    player.sendMessage("§cUsage: /headsmp_armure <scintillante|scintillante-sombre> [casque|plastron|pantalons|bottes]");
                    return true;
                }

                // type is the variable declared in the charm case. Java scopes a declaration
                // inside a switch case to the whole switch block, so here it is reassigned rather
                // than declared again.
                type = args[0].toLowerCase(); // "scintillante", "scintillante-sombre"
                // With no second argument the piece defaults to all, which hands out the full
                // four-piece set in one call.
                String piece = (args.length >= 2) ? args[1].toLowerCase() : "all";

                switch (type) {
                    case "scintillante":
                        switch (piece) {
                            case "casque": giveCasqueScintillant(player); break;
                            case "plastron": givePlastronScintillant(player); break;
                            case "pantalons": givePantalonsScintillants(player); break;
                            case "bottes": giveBottesScintillantes(player); break;
                            // Because all is also the default, /headsmp_armure scintillante on its
                            // own gives four items in the order helmet, chestplate, leggings,
                            // boots.
                            case "all":
                                giveCasqueScintillant(player);
                                givePlastronScintillant(player);
                                givePantalonsScintillants(player);
                                giveBottesScintillantes(player);
                                break;
                            default: player.sendMessage("§cPièce inconnue !");
                        }
                        break;

                    case "scintillante-sombre":
                        switch (piece) {
                            case "casque": giveCasqueScintillantSombre(player); break;
                            case "plastron": givePlastronScintillantSombre(player); break;
                            case "pantalons": givePantalonsScintillantsSombres(player); break;
                            case "bottes": giveBottesScintillantesSombres(player); break;
                            case "all":
                                giveCasqueScintillantSombre(player);
                                givePlastronScintillantSombre(player);
                                givePantalonsScintillantsSombres(player);
                                giveBottesScintillantesSombres(player);
                                break;
                            default: player.sendMessage("§cPièce inconnue !");
                        }
                        break;

                    // elytra is accepted as an armor type although the usage text does not list
                    // it. It ignores the piece argument.
                    case "elytra":
                        giveElytraMythique(player);
                        break;
                    default:
                        player.sendMessage("§cType d'armure inconnu !");
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * For each player, maps a cooldown id to the wall-clock millisecond at which that cooldown
     * ends. Weapon ids come from onUse and star ids from the sanitised star name, so both kinds
     * share one namespace per player. Expired entries are removed lazily by the timer in
     * startCooldownTask.
     */
    private final Map<UUID, Map<String, Long>> cooldowns = new HashMap<>();
    /**
     * Holds at most one running action-bar task per player. Its presence is what stops
     * startCooldownTask from scheduling a duplicate, and the task removes its own entry once the
     * player has no cooldowns left.
     */
    private final Map<UUID, BukkitTask> cooldownTasks = new HashMap<>();

    /**
     * Action-bar labels for each cooldown id. An id without an entry, such as the star id vie, is
     * shown raw. The key fourche_crepusculaire matches the id that onUse passes for model 4, not
     * the lame_crepusculaire string passed when the trident is built.
     */
    private final Map<String, String> cooldownDisplayNames = Map.ofEntries(
            Map.entry("lame_purificatrice", "🛡 Purificatrice"),
            Map.entry("lame_funeste", "🗡 Funeste"),
            Map.entry("lame_scintillante", "⚡ Scintillante"),
            Map.entry("fourche_crepusculaire", "🩸 Crépusculaire"),
            Map.entry("lame_warbringer", "💀 Warbringer"),
            Map.entry("lame_inconquise", "👑 Inconquise")
    );

    /**
     * Starts a repeating per-player timer that removes expired cooldowns and redraws the action
     * bar every 20 ticks, about once a second at the normal tick rate. The early return makes the
     * call idempotent, so applyCooldown can call it after every activation.
     */
    private void startCooldownTask(Player player) {
        UUID uuid = player.getUniqueId();
        if (cooldownTasks.containsKey(uuid)) return;

        // Delay 0 and period 20 ticks. The lambda captures uuid and the Player object and reads
        // the shared maps on the main thread at each run.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(this, () -> {
            Map<String, Long> playerCooldowns = cooldowns.get(uuid);
            // Self-cancelling exit: once the player's map is empty or missing, the task drops its
            // own handle so that a later applyCooldown can start a fresh one. Expired entries are
            // removed only after this check, so the task stops on the run after the last cooldown
            // ends.
            if (playerCooldowns == null || playerCooldowns.isEmpty()) {
                // remove returns the handle this task was stored under, so one step both frees the
                // map entry and cancels the task.
                BukkitTask running = cooldownTasks.remove(uuid);
                if (running != null) running.cancel();
                return;
            }

            long now = System.currentTimeMillis();
            // Removes ended cooldowns in place on the shared per-player map. isOnCooldown compares
            // against the clock on its own, so correctness does not depend on this cleanup.
            playerCooldowns.values().removeIf(end -> end <= now);
            StringBuilder message = new StringBuilder();

            for (Map.Entry<String, Long> entry : playerCooldowns.entrySet()) {
                long timeLeft = entry.getValue() - now;
                if (timeLeft > 0) {
                    // Integer division floors the remaining time: 4,500 ms left shows as 4s, and
                    // 999 ms shows as 0s until the next run removes the entry.
                    long secondsLeft = timeLeft / 1000;
                    // An unknown id falls back to the raw id, so a star cooldown shows as, for
                    // example, vie: 1799s.
                    String label = cooldownDisplayNames.getOrDefault(entry.getKey(), entry.getKey());
                    // Each entry is written as label: Ns followed by padding spaces. trim below
                    // removes the padding at both ends of the joined text.
                    message.append(" ").append(label).append(": ").append(secondsLeft).append("s   ");
                }
            }

            // Nothing is sent when every remaining entry has just expired, so the bar is never
            // overwritten with an empty message.
            if (!message.isEmpty()) {
                // The text is aqua and bold. Because it is re-sent every second, it stays on
                // screen for as long as any cooldown runs.
                player.sendActionBar(Component.text(message.toString().trim())
                        .color(NamedTextColor.AQUA)
                        .decorate(TextDecoration.BOLD));
            }

        }, 0L, 20L); // toutes les secondes

        // The handle is stored right after scheduling. The first run happens on a later tick, so
        // the map already holds the task by the time the lambda may remove it.
        cooldownTasks.put(uuid, task);
    }


    /**
     * Sets or replaces the end time for id, so re-applying restarts the full period instead of
     * adding to it. seconds * 1000L is computed as a long: 1800 seconds becomes 1,800,000 ms added
     * to the current time.
     */
    private void applyCooldown(Player player, String id, int seconds) {
        UUID uuid = player.getUniqueId();
        // computeIfAbsent creates the per-player map on first use. It is only ever emptied by the
        // timer, never removed here.
        cooldowns.computeIfAbsent(uuid, k -> new HashMap<>())
                .put(id, System.currentTimeMillis() + seconds * 1000L);
        startCooldownTask(player);
    }

    /**
     * A missing player map or id reads as end time 0, which is always in the past, so an unknown
     * id is never on cooldown.
     */
    private boolean isOnCooldown(Player player, String id) {
        Map<String, Long> playerCooldowns = cooldowns.getOrDefault(player.getUniqueId(), Collections.emptyMap());
        return playerCooldowns.getOrDefault(id, 0L) > System.currentTimeMillis();
    }

    private void giveWeapon(Player player, ItemStack weapon) {
        player.getInventory().addItem(weapon);
    }

    /**
     * Builds a weapon item. Enchantments are added with the level cap lifted, which allows levels
     * such as Sharpness 10. Each attribute in the values map gets one modifier named after it, so
     * ATTACK_DAMAGE becomes attack_damage_modifier, using the operation from the operations map or
     * ADD_NUMBER when none is given. The loop runs over values only, so entries in operations or
     * slot with no value add nothing. The integer custom model data is what onUse switches on, so
     * it must stay unique per weapon.
     */
    private ItemStack createWeaponWithOperations(Material material, String name, String id , String customModelDataComponent,int customModelData,  List<String> lore,
                                                 Map<Enchantment, Integer> enchants,
                                                 Map<Attribute, Double> attributes,
                                                 Map<Attribute, AttributeModifier.Operation> operations,
                                                 Map<Attribute, EquipmentSlot> slot,
                                                 boolean unbreakable) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // An item type without meta is returned bare, with no name, enchantments or model data,
        // and onUse then ignores it.
        if (meta == null) return item;

        // The legacy string is stored as given, section codes included, for example §9§l for blue
        // bold.
        meta.setDisplayName(name);
        meta.setUnbreakable(unbreakable);
        meta.setLore(lore);

        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            meta.addEnchant(entry.getKey(), entry.getValue(), true);
        }

        for (Map.Entry<Attribute, Double> entry : attributes.entrySet()) {
            Attribute key = entry.getKey();
            String modifierName = key.name().toLowerCase() + "_modifier";
            AttributeModifier.Operation op = operations.getOrDefault(key, AttributeModifier.Operation.ADD_NUMBER);

            // Each modifier gets a fresh random UUID and is bound to EquipmentSlot.HAND whatever
            // the slot map holds, so weapon stats apply only while the item is in the main hand.
            meta.addAttributeModifier(
                    key,
                    new AttributeModifier(
                            UUID.randomUUID(),
                            modifierName,
                            entry.getValue(),
                            op,
                            EquipmentSlot.HAND
                    )
            );
        }

        // This number links the item to its right-click effect. The values 1 to 6 are the cases
        // handled in onUse.
        meta.setCustomModelData(customModelData);

        // The edited meta only reaches the item through setItemMeta. Every builder here ends with
        // this write.
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Model data 1. ADD_SCALAR values act on the attribute's base value: MAX_HEALTH 1.0 adds 100
     * percent, taking a base of 20 to 40, MOVEMENT_SPEED 0.45 adds 45 percent, and
     * FALL_DAMAGE_MULTIPLIER -0.65 removes 65 percent. ADD_NUMBER values are flat, so
     * ATTACK_DAMAGE 14.0 adds 14 points and ATTACK_SPEED -2.2 lowers attacks per second by 2.2.
     */
    private void giveLamePurificatrice(Player player) {
        // All three maps are keyed by attribute. Each stat in values needs a matching key in
        // operations, or it falls back to ADD_NUMBER.
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.FALL_DAMAGE_MULTIPLIER, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SWEEPING_DAMAGE_RATIO, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MINING_EFFICIENCY, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 1.0);
        values.put(Attribute.ATTACK_SPEED, -2.2);
        values.put(Attribute.ATTACK_DAMAGE, 14.0);
        values.put(Attribute.MOVEMENT_SPEED, 0.45);
        values.put(Attribute.FALL_DAMAGE_MULTIPLIER, -0.65);
        values.put(Attribute.SWEEPING_DAMAGE_RATIO, 1.0);
        values.put(Attribute.MINING_EFFICIENCY, 0.6);


        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.FALL_DAMAGE_MULTIPLIER, EquipmentSlot.HAND);
        slot.put(Attribute.SWEEPING_DAMAGE_RATIO, EquipmentSlot.HAND);
        slot.put(Attribute.MINING_EFFICIENCY, EquipmentSlot.HAND);

        // The id and component strings are passed through, but the builder reads only the
        // material, name, model number, lore, enchantments, values, operations and unbreakable
        // flag. Map.of throws on a duplicate key, so each enchantment can be listed only once.
        ItemStack sword = createWeaponWithOperations(
                Material.NETHERITE_SWORD,
                "§9§lLame Purificatrice",
                "lame_purificatrice",
                "lame_purificatrice",
                1,
                List.of("test"),
                Map.of(
                        Enchantment.SHARPNESS, 10,
                        Enchantment.SWEEPING_EDGE, 5,
                        Enchantment.FIRE_ASPECT, 3,
                        Enchantment.LOOTING, 5,
                        Enchantment.WIND_BURST, 1
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, sword);
    }


    /**
     * Model data 2. Trades health for damage: MAX_HEALTH -18 flat on a base of 20 leaves 2 points,
     * one heart, while ATTACK_DAMAGE +25 with ATTACK_SPEED -3 gives slow, heavy hits. GRAVITY 3.0
     * with ADD_SCALAR makes gravity four times its base, SCALE 0.12 grows the holder by 12
     * percent, and BURNING_TIME -0.85 cuts burn time by 85 percent.
     */
    private void giveLameFuneste(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.JUMP_STRENGTH, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SCALE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.BURNING_TIME, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.FOLLOW_RANGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ENTITY_INTERACTION_RANGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, -18.0);
        values.put(Attribute.ARMOR, 10.0);
        values.put(Attribute.GRAVITY, 3.0);
        values.put(Attribute.JUMP_STRENGTH, 2.5);
        values.put(Attribute.SCALE, 0.12);
        values.put(Attribute.ATTACK_SPEED, -3.0);
        values.put(Attribute.ATTACK_DAMAGE, 25.0);
        values.put(Attribute.BURNING_TIME, -0.85);
        values.put(Attribute.LUCK, -1.0);
        values.put(Attribute.FOLLOW_RANGE, 3.0);
        values.put(Attribute.ENTITY_INTERACTION_RANGE, 2.0);
        values.put(Attribute.MOVEMENT_SPEED, -0.4);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.HAND);
        slot.put(Attribute.ARMOR, EquipmentSlot.HAND);
        slot.put(Attribute.GRAVITY, EquipmentSlot.HAND);
        slot.put(Attribute.JUMP_STRENGTH, EquipmentSlot.HAND);
        slot.put(Attribute.SCALE, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.BURNING_TIME, EquipmentSlot.HAND);
        slot.put(Attribute.LUCK, EquipmentSlot.HAND);
        slot.put(Attribute.FOLLOW_RANGE, EquipmentSlot.HAND);
        slot.put(Attribute.ENTITY_INTERACTION_RANGE, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);

        // Loyalty and Wind Burst at level 10 end up on a sword because addEnchant on ItemMeta does
        // not check the item type and the true flag lifts the level cap.
        ItemStack sword = createWeaponWithOperations(
                Material.NETHERITE_SWORD,
                "§9§lLame Funeste des Ombres",
                "lame_funeste",
                "lame_funeste",
                2,
                List.of("test"),
                Map.of(
                        Enchantment.FIRE_ASPECT, 5,
                        Enchantment.KNOCKBACK, 3,
                        Enchantment.SHARPNESS, 10,
                        Enchantment.LOYALTY, 10,
                        Enchantment.WIND_BURST, 10
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, sword);
    }

    /**
     * Model data 3. MOVEMENT_SPEED 1.00 with ADD_SCALAR doubles base speed, and GRAVITY -0.3
     * lowers gravity by 30 percent. The slot map lists FALL_DAMAGE_MULTIPLIER, which has no entry
     * in values, so no modifier is created for it.
     */
    private void giveLameScintillante(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SWEEPING_DAMAGE_RATIO, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 6.0);
        values.put(Attribute.ATTACK_SPEED, -2.2);
        values.put(Attribute.ATTACK_DAMAGE, 10.0);
        values.put(Attribute.MOVEMENT_SPEED, 1.00);
        values.put(Attribute.GRAVITY, -0.3);
        values.put(Attribute.SWEEPING_DAMAGE_RATIO, 1.0);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.FALL_DAMAGE_MULTIPLIER, EquipmentSlot.HAND);
        slot.put(Attribute.SWEEPING_DAMAGE_RATIO, EquipmentSlot.HAND);

        // The only enchantment is Curse of Vanishing, so the blade disappears when its holder dies
        // instead of being dropped.
        ItemStack sword = createWeaponWithOperations(
                Material.NETHERITE_SWORD,
                "§9§lLame Scintillante",
                "lame_scintillante",
                "lame_scintillante",
                3,
                List.of("test"),
                Map.of(
                        Enchantment.VANISHING_CURSE, 1
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, sword);
    }

    /**
     * Model data 4, on a trident. LUCK +500 flat, SAFE_FALL_DISTANCE +20 blocks before fall damage
     * starts, and ARMOR_TOUGHNESS +10. Percentage tweaks via ADD_SCALAR: SCALE -0.05 shrinks the
     * holder by 5 percent, and KNOCKBACK_RESISTANCE 0.35 adds 35 percent of its base.
     */
    private void giveLameCrepusculaire(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.SCALE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_KNOCKBACK, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SAFE_FALL_DISTANCE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.OXYGEN_BONUS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.SWEEPING_DAMAGE_RATIO, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.JUMP_STRENGTH, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.SCALE, -0.05);
        values.put(Attribute.ATTACK_KNOCKBACK, -1.0);
        values.put(Attribute.MOVEMENT_SPEED, 0.15);
        values.put(Attribute.GRAVITY, -0.1);
        values.put(Attribute.SAFE_FALL_DISTANCE, 20.0);
        values.put(Attribute.OXYGEN_BONUS, 5.0);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 0.35);
        values.put(Attribute.ARMOR_TOUGHNESS, 10.0);
        values.put(Attribute.SWEEPING_DAMAGE_RATIO, 0.7);
        values.put(Attribute.JUMP_STRENGTH,0.3);
        values.put(Attribute.LUCK,500.0);
        values.put(Attribute.ATTACK_DAMAGE,5.0);
        values.put(Attribute.ATTACK_SPEED,-1.7);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.SCALE, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_KNOCKBACK, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.GRAVITY, EquipmentSlot.HAND);
        slot.put(Attribute.SAFE_FALL_DISTANCE, EquipmentSlot.HAND);
        slot.put(Attribute.OXYGEN_BONUS, EquipmentSlot.HAND);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.HAND);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.HAND);
        slot.put(Attribute.SWEEPING_DAMAGE_RATIO, EquipmentSlot.HAND);
        slot.put(Attribute.JUMP_STRENGTH, EquipmentSlot.HAND);
        slot.put(Attribute.LUCK, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);


        // onUse treats the trident exactly like the swords, because it reads only the model number
        // and never the material.
        ItemStack trident =createWeaponWithOperations(
                Material.TRIDENT,
                "§9§lFourche Crépusculaire Intemporelle",
                "lame_crepusculaire",
                "lame_crepusculaire",
                4,
                List.of("test"),
                Map.of(
                        Enchantment.RIPTIDE, 10,
                        Enchantment.CHANNELING, 1,
                        Enchantment.SHARPNESS, 10,
                        Enchantment.SMITE, 5,
                        Enchantment.IMPALING, 10,
                        Enchantment.BREACH, 1
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, trident);
    }

    /**
     * Model data 5. ATTACK_KNOCKBACK +10 flat pushes targets far on each hit. GRAVITY -0.45 lowers
     * gravity by 45 percent and SCALE -0.1 shrinks the holder by 10 percent, both through
     * ADD_SCALAR.
     */
    private void giveLameWarbringer(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SCALE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.OXYGEN_BONUS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.SUBMERGED_MINING_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.BLOCK_INTERACTION_RANGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_KNOCKBACK, AttributeModifier.Operation.ADD_NUMBER);
        // SAFE_FALL_DISTANCE uses ADD_SCALAR here, so 2.0 triples the base instead of adding two
        // blocks: a base of 3 becomes 3 + 3 × 2 = 9.
        operations.put(Attribute.SAFE_FALL_DISTANCE, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.ATTACK_DAMAGE, 10.0);
        values.put(Attribute.ARMOR, 5.0);
        values.put(Attribute.MOVEMENT_SPEED, 0.15);
        values.put(Attribute.SCALE, -0.1);
        values.put(Attribute.OXYGEN_BONUS,10.0);
        values.put(Attribute.SUBMERGED_MINING_SPEED, -0.5);
        values.put(Attribute.BLOCK_INTERACTION_RANGE, 3.0);
        values.put(Attribute.GRAVITY, -0.45);
        values.put(Attribute.ATTACK_SPEED, -1.9);
        values.put(Attribute.ARMOR_TOUGHNESS, 5.0);
        values.put(Attribute.ATTACK_KNOCKBACK, 10.0);
        values.put(Attribute.SAFE_FALL_DISTANCE, 2.0);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.ARMOR, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.SCALE, EquipmentSlot.HAND);
        slot.put(Attribute.OXYGEN_BONUS, EquipmentSlot.HAND);
        slot.put(Attribute.SUBMERGED_MINING_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.BLOCK_INTERACTION_RANGE, EquipmentSlot.HAND);
        slot.put(Attribute.GRAVITY, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_KNOCKBACK, EquipmentSlot.HAND);
        slot.put(Attribute.SAFE_FALL_DISTANCE, EquipmentSlot.HAND);

        // onUse uses the cooldown id lame_warbringer for this weapon, which has a label in
        // cooldownDisplayNames.
        ItemStack sword = createWeaponWithOperations(
                Material.NETHERITE_SWORD,
                "§9§lThe Warbringer Swiftblade",
                "lame_warbringer",
                "lame_warbringer",
                5,
                List.of("test"),
                Map.of(
                        Enchantment.SHARPNESS, 10,
                        Enchantment.SMITE, 10,
                        Enchantment.BANE_OF_ARTHROPODS,10,
                        Enchantment.IMPALING, 10,
                        Enchantment.SWEEPING_EDGE, 10,
                        Enchantment.FIRE_ASPECT, 3,
                        Enchantment.LOYALTY, 10
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, sword);
    }

    /**
     * Model data 6. Mostly percentage changes: FALL_DAMAGE_MULTIPLIER 1.0 doubles fall damage,
     * GRAVITY 0.80 raises gravity by 80 percent, and BURNING_TIME 5.0 makes burning last six times
     * as long. ATTACK_DAMAGE 12.5 is flat.
     */
    private void giveLameInconquise(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.FALL_DAMAGE_MULTIPLIER, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SNEAKING_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.BURNING_TIME, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_KNOCKBACK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.JUMP_STRENGTH, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.ATTACK_SPEED, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.SAFE_FALL_DISTANCE, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.FALL_DAMAGE_MULTIPLIER, 1.00);
        values.put(Attribute.SNEAKING_SPEED, 0.50);
        values.put(Attribute.ARMOR, 0.30);
        values.put(Attribute.ATTACK_DAMAGE, 12.5);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 1.0);
        values.put(Attribute.BURNING_TIME, 5.0);
        values.put(Attribute.GRAVITY, 0.80);
        values.put(Attribute.ATTACK_KNOCKBACK, 1.0);
        values.put(Attribute.JUMP_STRENGTH, 0.30);
        values.put(Attribute.MOVEMENT_SPEED, -0.05);
        values.put(Attribute.ATTACK_SPEED, -2.6);
        values.put(Attribute.SAFE_FALL_DISTANCE, 1.0);


        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.FALL_DAMAGE_MULTIPLIER, EquipmentSlot.HAND);
        slot.put(Attribute.SNEAKING_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ARMOR, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HAND);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.HAND);
        slot.put(Attribute.BURNING_TIME, EquipmentSlot.HAND);
        slot.put(Attribute.GRAVITY, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_KNOCKBACK, EquipmentSlot.HAND);
        slot.put(Attribute.JUMP_STRENGTH, EquipmentSlot.HAND);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.ATTACK_SPEED, EquipmentSlot.HAND);
        slot.put(Attribute.SAFE_FALL_DISTANCE, EquipmentSlot.HAND);

        // Matches case 6 in onUse, which grants 20 seconds of Night Vision with a 420 second
        // cooldown.
        ItemStack sword = createWeaponWithOperations(
                Material.NETHERITE_SWORD,
                "§9§lLame Inconquise",
                "lame_inconquise",
                "lame_inconquise",
                6,
                List.of("test"),
                Map.of(
                        Enchantment.SHARPNESS, 10,
                        Enchantment.SMITE, 1,
                        Enchantment.BANE_OF_ARTHROPODS, 1,
                        Enchantment.SWEEPING_EDGE, 1,
                        Enchantment.FIRE_ASPECT, 1,
                        Enchantment.SILK_TOUCH, 1
                ),
                values,
                operations,
                slot,
                true
        );
        giveWeapon(player, sword);
    }

    /**
     * Maps the held item's integer custom model data to a timed set of buffs. Only main-hand right
     * clicks count. Any item whose model data is outside 1 to 6 gets a chat message naming the
     * number, and that includes items from other sources that carry such data.
     */
    @EventHandler
    public void onUse(PlayerInteractEvent event) {
        // Off-hand events, and events with no hand, end here, so each click runs the switch once
        // rather than once per hand.
        if (event.getHand() != EquipmentSlot.HAND) return;
        Action action = event.getAction();
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        // An empty hand gives a null item here. hasItemMeta lets items without meta leave before
        // the meta is read.
        if (item == null || !item.hasItemMeta()) return;

        ItemMeta meta = item.getItemMeta();

        if (!meta.hasCustomModelData()) return; // Ignore items without custom model data

        int customModelId = meta.getCustomModelData();

        // The switch reads only the integer, so any item with the same number triggers the same
        // effect, whatever its material or name.
        switch (customModelId) {
            // Arguments are the cooldown id, effect seconds, a map from effect to amplifier, and
            // cooldown seconds. For case 1, 20 s becomes 400 ticks of Regeneration II, Saturation
            // XI and Resistance I, followed by a 420 s (7 minute) cooldown under
            // lame_purificatrice.
            case 1 -> activateEffect(player, "lame_purificatrice", 20,
                    Map.of(PotionEffectType.REGENERATION, 1, PotionEffectType.SATURATION, 10, PotionEffectType.RESISTANCE, 0), 420);

            case 2 -> activateEffect(player, "lame_funeste", 30,
                    Map.of(PotionEffectType.STRENGTH, 3, PotionEffectType.WITHER, 1), 420);

            case 3 -> activateEffect(player, "lame_scintillante", 20,
                    Map.of(PotionEffectType.SPEED, 2), 420);
            // fourche_crepusculaire is the id that cooldownDisplayNames knows. This cooldown is
            // 360 seconds, shorter than the 420 used by the others.
            case 4 -> activateEffect(player, "fourche_crepusculaire", 30,
                    Map.of(PotionEffectType.CONDUIT_POWER, 1, PotionEffectType.DOLPHINS_GRACE, 1, PotionEffectType.RESISTANCE, 0), 360);
            case 5 -> activateEffect(player, "lame_warbringer", 20,
                    Map.of(PotionEffectType.NIGHT_VISION, 0), 420);
            case 6 -> activateEffect(player, "lame_inconquise", 20,
                    Map.of(PotionEffectType.NIGHT_VISION, 0), 420);
            default -> player.sendMessage("Unknown custom model ID: " + customModelId);
        }
    }


    /**
     * Does nothing while the id is on cooldown, so repeated clicks cannot refresh or stack the
     * buffs. Durations are converted at 20 ticks per second, and amplifiers start at zero, so 2
     * means level III.
     */
    private void activateEffect(Player player, String id, int durationSeconds, Map<PotionEffectType, Integer> effects, int cooldown) {
        if (isOnCooldown(player, id)) return;

        for (Map.Entry<PotionEffectType, Integer> entry : effects.entrySet()) {
            player.addPotionEffect(new PotionEffect(entry.getKey(), durationSeconds * 20, entry.getValue()));
        }

        // The cooldown starts only after the effects are applied, regardless of how long they
        // last. applyCooldown also starts the action-bar timer.
        applyCooldown(player, id, cooldown);
    }

    /**
     * Turns a charm name into a star item. The display name chosen here, once its colour code is
     * stripped, is both the key getPotionEffectForStar matches and the source of the cooldown id
     * in onRightClickStar, so these switches must change together. The model string is stored in
     * the custom model data component's string list, separate from the integer model data that
     * onUse reads.
     */
    private ItemStack createFireworkForCharm(String charmName) {
        String fireworkName;
        String Model;
        // Lowercasing makes the match case-insensitive. onPrepareCraft passes the charm's plain
        // text unchanged.
        switch(charmName.toLowerCase()) {
            case "charme purificateur de puissance":
                fireworkName = "Étoile de Puissance";
                Model = "etoile_puissance";
                break;
            case "charme purificateur de vol":
                fireworkName = "Étoile de Vol";
                Model = "etoile_vol";
                break;
            case "charme purificateur de nage":
                fireworkName = "Étoile de Nage";
                Model = "etoile_nage";
                break;
            case "charme purificateur de vie":
                fireworkName = "Étoile de Vie";
                Model = "etoile_vie";
                break;
            case "charme purificateur de saturation":
                fireworkName = "Étoile de Saturation";
                Model = "etoile_saturation";
                break;
            case "charme purificateur de saut":
                fireworkName = "Étoile de Saut";
                Model = "etoile_saut";
                break;
            case "charme purificateur de vitesse":
                fireworkName = "Étoile de Vitesse";
                Model = "etoile_vitesse";
                break;
            case "charme purificateur de disparition":
                fireworkName = "Étoile de Disparition";
                Model = "etoile_disparition";
                break;
            // An unrecognised charm type still yields a star, named Étoile inconnue with model
            // string etoile. getPotionEffectForStar has no entry for that name, so using this star
            // applies no effect.
            default:
                fireworkName = "Étoile inconnue";
                Model = "etoile";
                break;
        }

        ItemStack item = new ItemStack(Material.FIREWORK_STAR);
        ItemMeta meta = item.getItemMeta();
        // onRightClickStar strips the §b prefix with ChatColor.stripColor before it matches the
        // name.
        meta.setDisplayName("§b" + fireworkName);
        meta.setEnchantmentGlintOverride(true);
        CustomModelDataComponent component = meta.getCustomModelDataComponent();
        component.setStrings(List.of(Model));
        meta.setCustomModelDataComponent(component);

        // A newly created item never has the key, so every new star starts with 4 uses.
        // getDurability then reads that 4 back for the lore line.
        if (!meta.getPersistentDataContainer().has(DURABILITY_KEY, PersistentDataType.INTEGER)) {
            setDurability(meta, 4);
        }
        int durability = getDurability(meta);

        // The lore text Durabilité : N / 4 is rebuilt from scratch in onRightClickStar after each
        // use, so both places must produce the same wording.
        List<String> newLore = new ArrayList<>();
        newLore.add("§7Une étoile qui contient la puissance d'un charme");
        newLore.add("§bDurabilité : §a" + durability + " / 4");
        meta.setLore(newLore);

        meta.setUnbreakable(true);
        // Stars stack up to 4, and only stars with identical meta stack, including the stored use
        // count.
        meta.setMaxStackSize(4);

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Registers a shapeless recipe, any glistering melon slice plus any red dye, whose result is a
     * placeholder star named Étoile vide. onPrepareCraft replaces that result with a real star
     * only when the slice is a named charm and the dye is a named heart, so the placeholder is
     * what is left when either one is an ordinary item.
     */
    private void registerGenericCharmRecipe() {
        // The placeholder carries only a name. It has no stored use count and no model string, so
        // onRightClickStar finds no effect for it.
        ItemStack result = new ItemStack(Material.FIREWORK_STAR);
        ItemMeta meta = result.getItemMeta();
        meta.setDisplayName("§bÉtoile vide, inutilsable");
        result.setItemMeta(meta);

        ShapelessRecipe recipe = new ShapelessRecipe(new NamespacedKey(this, "generic_charm_recipe"), result);
        // Ingredients match by material only, which is why plain slices and dyes also produce the
        // placeholder.
        recipe.addIngredient(Material.GLISTERING_MELON_SLICE);
        recipe.addIngredient(Material.RED_DYE);
        Bukkit.addRecipe(recipe);
    }

    /**
     * The name is an Adventure component in light purple with italic set explicitly to false.
     * onPrepareCraft checks the plain-text prefix and that explicit FALSE, so a charm is only
     * recognised if it was created here or in an identical way.
     */
    private ItemStack createCharm(String name) {
        ItemStack item = new ItemStack(Material.GLISTERING_MELON_SLICE);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text(name).color(NamedTextColor.LIGHT_PURPLE).decoration(TextDecoration.ITALIC, false));
        meta.setEnchantmentGlintOverride(true);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Built like a charm: plain text Coeur in red with italic explicitly false, the two things
     * onPrepareCraft checks on a red dye.
     */
    private ItemStack createHeart() {
        ItemStack item = new ItemStack(Material.RED_DYE);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Coeur", NamedTextColor.RED).decoration(TextDecoration.ITALIC, false));
        item.setItemMeta(meta);
        return item;
    }

    // --- CRAFTING LOGIC ---
    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        // Runs whenever the crafting grid changes. It looks for a charm and a heart anywhere in
        // the grid. When both are found, the result slot shows the star from
        // createFireworkForCharm. Otherwise the result the server computed, such as the
        // placeholder, is left as it is. Example: a slice named Charme purificateur de vie with a
        // Coeur dye shows Étoile de Vie with 4 uses.
        CraftingInventory inv = event.getInventory();
        // The matrix can hold null for empty cells, and both scans below skip those.
        ItemStack[] contents = inv.getMatrix();

        String matchedCharm = null;
        for (ItemStack item : contents) {
            if (item == null || !item.hasItemMeta()) continue;
            ItemMeta meta = item.getItemMeta();

            // Check for Glistering Melon Slice with "Charme purificateur de"
            if (item.getType() == Material.GLISTERING_MELON_SLICE && meta.displayName() != null) {
                Component nameComponent = meta.displayName();
                // Flattens the component to its text without colours, so the prefix check does not
                // depend on colour.
                String plainName = PlainTextComponentSerializer.plainText().serialize(nameComponent);

                // The italic decoration must be explicitly FALSE, as createCharm sets it. A name
                // with italic left unset does not match even if the text is right.
                if (plainName.startsWith("Charme purificateur de") &&
                        nameComponent.decoration(TextDecoration.ITALIC) == TextDecoration.State.FALSE) {
                    // Later matches overwrite earlier ones, so with two charms in the grid the one
                    // in the later cell decides the star type.
                    matchedCharm = plainName;
                }
            }
        }

        // The heart search is separate from the charm scan, so the two items may sit in any cells
        // and in any order.
        boolean foundHeart = Arrays.stream(contents).anyMatch(item -> {
            if (item == null || !item.hasItemMeta()) return false;
            ItemMeta meta = item.getItemMeta();
            if (item.getType() == Material.RED_DYE && meta.displayName() != null) {
                Component nameComponent = meta.displayName();
                String plainName = PlainTextComponentSerializer.plainText().serialize(nameComponent);

                // Comparison ignores case: COEUR matches, Coeurs does not. The italic rule is the
                // same as for charms.
                return plainName.equalsIgnoreCase("Coeur") &&
                        nameComponent.decoration(TextDecoration.ITALIC) == TextDecoration.State.FALSE;
            }
            return false;
        });

        // Only the displayed result changes here. Taking the result and using up ingredients is
        // left to the server's normal crafting handling.
        if (matchedCharm != null && foundHeart) {
            // A new star is built on every grid update, so the preview always shows 4 uses.
            ItemStack result = createFireworkForCharm(matchedCharm);
            inv.setResult(result);
        }
    }

    // --- USE STAR ---
    @EventHandler
    public void onRightClickStar(PlayerInteractEvent event) {
        // Uses up one charge of a firework star. Unlike onUse it does not filter by hand, so
        // off-hand stars work too. The display name is reduced to a cooldown id and checked
        // against the shared cooldown map. The name is then mapped to an effect, the stored count
        // is lowered, and the item is written back to the hand it came from.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK)
            return;

        ItemStack item = event.getItem();
        if (item == null || item.getType() != Material.FIREWORK_STAR) return;

        ItemMeta meta = item.getItemMeta();
        // Stars without a custom name, including ordinary firework stars, are ignored and keep
        // their normal behaviour.
        if (meta == null || !meta.hasDisplayName()) return;

        // Colour codes are removed and surrounding spaces trimmed before any matching, so §bÉtoile
        // de Vie becomes Étoile de Vie.
        String name = ChatColor.stripColor(meta.getDisplayName()).trim();

        // Building the id, traced: Étoile de Vie is decomposed under NFD into E plus a combining
        // accent. The accent is removed, giving Etoile de Vie. The prefix is dropped regardless of
        // case, giving Vie. Lowercasing and keeping only a-z, 0-9, slash, dot, underscore and
        // hyphen gives vie. Those are the characters a NamespacedKey key allows, which the
        // player-data write below needs.
        String normalized = Normalizer.normalize(name, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
        // replaceFirst removes only the first occurrence of the prefix, wherever it appears in the
        // name.
        String sanitizedName = normalized.replaceFirst("(?i)etoile de ", "").trim();

        // Characters outside the allowed set are dropped, so spaces inside a multi-word name
        // disappear rather than becoming underscores.
        sanitizedName = sanitizedName.toLowerCase().replaceAll("[^a-z0-9/._-]", "");

        String displayCooldownName;
        if (!name.isEmpty()) {
            displayCooldownName = "⭐ " + name.replaceFirst("(?i)Étoile de ", "");
        } else {
            displayCooldownName = "⭐ Etoile";
        }

        // Star ids live in the same per-player map as weapon ids, so a star id equal to a weapon
        // id would share that weapon's cooldown.
        String cooldownId = sanitizedName;
        Player player = event.getPlayer();


        // While the star is on cooldown the click is cancelled and does nothing, and no charge is
        // used.
        if (isOnCooldown(player, cooldownId)) {
            event.setCancelled(true);
            return;
        }

        // The effect lookup uses the colour-stripped name with its accents still in place, not the
        // sanitised id. A star with an unknown name leaves here without cancelling the event or
        // changing its count.
        PotionEffect effect = getPotionEffectForStar(name);
        if (effect == null) return;

        // Appliquer l'effet
        player.addPotionEffect(effect);
        // 1800 seconds is a 30 minute cooldown per star type, shared by every star of that type
        // the player holds. The use time is also written to the player's own persistent data,
        // under this plugin's namespace with the id as key.
        applyCooldown(player, cooldownId, 1800);

        // Enregistrer l'heure d'utilisation sur le joueur
        player.getPersistentDataContainer().set(
                new NamespacedKey(this, cooldownId),
                PersistentDataType.LONG,
                System.currentTimeMillis()
        );

        // The count comes from the star's own meta and defaults to 4. A fresh star goes 4, 3, 2,
        // 1, and on the fourth use newDurability reaches 0 and the star is removed from the hand.
        int durability = getDurability(meta);
        if (durability > 0) {
            int newDurability = durability - 1;
            setDurability(meta, newDurability);

            List<String> newLore = new ArrayList<>();
            newLore.add("§7Une étoile qui contient la puissance d'un charme");
            newLore.add("§bDurabilité : §a" + newDurability + " / 4");
            meta.setLore(newLore);

            // As in the builders, the meta goes back through setItemMeta, and the item is then put
            // back in the hand named by getHand so the player sees the new count.
            item.setItemMeta(meta);

            if (event.getHand() == EquipmentSlot.HAND) {
                player.getInventory().setItemInMainHand(item);
            } else if (event.getHand() == EquipmentSlot.OFF_HAND) {
                player.getInventory().setItemInOffHand(item);
            }

            // At zero the hand slot is cleared, which removes whatever stack is held in it.
            if (newDurability <= 0) {
                if (event.getHand() == EquipmentSlot.HAND) {
                    player.getInventory().setItemInMainHand(null);
                } else if (event.getHand() == EquipmentSlot.OFF_HAND) {
                    player.getInventory().setItemInOffHand(null);
                }
            }
        }

        // Cancelling stops any vanilla interaction for the click, such as using the block that was
        // right-clicked.
        event.setCancelled(true);
    }


    /**
     * Keys are the lowercased, colour-stripped names from createFireworkForCharm, accents
     * included. Durations are in ticks: 12000 is 10 minutes, 6000 is 5 minutes and 2000 is 100
     * seconds. Amplifiers start at zero, so Jump Boost 2 is level III and Saturation 10 is level
     * XI.
     */
    private PotionEffect getPotionEffectForStar(String name) {
        switch (name.toLowerCase()) {
            case "étoile de puissance":
                return new PotionEffect(PotionEffectType.STRENGTH, 12000, 1); // 10 min
            case "étoile de vol":
                return new PotionEffect(PotionEffectType.LEVITATION, 2000, 1);
            case "étoile de nage":
                return new PotionEffect(PotionEffectType.DOLPHINS_GRACE, 12000, 1);
            case "étoile de vie":
                return new PotionEffect(PotionEffectType.REGENERATION, 12000, 1);
            case "étoile de saturation":
                return new PotionEffect(PotionEffectType.SATURATION, 6000, 10);
            case "étoile de saut":
                return new PotionEffect(PotionEffectType.JUMP_BOOST, 12000, 2);
            case "étoile de vitesse":
                return new PotionEffect(PotionEffectType.SPEED, 12000, 1);
            case "étoile de disparition":
                return new PotionEffect(PotionEffectType.INVISIBILITY, 12000, 0);
            default:
                return null;
        }
    }

    /**
     * Reads the use counter from the meta's persistent data and falls back to 4 when it is
     * missing, so a star without the key behaves like a new one.
     */
    private int getDurability(ItemMeta meta) {
        return meta.getPersistentDataContainer().getOrDefault(DURABILITY_KEY, PersistentDataType.INTEGER, 4);
    }

    /**
     * Static, but assigned in onEnable. It is null until then, and both persistent-data helpers
     * around it need it to be set.
     */
    private static NamespacedKey DURABILITY_KEY;

    /**
     * Writes only to the given meta. The caller must pass that meta back through setItemMeta for
     * the value to reach the item.
     */
    private void setDurability(ItemMeta meta, int value) {
        meta.getPersistentDataContainer().set(DURABILITY_KEY, PersistentDataType.INTEGER, value);
    }

    /**
     * Builds the display items used by the recipe viewers and a few crafted results. The name is
     * stored in legacy form with section codes. A null or empty lore list sets an empty lore.
     */
    public static ItemStack createItem(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name);

        // Each lore line is parsed from legacy section codes into a component, so a leading §d
        // becomes light purple text.
        if (lore != null && !lore.isEmpty()) {
            meta.lore(lore.stream()
                    .map(line -> LegacyComponentSerializer.legacySection().deserialize(line))
                    .toList());
        } else {
            meta.lore(Collections.emptyList());
        }

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Shows one ingredient layout per page in a 54-slot view with no holder. Every slot is first
     * filled with a pane. Then the recipe grid is placed, with an arrow pane at 24, the result at
     * 25, a black bar across 45 to 51, and navigation at 52 and 53. The grids use the same slot
     * numbers that CustomCraftingListener checks. Page 1 mirrors isMetalPurificateurRecipe, and
     * pages 2 to 5 mirror the diamond, ingot, ocean and crystal checks.
     */
    public void openMaterialsPage(Player player, int page) {
        int maxPage = 5;
        // Clamping keeps navigation in range: page 0 becomes 1 and page 6 becomes 5, so
        // onInventoryClick can pass the current page plus or minus 1 without any checks.
        page = Math.max(1, Math.min(page, maxPage));

        // onInventoryClick reads back both the title prefix and the text Page N, so they must stay
        // in line with its startsWith checks and its Page regex.
        Inventory inv = Bukkit.createInventory(null, 54, "§9§lMatériaux custom - Page " + page);

        ItemStack filler = createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, " ", null);
        // The filler loop runs first so that the later setItem calls overwrite individual cells.
        for (int i = 0; i < 54; i++) inv.setItem(i, filler);

        switch (page) {
            case 1 -> {
                // Slot index is row × 9 + column, both counted from 0. Slots 10 to 14, 19 to 23
                // and 28 to 32 therefore form a 5 by 3 grid, slot 24 sits just right of its middle
                // row, and slot 25 is the cell after that.
                inv.setItem(10, createItem(Material.ANCIENT_DEBRIS,null,null));
                inv.setItem(11, createItem(Material.DIAMOND,null,null));
                inv.setItem(12, createItem(Material.ENDER_EYE,null,null));
                inv.setItem(13, createItem(Material.DIAMOND,null,null));
                inv.setItem(14, createItem(Material.ANCIENT_DEBRIS,null,null));
                inv.setItem(19, createItem(Material.END_STONE,null,null));
                inv.setItem(20, createItem(Material.DRAGON_BREATH,null,null));
                inv.setItem(21, createItem(Material.NETHER_STAR,null,null));
                inv.setItem(22, createItem(Material.DRAGON_BREATH,null,null));
                inv.setItem(23, createItem(Material.END_STONE,null,null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.IRON_INGOT, "§eMetal Purificateur", null));
                inv.setItem(28, createItem(Material.ANCIENT_DEBRIS,null,null));
                inv.setItem(29, createItem(Material.DIAMOND,null,null));
                inv.setItem(30, createItem(Material.POPPED_CHORUS_FRUIT,null,null));
                inv.setItem(31, createItem(Material.DIAMOND,null,null));
                inv.setItem(32, createItem(Material.ANCIENT_DEBRIS,null,null));
                // Row 6, slots 45 to 51, is a black divider. Slots 52 and 53 receive the
                // navigation buttons after the switch.
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 2 -> {
                // This page also uses slot 3 in the top row and slots 38 to 40 in row 5, 17 cells
                // in all, the same set isDiamantScintillantRecipe reads.
                inv.setItem(3, createItem(Material.DIAMOND,null,null));
                inv.setItem(11, createItem(Material.NETHERITE_SCRAP, null, null));
                inv.setItem(12, createItem(Material.AMETHYST_SHARD, null, null));
                inv.setItem(13, createItem(Material.NETHERITE_SCRAP, null, null));
                inv.setItem(19, createItem(Material.DIAMOND, null, null));
                inv.setItem(20, createItem(Material.AMETHYST_SHARD, null, null));
                // The heart shown here has a legacy name and lore for display only. The chest
                // check for slot 21 compares just the name §cCoeur.
                inv.setItem(21, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(22, createItem(Material.AMETHYST_SHARD, null, null));
                inv.setItem(23, createItem(Material.DIAMOND, null, null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                // The result shown uses the same name and lore that createDiamantScintillant
                // writes, and that isLingotScintillantRecipe later requires.
                inv.setItem(25, createItem(Material.DIAMOND, "§dDiamant Scintillant", List.of("Ce minerai rare est utilise a forger des armures...")));
                inv.setItem(28, createItem(Material.NETHERITE_SCRAP, null, null));
                inv.setItem(29, createItem(Material.DIAMOND_BLOCK, null, null));
                inv.setItem(30, createItem(Material.AMETHYST_SHARD, null, null));
                inv.setItem(31, createItem(Material.DIAMOND_BLOCK, null, null));
                inv.setItem(32, createItem(Material.NETHERITE_SCRAP, null, null));
                inv.setItem(38, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(39, createItem(Material.DIAMOND, null, null));
                inv.setItem(40, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 3 -> {
                // Slots 12, 20, 22 and 30 show the crafted Diamant Scintillant, which
                // isLingotScintillantRecipe requires by exact name and lore. Its own recipe check
                // compares the name only here, but adds the lore in the chest.
                inv.setItem(10, createItem(Material.AMETHYST_SHARD,null,null));
                inv.setItem(11, createItem(Material.NETHERITE_SCRAP,null,null));
                inv.setItem(12, createItem(Material.DIAMOND,"§dDiamant Scintillant",null));
                inv.setItem(13, createItem(Material.NETHERITE_SCRAP,null,null));
                inv.setItem(14, createItem(Material.AMETHYST_SHARD,null,null));
                inv.setItem(19, createItem(Material.ANCIENT_DEBRIS,null,null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(21, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.ANCIENT_DEBRIS,null,null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", List.of("Ce lingot rare est utilise pour ameliorer des armures...")));
                inv.setItem(28, createItem(Material.AMETHYST_SHARD,null,null));
                inv.setItem(29, createItem(Material.NETHERITE_INGOT,null,null));
                inv.setItem(30, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(31, createItem(Material.NETHERITE_INGOT,null,null));
                inv.setItem(32, createItem(Material.AMETHYST_SHARD,null,null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 4 -> {
                // Five-row layout with shards at 2 to 4 and 38 to 40, matching the 21 cells of
                // isOceanCrepusculaireRecipe.
                inv.setItem(2, createItem(Material.PRISMARINE_SHARD,null,null));
                inv.setItem(3, createItem(Material.NAUTILUS_SHELL,null,null));
                inv.setItem(4, createItem(Material.PRISMARINE_SHARD,null,null));
                inv.setItem(10, createItem(Material.PRISMARINE_CRYSTALS,null,null));
                inv.setItem(11, createItem(Material.DIAMOND_BLOCK,null,null));
                inv.setItem(12, createItem(Material.HEART_OF_THE_SEA,null,null));
                inv.setItem(13, createItem(Material.DIAMOND_BLOCK,null,null));
                inv.setItem(14, createItem(Material.PRISMARINE_CRYSTALS,null,null));
                inv.setItem(19, createItem(Material.NAUTILUS_SHELL,null,null));
                inv.setItem(20, createItem(Material.HEART_OF_THE_SEA,null,null));
                inv.setItem(21, createItem(Material.GLOW_INK_SAC,null,null));
                inv.setItem(22, createItem(Material.HEART_OF_THE_SEA,null,null));
                inv.setItem(23, createItem(Material.NAUTILUS_SHELL,null,null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.HEART_OF_THE_SEA,"§3Ocean Crepusculaire",null));
                inv.setItem(28, createItem(Material.PRISMARINE_CRYSTALS,null,null));
                inv.setItem(29, createItem(Material.DIAMOND_BLOCK,null,null));
                inv.setItem(30, createItem(Material.HEART_OF_THE_SEA,null,null));
                inv.setItem(31, createItem(Material.DIAMOND_BLOCK,null,null));
                inv.setItem(32, createItem(Material.PRISMARINE_CRYSTALS,null,null));
                inv.setItem(38, createItem(Material.PRISMARINE_SHARD,null,null));
                inv.setItem(39, createItem(Material.NAUTILUS_SHELL,null,null));
                inv.setItem(40, createItem(Material.PRISMARINE_SHARD,null,null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 5 -> {
                // Irregular layout running from slot 1 to slot 41, the 19 cells
                // isCrystalFunesteRecipe checks.
                inv.setItem(1, createItem(Material.RESIN_CLUMP,null,null));
                inv.setItem(2, createItem(Material.CRYING_OBSIDIAN,null,null));
                inv.setItem(3, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(10, createItem(Material.CRYING_OBSIDIAN,null,null));
                inv.setItem(11, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(12, createItem(Material.NETHERITE_INGOT,null,null));
                inv.setItem(13, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(19, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(20, createItem(Material.NETHERITE_INGOT,null,null));
                inv.setItem(21, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(22, createItem(Material.NETHERITE_SCRAP,null,null));
                inv.setItem(23, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.ECHO_SHARD,"§5Crystal Funeste",null));
                inv.setItem(29, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(30, createItem(Material.NETHERITE_SCRAP,null,null));
                inv.setItem(31, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(32, createItem(Material.CRYING_OBSIDIAN,null,null));
                inv.setItem(39, createItem(Material.ECHO_SHARD,null,null));
                inv.setItem(40, createItem(Material.CRYING_OBSIDIAN,null,null));
                inv.setItem(41, createItem(Material.GLOWSTONE_DUST,null,null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
        }

        // The navigation names carry the arrow characters that onInventoryClick looks for. On the
        // first or last page the button reads Aucune page instead, which the click handler
        // ignores.
        ItemStack prev = createItem(Material.FEATHER, page > 1 ? "§e← Page précédente" : "§7Aucune page", null);
        ItemStack next = createItem(Material.ARROW, page < maxPage ? "§ePage suivante →" : "§7Aucune page", null);

        inv.setItem(52, prev);
        inv.setItem(53, next);

        player.openInventory(inv);
    }

    /**
     * Same structure and clamping as openMaterialsPage, with nine pages. Pages 1 to 4 show the
     * Scintillant pieces, and pages 5 to 8 the Sombre pieces, whose grids include the matching
     * Scintillant piece. Page 9 shows the Elytra.
     */
    public void openArmorPage(Player player, int page) {
        int maxPage = 9;
        page = Math.max(1, Math.min(page, maxPage));

        Inventory inv = Bukkit.createInventory(null, 54, "§9§lArmures custom - Page " + page);

        ItemStack filler = createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 54; i++) inv.setItem(i, filler);

        switch (page) {
            case 1 -> {
                inv.setItem(11, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(12, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(13, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(19, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(21, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.DIAMOND_HELMET, "§dCasque Scintillant", List.of("Casque mythique forge par les cieux")));
                inv.setItem(28, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(29, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(30, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(31, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(32, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(37, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(39, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(41, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 2 -> {
                inv.setItem(10, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(11, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(14, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(19, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(20, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(21, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(22, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(23, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.DIAMOND_CHESTPLATE, "§dPlastron Scintillant", List.of("Plastron mythique forge par les cieux")));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(30, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(38, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(39, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(40, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 3 -> {
                inv.setItem(10, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(11, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(14, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(19, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(20, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(21, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(22, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(23, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.DIAMOND_LEGGINGS, "§dPantalons Scintillant", List.of("Pantalons mythique forge par les cieux")));
                inv.setItem(28, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(32, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(37, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(38, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(40, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(41, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 4 -> {
                inv.setItem(10, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(11, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(14, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(19, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.DIAMOND_BOOTS, "§dBottes Scintillant", List.of("Bottes mythique forge par les cieux")));
                inv.setItem(28, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(32, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(37, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(38, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(40, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(41, createItem(Material.NETHERITE_INGOT, null, null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 5 -> {
                inv.setItem(11, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(12, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(13, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(19, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(21, createItem(Material.NETHER_STAR, null, null));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.NETHERITE_HELMET, "§5§lCasque Scintillant §8§lSombre", List.of("Casque mythique renforce forge par les cieux")));
                inv.setItem(28, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                // Slot 30 holds the light helmet, so the dark helmet layout uses its light
                // counterpart as an ingredient.
                inv.setItem(30, createItem(Material.DIAMOND_HELMET, "§dCasque Scintillant", List.of("Casque mythique forge par les cieux")));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(32, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(37, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(39, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(41, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 6 -> {
                inv.setItem(10, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(11, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(14, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(19, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(20, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(21, createItem(Material.DIAMOND_CHESTPLATE, "§dPlastron Scintillant", List.of("Plastron mythique renforce forge par les cieux")));
                inv.setItem(22, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(23, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.NETHERITE_CHESTPLATE, "§5§lPlastron Scintillant §8§lSombre", List.of("Plastron mythique forge par les cieux")));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(30, createItem(Material.NETHER_STAR, null, null));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(38, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(39, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(40, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 7 -> {
                inv.setItem(10, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(11, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(14, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(19, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(21, createItem(Material.DIAMOND_LEGGINGS, "§dPantalons Scintillant", List.of("Pantalons mythique forge par les cieux")));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.NETHERITE_LEGGINGS, "§5§lPantalons Scintillant §8§lSombres", List.of("Pantalons mythique renforce forge par les cieux")));
                inv.setItem(28, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(30, createItem(Material.NETHER_STAR, null, null));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(32, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(37, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(38, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(40, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(41, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 8 -> {
                inv.setItem(10, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(11, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(12, createItem(Material.RED_DYE, "§cCoeur", List.of("Un vrai Coeur hein")));
                inv.setItem(13, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(14, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(19, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(20, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(21, createItem(Material.NETHER_STAR, null, null));
                inv.setItem(22, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(23, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(24, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(25, createItem(Material.NETHERITE_BOOTS, "§5§lBottes Scintillantes §8§lSombres", List.of("Bottes mythique renforce forge par les cieux")));
                inv.setItem(28, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(29, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(30, createItem(Material.DIAMOND_BOOTS, "§dBottes Scintillantes", List.of("Bottes mythique forge par les cieux")));
                inv.setItem(31, createItem(Material.DIAMOND, "§dDiamant Scintillant", null));
                inv.setItem(32, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(37, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(38, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(40, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(41, createItem(Material.NETHERITE_INGOT, "§5Lingot Scintillant §8Sombre", null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
            case 9 -> {
                inv.setItem(11, createItem(Material.DRAGON_BREATH, null, null));
                inv.setItem(12, createItem(Material.NETHER_STAR, null, null));
                inv.setItem(13, createItem(Material.DRAGON_BREATH, null, null));
                inv.setItem(20, createItem(Material.PHANTOM_MEMBRANE, null, null));
                // Slot 21 is a plain Elytra, and the centre of the bottom row, slot 30, is the vol
                // charm. These are the same cells isElytraRecipe reads through getSlot.
                inv.setItem(21, createItem(Material.ELYTRA, null, null));
                inv.setItem(22, createItem(Material.PHANTOM_MEMBRANE, null, null));
                // This grid is three cells wide, at columns 3 to 5, so the arrow sits at 23 and
                // the result at 24.
                inv.setItem(23, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                inv.setItem(24, createItem(Material.ELYTRA, "§4Elytra §lMythique", List.of("Paire d'elytra avance.", "L'endroit de fabrication est inconnu.")));
                inv.setItem(29, createItem(Material.DRAGON_BREATH, null, null));
                // isElytraRecipe compares the chest item's legacy display name against exactly
                // this string, §dCharme purificateur de vol, and does not check its lore.
                inv.setItem(30, createItem(Material.GLISTERING_MELON_SLICE, "§dCharme purificateur de vol", List.of("Un vrai Charme hein")));
                inv.setItem(31, createItem(Material.DRAGON_BREATH, null, null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
        }

        ItemStack prev = createItem(Material.FEATHER, page > 1 ? "§e← Page précédente" : "§7Aucune page", null);
        ItemStack next = createItem(Material.ARROW, page < maxPage ? "§ePage suivante →" : "§7Aucune page", null);

        inv.setItem(52, prev);
        inv.setItem(53, next);

        player.openInventory(inv);
    }

    /**
     * Same paging as the other viewers, with gray filler and up to eight pages. Page 1 shows the
     * apple layout, whose nine cells match isPommeRecipe. The arrow here is at 23 and the result
     * at 24, while the chest listener places its apple at 25.
     */
    public void openFoodPage(Player player, int page) {
        int maxPage = 8;
        page = Math.max(1, Math.min(page, maxPage));

        Inventory inv = Bukkit.createInventory(null, 54, "§9§lNourriture custom - Page " + page);

        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 54; i++) inv.setItem(i, filler);

        switch (page) {
            case 1 -> {
                inv.setItem(11, createItem(Material.GOLD_NUGGET,null,null));
                inv.setItem(12, createItem(Material.DIAMOND,null,null));
                inv.setItem(13, createItem(Material.GOLD_NUGGET,null,null));
                inv.setItem(20, createItem(Material.REDSTONE,null,null));
                inv.setItem(21, createItem(Material.APPLE,null,null));
                inv.setItem(22, createItem(Material.REDSTONE,null,null));
                inv.setItem(23, createItem(Material.LIME_STAINED_GLASS_PANE, "§a->", null));
                // The apple's name and lore shown here match what onInventoryClose places in slot
                // 25 for the apple layout.
                inv.setItem(24, createItem(Material.APPLE,"§cPomme",List.of("Une pomme")));
                inv.setItem(29, createItem(Material.GOLD_NUGGET,null,null));
                inv.setItem(30, createItem(Material.REDSTONE,null,null));
                inv.setItem(31, createItem(Material.GOLD_NUGGET,null,null));
                inv.setItem(45, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(46, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(47, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(48, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(49, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(50, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
                inv.setItem(51, createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null));
            }
        }

        ItemStack prev = createItem(Material.FEATHER, page > 1 ? "§e← Page précédente" : "§7Aucune page", null);
        ItemStack next = createItem(Material.ARROW, page < maxPage ? "§ePage suivante →" : "§7Aucune page", null);

        inv.setItem(52, prev);
        inv.setItem(53, next);

        player.openInventory(inv);
    }

    /**
     * Clamped to pages 1 to 8 and titled with the Armes custom prefix, which onInventoryClick
     * routes back to this method.
     */
    public void openWeaponsPage(Player player, int page) {
        int maxPage = 8;
        page = Math.max(1, Math.min(page, maxPage));

        Inventory inv = Bukkit.createInventory(null, 54, "§9§lArmes custom - Page " + page);

        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 54; i++) inv.setItem(i, filler);

        switch (page) {
            // Ajouter les autres pages si besoin
        }

        ItemStack prev = createItem(Material.FEATHER, page > 1 ? "§e← Page précédente" : "§7Aucune page", null);
        ItemStack next = createItem(Material.ARROW, page < maxPage ? "§ePage suivante →" : "§7Aucune page", null);

        inv.setItem(52, prev);
        inv.setItem(53, next);

        player.openInventory(inv);
    }

    /**
     * Handles clicks in any view whose title starts with one of the four viewer prefixes. The
     * viewers are created without a holder, so the title text is the only way they are recognised.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;

        // getTitle returns the legacy title string with its section codes, which is why every
        // prefix includes §9§l.
        String title = event.getView().getTitle();
        if (!title.startsWith("§9§lMatériaux custom")
                && !title.startsWith("§9§lArmures custom")
                && !title.startsWith("§9§lNourriture custom")
                && !title.startsWith("§9§lArmes custom")) return;

        // Every click in a viewer is cancelled before any other check, including clicks on filler
        // and on the player's own inventory shown below, so nothing can be moved in or out.
        event.setCancelled(true);
        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || !clicked.hasItemMeta()) return;

        // Only the display name decides the action, so filler panes named with a single space do
        // nothing.
        String name = clicked.getItemMeta().getDisplayName();
        // Disabled navigation buttons carry Aucune page and stop here.
        if (name.contains("Aucune page")) return;

        // Déterminer quelle page est ouverte
        int currentPage = 1;
        // Reads the page number back from the title, and stays at 1 if none is found. Example: a
        // title ending in Page 3 gives 3, so the feather opens page 2 and the arrow page 4. The
        // open methods clamp anything past either end.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("Page (\\d+)").matcher(title);
        if (matcher.find()) currentPage = Integer.parseInt(matcher.group(1));

        // The feather's name contains ← and the arrow's contains →. The pane between grid and
        // result is named -> with a plain hyphen and greater-than sign, so clicking it matches
        // neither branch.
        if (name.contains("←")) {
            if (title.startsWith("§9§lMatériaux custom")) openMaterialsPage(player, currentPage - 1);
            else if (title.startsWith("§9§lArmures custom")) openArmorPage(player, currentPage - 1);
            else if (title.startsWith("§9§lNourriture custom")) openFoodPage(player, currentPage - 1);
            else if (title.startsWith("§9§lArmes custom")) openWeaponsPage(player, currentPage - 1);
        } else if (name.contains("→")) {
            if (title.startsWith("§9§lMatériaux custom")) openMaterialsPage(player, currentPage + 1);
            else if (title.startsWith("§9§lArmures custom")) openArmorPage(player, currentPage + 1);
            else if (title.startsWith("§9§lNourriture custom")) openFoodPage(player, currentPage + 1);
            else if (title.startsWith("§9§lArmes custom")) openWeaponsPage(player, currentPage + 1);
        }
    }

    /**
     * Armor counterpart of createWeaponWithOperations. Each modifier takes its slot from the slot
     * map, so a helmet's stats apply on the head. An armor trim is set when the meta supports
     * trims and both trim arguments are given. No custom model data is set, and the component
     * string is not read. Enchantments ignore the level cap, so Protection 6 and Unbreaking 10 are
     * kept.
     */
    private ItemStack createArmorWithOperations(Material material, String name, String customModelDataComponent, List<String> lore,
                                                Map<Enchantment, Integer> enchants,
                                                Map<Attribute, Double> attributes,
                                                Map<Attribute, AttributeModifier.Operation> operations,
                                                Map<Attribute, EquipmentSlot> slot,
                                                boolean unbreakable, TrimPattern trimPattern,
                                                TrimMaterial trimMaterial) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        meta.setDisplayName(name);
        meta.setLore(lore);
        meta.setUnbreakable(unbreakable);

        // The meta is written once here and again at the end. The final setItemMeta, made after
        // enchantments, trim and modifiers, is the one that decides the item.
        item.setItemMeta(meta);

        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            meta.addEnchant(entry.getKey(), entry.getValue(), true);
        }

        // The ArmorMeta pattern match guards the trim call. Trims are set only on items whose meta
        // is ArmorMeta and when both trim arguments are non-null.
        if (meta instanceof org.bukkit.inventory.meta.ArmorMeta armorMeta && trimPattern != null && trimMaterial != null) {
            armorMeta.setTrim(new org.bukkit.inventory.meta.trim.ArmorTrim(trimMaterial, trimPattern));
        }

        for (Map.Entry<Attribute, Double> entry : attributes.entrySet()) {
            Attribute key = entry.getKey();
            String modifierName = key.name().toLowerCase() + "_modifier";
            AttributeModifier.Operation op = operations.getOrDefault(key, AttributeModifier.Operation.ADD_NUMBER);
            // slot.get(key) is used directly, so every attribute in values needs an entry in slot.
            // Each armor method below fills both maps with the same keys.
            meta.addAttributeModifier(
                    key,
                    new AttributeModifier(
                            UUID.randomUUID(),
                            modifierName,
                            entry.getValue(),
                            op,
                            slot.get(key)
                    )
            );
        }

        item.setItemMeta(meta);
        return item;
    }

    private void giveArmor(Player player, ItemStack armor) {
        player.getInventory().addItem(armor);
    }

    /**
     * Helmet of the light set: flat ARMOR 10, ARMOR_TOUGHNESS 3 and MAX_HEALTH 2, plus ADD_SCALAR
     * bonuses of 5 percent attack damage, 20 percent luck, 2 percent movement speed and 50 percent
     * submerged mining speed, all bound to HEAD. It is breakable, carries Unbreaking 10 and
     * Mending, and has a Dune trim in amethyst.
     */
    private void giveCasqueScintillant(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SUBMERGED_MINING_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 2.0);
        values.put(Attribute.ARMOR, 10.0);
        values.put(Attribute.ARMOR_TOUGHNESS, 3.0);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, 0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.02);
        values.put(Attribute.SUBMERGED_MINING_SPEED, 0.5);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.HEAD);
        slot.put(Attribute.ARMOR, EquipmentSlot.HEAD);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.HEAD);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HEAD);
        slot.put(Attribute.LUCK, EquipmentSlot.HEAD);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HEAD);
        slot.put(Attribute.SUBMERGED_MINING_SPEED, EquipmentSlot.HEAD);

        ItemStack armor = createArmorWithOperations(
                Material.DIAMOND_HELMET,
                "§5Casque Scintillant",
                "casque_scintillant",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.AQUA_AFFINITY, 1,
                        Enchantment.RESPIRATION, 10,
                        Enchantment.UNBREAKING, 10,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                false,
                TrimPattern.DUNE,
                TrimMaterial.AMETHYST
        );
        giveArmor(player, armor);
    }

    /**
     * Chestplate of the light set. Same operations as the helmet without submerged mining speed,
     * with ARMOR 15 and MAX_HEALTH 1 flat, bound to CHEST.
     */
    private void givePlastronScintillant(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 1.0);
        values.put(Attribute.ARMOR, 15.0);
        values.put(Attribute.ARMOR_TOUGHNESS, 3.0);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, 0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.02);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.CHEST);
        slot.put(Attribute.ARMOR, EquipmentSlot.CHEST);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.CHEST);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.CHEST);
        slot.put(Attribute.LUCK, EquipmentSlot.CHEST);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.CHEST);

        ItemStack armor = createArmorWithOperations(
                Material.DIAMOND_CHESTPLATE,
                "§5Plastron Scintillant",
                "plastron_scintillant",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.UNBREAKING, 10,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                false,
                TrimPattern.DUNE,
                TrimMaterial.AMETHYST
        );
        giveArmor(player, armor);
    }

    /**
     * Leggings with ARMOR 12.5 and 4 percent movement speed bound to LEGS. Swift Sneak 5 is above
     * the vanilla maximum of 3.
     */
    private void givePantalonsScintillants(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 1.0);
        values.put(Attribute.ARMOR, 12.5);
        values.put(Attribute.ARMOR_TOUGHNESS, 3.0);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, 0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.04);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.LEGS);
        slot.put(Attribute.ARMOR, EquipmentSlot.LEGS);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.LEGS);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.LEGS);
        slot.put(Attribute.LUCK, EquipmentSlot.LEGS);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.LEGS);

        ItemStack armor = createArmorWithOperations(
                Material.DIAMOND_LEGGINGS,
                "§5Panatlons Scintillants",
                "Pantalons_scintillants",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.SWIFT_SNEAK, 5,
                        Enchantment.UNBREAKING, 10,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                false,
                TrimPattern.DUNE,
                TrimMaterial.AMETHYST
        );
        giveArmor(player, armor);
    }

    /**
     * Boots with ARMOR 10 and 4 percent movement speed on FEET, plus Feather Falling 10, Depth
     * Strider 5 and Soul Speed 5, all above their vanilla caps.
     */
    private void giveBottesScintillantes(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 1.0);
        values.put(Attribute.ARMOR, 10.0);
        values.put(Attribute.ARMOR_TOUGHNESS, 3.0);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, 0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.04);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.FEET);
        slot.put(Attribute.ARMOR, EquipmentSlot.FEET);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.FEET);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.FEET);
        slot.put(Attribute.LUCK, EquipmentSlot.FEET);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.FEET);

        ItemStack armor = createArmorWithOperations(
                Material.DIAMOND_BOOTS,
                "§5Bottes Scintillantes",
                "bottes_scintillantes",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.FEATHER_FALLING, 10,
                        Enchantment.DEPTH_STRIDER, 5,
                        Enchantment.SOUL_SPEED, 5,
                        Enchantment.UNBREAKING, 10,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                false,
                TrimPattern.DUNE,
                TrimMaterial.AMETHYST
        );
        giveArmor(player, armor);
    }

    /**
     * Dark helmet: higher flat values than the light one, flat knockback resistance 0.2 (20
     * percent on its 0 to 1 scale), and a 20 percent luck reduction through ADD_SCALAR -0.2. It is
     * unbreakable, has no Unbreaking enchantment, and uses a lapis trim.
     */
    private void giveCasqueScintillantSombre(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.SUBMERGED_MINING_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 3.0);
        values.put(Attribute.ARMOR, 12.5);
        values.put(Attribute.ARMOR_TOUGHNESS, 4.0);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 0.2);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, -0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.04);
        values.put(Attribute.SUBMERGED_MINING_SPEED, 0.5);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.HEAD);
        slot.put(Attribute.ARMOR, EquipmentSlot.HEAD);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.HEAD);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.HEAD);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.HEAD);
        slot.put(Attribute.LUCK, EquipmentSlot.HEAD);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.HEAD);
        slot.put(Attribute.SUBMERGED_MINING_SPEED, EquipmentSlot.HEAD);

        ItemStack armor = createArmorWithOperations(
                Material.NETHERITE_HELMET,
                "§5§lCasque Scintillant §8§lSombre",
                "casque_scintillant_so1mbre",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.AQUA_AFFINITY, 1,
                        Enchantment.RESPIRATION, 10,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                true,
                TrimPattern.DUNE,
                TrimMaterial.LAPIS
        );
        giveArmor(player, armor);
    }

    /**
     * ARMOR 17.5 and MAX_HEALTH 2.5 flat on CHEST. Otherwise the same profile as the dark helmet,
     * without submerged mining speed.
     */
    private void givePlastronScintillantSombre(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 2.5);
        values.put(Attribute.ARMOR, 17.5);
        values.put(Attribute.ARMOR_TOUGHNESS, 4.0);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 0.2);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, -0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.04);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.CHEST);
        slot.put(Attribute.ARMOR, EquipmentSlot.CHEST);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.CHEST);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.CHEST);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.CHEST);
        slot.put(Attribute.LUCK, EquipmentSlot.CHEST);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.CHEST);

        ItemStack armor = createArmorWithOperations(
                Material.NETHERITE_CHESTPLATE,
                "§5§lPlastron Scintillant §8§lSombre",
                "plastron_scintillant_sombre",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                true,
                TrimPattern.DUNE,
                TrimMaterial.LAPIS
        );
        giveArmor(player, armor);
    }

    /**
     * ARMOR 15 and 8 percent movement speed on LEGS, with Blast Protection added to the usual
     * protection enchantments.
     */
    private void givePantalonsScintillantsSombres(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 2.5);
        values.put(Attribute.ARMOR, 15.0);
        values.put(Attribute.ARMOR_TOUGHNESS, 4.0);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 0.2);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, -0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.08);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.LEGS);
        slot.put(Attribute.ARMOR, EquipmentSlot.LEGS);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.LEGS);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.LEGS);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.LEGS);
        slot.put(Attribute.LUCK, EquipmentSlot.LEGS);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.LEGS);

        ItemStack armor = createArmorWithOperations(
                Material.NETHERITE_LEGGINGS,
                "§5§lPanatlons Scintillants §8§lSombres",
                "Pantalons_scintillants_sombres",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.BLAST_PROTECTION, 5,
                        Enchantment.SWIFT_SNEAK, 5,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                true,
                TrimPattern.DUNE,
                TrimMaterial.LAPIS
        );
        giveArmor(player, armor);
    }

    /**
     * ARMOR 12.5, MAX_HEALTH 2 and 8 percent movement speed on FEET, with the same movement
     * enchantments as the light boots.
     */
    private void giveBottesScintillantesSombres(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.MAX_HEALTH, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ARMOR_TOUGHNESS, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.KNOCKBACK_RESISTANCE, AttributeModifier.Operation.ADD_NUMBER);
        operations.put(Attribute.ATTACK_DAMAGE, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.LUCK, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.MOVEMENT_SPEED, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.MAX_HEALTH, 2.0);
        values.put(Attribute.ARMOR, 12.5);
        values.put(Attribute.ARMOR_TOUGHNESS, 4.0);
        values.put(Attribute.KNOCKBACK_RESISTANCE, 0.2);
        values.put(Attribute.ATTACK_DAMAGE, 0.05);
        values.put(Attribute.LUCK, -0.2);
        values.put(Attribute.MOVEMENT_SPEED, 0.08);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();
        slot.put(Attribute.MAX_HEALTH, EquipmentSlot.FEET);
        slot.put(Attribute.ARMOR, EquipmentSlot.FEET);
        slot.put(Attribute.ARMOR_TOUGHNESS, EquipmentSlot.FEET);
        slot.put(Attribute.KNOCKBACK_RESISTANCE, EquipmentSlot.FEET);
        slot.put(Attribute.ATTACK_DAMAGE, EquipmentSlot.FEET);
        slot.put(Attribute.LUCK, EquipmentSlot.FEET);
        slot.put(Attribute.MOVEMENT_SPEED, EquipmentSlot.FEET);

        ItemStack armor = createArmorWithOperations(
                Material.NETHERITE_BOOTS,
                "§5§lBottes Scintillantes §8§lSombres",
                "bottes_scintillants_sombres",
                List.of("test"),
                Map.of(
                        Enchantment.PROTECTION, 6,
                        Enchantment.FIRE_PROTECTION, 5,
                        Enchantment.PROJECTILE_PROTECTION, 5,
                        Enchantment.FEATHER_FALLING, 10,
                        Enchantment.DEPTH_STRIDER, 5,
                        Enchantment.SOUL_SPEED, 5,
                        Enchantment.MENDING, 1
                ),
                values,
                operations,
                slot,
                true,
                TrimPattern.DUNE,
                TrimMaterial.LAPIS
        );
        giveArmor(player, armor);
    }

    /**
     * Elytra with percentage modifiers on CHEST: GRAVITY -0.25 cuts gravity by a quarter,
     * JUMP_STRENGTH 0.25 raises jump strength by a quarter, and FALL_DAMAGE_MULTIPLIER -0.5 halves
     * fall damage. It is handed out both by the armor command and by the elytra chest recipe.
     */
    private void giveElytraMythique(Player player) {
        Map<Attribute, AttributeModifier.Operation> operations = new HashMap<>();
        operations.put(Attribute.GRAVITY, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.JUMP_STRENGTH, AttributeModifier.Operation.ADD_SCALAR);
        operations.put(Attribute.FALL_DAMAGE_MULTIPLIER, AttributeModifier.Operation.ADD_SCALAR);

        Map<Attribute, Double> values = new HashMap<>();
        values.put(Attribute.GRAVITY, -0.25);
        values.put(Attribute.JUMP_STRENGTH, 0.25);
        values.put(Attribute.FALL_DAMAGE_MULTIPLIER, -0.5);

        Map<Attribute, EquipmentSlot> slot = new HashMap<>();

        slot.put(Attribute.GRAVITY, EquipmentSlot.CHEST);
        slot.put(Attribute.JUMP_STRENGTH,  EquipmentSlot.CHEST);
        slot.put(Attribute.FALL_DAMAGE_MULTIPLIER,  EquipmentSlot.CHEST);


        // The empty enchantment map means the enchantment loop adds nothing. The trim arguments
        // apply only if the elytra's meta is ArmorMeta.
        ItemStack armor = createArmorWithOperations(
                Material.ELYTRA,
                "§4Elytra §lMythique",
                "elytra",
                List.of("test"),
                Map.of(),
                values,
                operations,
                slot,
                false,
                TrimPattern.DUNE,
                TrimMaterial.LAPIS
        );
        giveArmor(player, armor);
    }

    /**
     * Chest-based crafting. When a player closes a chest whose custom name is Craft legendaire,
     * its contents are compared with fixed slot layouts. On a match the ingredient cells are
     * emptied and the product goes into slot 25, or for the Elytra into the player's inventory.
     * Every layout reaches past slot 26, the last slot of a single chest, so matches can only come
     * from a double chest.
     */
    public class CustomCraftingListener implements Listener {

        /**
         * Converts a 1-based row and column into a 0-based chest index, nine columns per row: row
         * 2, column 3 gives 9 + 2 = 11.
         */
        private int getSlot(int row, int col) {
            return (row - 1) * 9 + (col - 1);
        }

        /**
         * Checks material only. Name, lore and amount are ignored, so any stack size counts.
         */
        private boolean isItem(ItemStack item, Material mat) {
            return item != null && item.getType() == mat;
        }

        /**
         * Checks the 3 by 3 block in rows 2 to 4 and columns 3 to 5, that is slots 11 to 13, 20 to
         * 22 and 29 to 31. Only the centre of the bottom row needs a named item, the vol charm,
         * matched by its exact legacy display name.
         */
        private boolean isElytraRecipe(Inventory inv) {
            return isItem(inv.getItem(getSlot(2, 3)), Material.DRAGON_BREATH) &&
                    isItem(inv.getItem(getSlot(2, 4)), Material.NETHER_STAR) &&
                    isItem(inv.getItem(getSlot(2, 5)), Material.DRAGON_BREATH) &&
                    isItem(inv.getItem(getSlot(3, 3)), Material.PHANTOM_MEMBRANE) &&
                    isItem(inv.getItem(getSlot(3, 4)), Material.ELYTRA) &&
                    isItem(inv.getItem(getSlot(3, 5)), Material.PHANTOM_MEMBRANE) &&
                    isItem(inv.getItem(getSlot(4, 3)), Material.DRAGON_BREATH) &&
                    isCustomItem(inv.getItem(getSlot(4, 4)), Material.GLISTERING_MELON_SLICE, "§dCharme purificateur de vol", null) &&
                    isItem(inv.getItem(getSlot(4, 5)), Material.DRAGON_BREATH);
        }

        /**
         * Same nine cells as the Elytra block, written as raw slot numbers, with plain materials
         * only.
         */
        private boolean isPommeRecipe(Inventory inv) {
            return isItem(inv.getItem(11), Material.GOLD_NUGGET) &&
                    isItem(inv.getItem(12), Material.DIAMOND) &&
                    isItem(inv.getItem(13), Material.GOLD_NUGGET) &&

                    isItem(inv.getItem(20), Material.REDSTONE) &&
                    isItem(inv.getItem(21), Material.APPLE) &&
                    isItem(inv.getItem(22), Material.REDSTONE) &&

                    isItem(inv.getItem(29), Material.GOLD_NUGGET) &&
                    isItem(inv.getItem(30), Material.REDSTONE) &&
                    isItem(inv.getItem(31), Material.GOLD_NUGGET);
        }

        /**
         * Fifteen plain-material cells: rows 2 to 4, columns 2 to 6.
         */
        private boolean isMetalPurificateurRecipe(Inventory inv) {
            return isItem(inv.getItem(10), Material.ANCIENT_DEBRIS) &&
                    isItem(inv.getItem(11), Material.DIAMOND) &&
                    isItem(inv.getItem(12), Material.ENDER_EYE) &&
                    isItem(inv.getItem(13), Material.DIAMOND) &&
                    isItem(inv.getItem(14), Material.ANCIENT_DEBRIS) &&

                    isItem(inv.getItem(19), Material.END_STONE) &&
                    isItem(inv.getItem(20), Material.DRAGON_BREATH) &&
                    isItem(inv.getItem(21), Material.NETHER_STAR) &&
                    isItem(inv.getItem(22), Material.DRAGON_BREATH) &&
                    isItem(inv.getItem(23), Material.END_STONE) &&

                    isItem(inv.getItem(28), Material.ANCIENT_DEBRIS) &&
                    isItem(inv.getItem(29), Material.DIAMOND) &&
                    isItem(inv.getItem(30), Material.POPPED_CHORUS_FRUIT) &&
                    isItem(inv.getItem(31), Material.DIAMOND) &&
                    isItem(inv.getItem(32), Material.ANCIENT_DEBRIS);
        }

        /**
         * Seventeen cells. Slot 21 needs a red dye whose legacy name is exactly §cCoeur, with any
         * lore.
         */
        private boolean isDiamantScintillantRecipe(Inventory inv) {
            return isItem(inv.getItem(3), Material.DIAMOND) &&
                    isItem(inv.getItem(11), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(12), Material.AMETHYST_SHARD) &&
                    isItem(inv.getItem(13), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(19), Material.DIAMOND) &&
                    isItem(inv.getItem(20), Material.AMETHYST_SHARD) &&
                    isCustomItem(inv.getItem(21), Material.RED_DYE, "§cCoeur", null) &&
                    isItem(inv.getItem(22), Material.AMETHYST_SHARD) &&
                    isItem(inv.getItem(23), Material.DIAMOND) &&
                    isItem(inv.getItem(28), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(29), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(30), Material.AMETHYST_SHARD) &&
                    isItem(inv.getItem(31), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(32), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(38), Material.NETHERITE_INGOT) &&
                    isItem(inv.getItem(39), Material.DIAMOND) &&
                    isItem(inv.getItem(40), Material.NETHERITE_INGOT);
        }

        /**
         * Four cells need a Diamant Scintillant whose name and lore both equal what
         * createDiamantScintillant writes, so a diamond that only carries the name is rejected.
         */
        private boolean isLingotScintillantRecipe(Inventory inv) {
            return isItem(inv.getItem(10), Material.AMETHYST_SHARD) &&
                    isItem(inv.getItem(11), Material.NETHERITE_SCRAP) &&
                    isCustomItem(inv.getItem(12), Material.DIAMOND, "§dDiamant Scintillant",
                            List.of("Ce minerai rare est utilise a forger des armures...")) &&

                    isItem(inv.getItem(13), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(14), Material.AMETHYST_SHARD) &&

                    isItem(inv.getItem(19), Material.ANCIENT_DEBRIS) &&
                    isCustomItem(inv.getItem(20), Material.DIAMOND, "§dDiamant Scintillant",
                            List.of("Ce minerai rare est utilise a forger des armures...")) &&
                    isCustomItem(inv.getItem(21), Material.RED_DYE, "§cCoeur", null) &&
                    isCustomItem(inv.getItem(22), Material.DIAMOND, "§dDiamant Scintillant",
                            List.of("Ce minerai rare est utilise a forger des armures...")) &&
                    isItem(inv.getItem(23), Material.ANCIENT_DEBRIS) &&

                    isItem(inv.getItem(28), Material.AMETHYST_SHARD) &&
                    isItem(inv.getItem(29), Material.NETHERITE_INGOT) &&
                    isCustomItem(inv.getItem(30), Material.DIAMOND, "§dDiamant Scintillant",
                            List.of("Ce minerai rare est utilise a forger des armures...")) &&
                    isItem(inv.getItem(31), Material.NETHERITE_INGOT) &&
                    isItem(inv.getItem(32), Material.AMETHYST_SHARD);
        }

        /**
         * Twenty-one plain-material cells spread over rows 1 to 5.
         */
        private boolean isOceanCrepusculaireRecipe(Inventory inv) {
            return isItem(inv.getItem(2), Material.PRISMARINE_SHARD) &&
                    isItem(inv.getItem(3), Material.NAUTILUS_SHELL) &&
                    isItem(inv.getItem(4), Material.PRISMARINE_SHARD) &&
                    isItem(inv.getItem(10), Material.PRISMARINE_CRYSTALS) &&
                    isItem(inv.getItem(11), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(12), Material.HEART_OF_THE_SEA) &&
                    isItem(inv.getItem(13), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(14), Material.PRISMARINE_CRYSTALS) &&
                    isItem(inv.getItem(19), Material.NAUTILUS_SHELL) &&
                    isItem(inv.getItem(20), Material.HEART_OF_THE_SEA) &&
                    isItem(inv.getItem(21), Material.GLOW_INK_SAC) &&
                    isItem(inv.getItem(22), Material.HEART_OF_THE_SEA) &&
                    isItem(inv.getItem(23), Material.NAUTILUS_SHELL) &&
                    isItem(inv.getItem(28), Material.PRISMARINE_CRYSTALS) &&
                    isItem(inv.getItem(29), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(30), Material.HEART_OF_THE_SEA) &&
                    isItem(inv.getItem(31), Material.DIAMOND_BLOCK) &&
                    isItem(inv.getItem(32), Material.PRISMARINE_CRYSTALS) &&
                    isItem(inv.getItem(38), Material.PRISMARINE_SHARD) &&
                    isItem(inv.getItem(39), Material.NAUTILUS_SHELL) &&
                    isItem(inv.getItem(40), Material.PRISMARINE_SHARD);
        }

        /**
         * Nineteen plain-material cells from slot 1 to slot 41, with resin, crying obsidian, echo
         * shards, netherite and glowstone.
         */
        private boolean isCrystalFunesteRecipe(Inventory inv) {
            return isItem(inv.getItem(1), Material.RESIN_CLUMP) &&
                    isItem(inv.getItem(2), Material.CRYING_OBSIDIAN) &&
                    isItem(inv.getItem(3), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(10), Material.CRYING_OBSIDIAN) &&
                    isItem(inv.getItem(11), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(12), Material.NETHERITE_INGOT) &&
                    isItem(inv.getItem(13), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(19), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(20), Material.NETHERITE_INGOT) &&
                    isItem(inv.getItem(21), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(22), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(23), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(29), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(30), Material.NETHERITE_SCRAP) &&
                    isItem(inv.getItem(31), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(32), Material.CRYING_OBSIDIAN) &&
                    isItem(inv.getItem(39), Material.ECHO_SHARD) &&
                    isItem(inv.getItem(40), Material.CRYING_OBSIDIAN) &&
                    isItem(inv.getItem(41), Material.GLOWSTONE_DUST);
        }

        /**
         * Returns the name of the first matching layout, or null. onInventoryClose tests the
         * Elytra and apple layouts before calling this, so they take precedence. The strings
         * returned here are the keys that clearRecipeSlots and the product switch rely on.
         */
        private String getMatchingRecipe(Inventory inv) {
            if (isMetalPurificateurRecipe(inv)) return "MetalPurificateur";
            if (isDiamantScintillantRecipe(inv)) return "DiamantScintillant";
            if (isLingotScintillantRecipe(inv)) return "LingotScintillant";
            if (isOceanCrepusculaireRecipe(inv)) return "OceanCrepusculaire";
            if (isCrystalFunesteRecipe(inv)) return "CrystalFuneste";
            return null;
        }

        /**
         * Each slot list must equal the cells its check reads, or ingredients would be left behind
         * or unrelated items removed. MetalPurificateur and LingotScintillant share the 15-cell
         * grid, and the default arm serves CrystalFuneste. Setting a slot to null removes the
         * whole stack in it, whatever its amount.
         */
        private void clearRecipeSlots(Inventory inv, String recipe) {
            int[] inputSlots = switch (recipe) {
                case "MetalPurificateur", "LingotScintillant" -> new int[]{
                        10, 11, 12, 13, 14, 19, 20, 21, 22, 23, 28, 29, 30, 31, 32};
                case "DiamantScintillant" -> new int[]{
                        3, 11, 12, 13, 19, 20, 21, 22, 23, 28, 29, 30, 31, 32, 38, 39, 40};
                case "OceanCrepusculaire" -> new int[]{
                        2, 3, 4, 10, 11, 12, 13, 14, 19, 20, 21, 22, 23, 28, 29, 30, 31, 32, 38, 39, 40};
                default -> new int[]{ // CrystalFuneste
                        1, 2, 3, 10, 11, 12, 13, 19, 20, 21, 22, 23, 29, 30, 31, 32, 39, 40, 41};
            };
            for (int slot : inputSlots) {
                inv.setItem(slot, null);
            }
        }


        /**
         * Each create method returns a single item with a legacy coloured name and lore. Where a
         * later check compares them exactly, as isLingotScintillantRecipe does, these strings must
         * stay the same as in that check and in the viewer pages.
         */
        private ItemStack createMetalPurificateur() {
            ItemStack item = new ItemStack(Material.IRON_INGOT);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§eMetal Purificateur");
                meta.setLore(List.of(""));
                item.setItemMeta(meta);
            }
            return item;
        }

        /**
         * Name and lore here are exactly what isLingotScintillantRecipe requires for its four
         * diamond cells.
         */
        private ItemStack createDiamantScintillant() {
            ItemStack item = new ItemStack(Material.DIAMOND);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§dDiamant Scintillant");
                meta.setLore(List.of("Ce minerai rare est utilise a forger des armures..."));
                item.setItemMeta(meta);
            }
            return item;
        }

        private ItemStack createLingotScintillant() {
            ItemStack item = new ItemStack(Material.NETHERITE_INGOT);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§5Lingot Scintillant §8Sombre");
                meta.setLore(List.of("Ce lingot rare est utilise pour ameliorer des armures..."));
                item.setItemMeta(meta);
            }
            return item;
        }

        private ItemStack createOceanCrepusculaire() {
            ItemStack item = new ItemStack(Material.HEART_OF_THE_SEA);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§3Ocean Crepusculaire");
                meta.setLore(List.of(""));
                item.setItemMeta(meta);
            }
            return item;
        }

        private ItemStack createCrystalFuneste() {
            ItemStack item = new ItemStack(Material.ECHO_SHARD);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§5Crystal Funeste");
                meta.setLore(List.of(""));
                item.setItemMeta(meta);
            }
            return item;
        }

        /**
         * Matches the material first, then optionally the exact legacy display name, colour codes
         * included, and the exact lore list. A null name or lore means that part is not checked.
         * An item without meta matches only when neither is required.
         */
        private boolean isCustomItem(ItemStack item, Material mat, @Nullable String displayName, @Nullable List<String> lore) {
            if (item == null) return false;
            if (item.getType() != mat) return false;

            ItemMeta meta = item.getItemMeta();
            if (meta == null) return displayName == null && lore == null;

            if (displayName != null && !displayName.equals(meta.getDisplayName())) return false;
            if (lore != null) {
                if (!meta.hasLore()) return false;
                // List equality depends on both content and order, so an extra or reordered lore
                // line fails the match.
                if (!meta.getLore().equals(lore)) return false;
            }

            return true;
        }

        /**
         * Crafting happens when the chest is closed, not on a click. Only chest holders get
         * through. The tests run in the order Elytra, apple, then getMatchingRecipe, and the first
         * match ends the handler, so one close crafts at most one product.
         */
        @EventHandler
        public void onInventoryClose(InventoryCloseEvent event) {
            Inventory inv = event.getInventory();
            InventoryHolder holder = inv.getHolder();

            Chest chest = null;
            if (holder instanceof Chest c) {
                chest = c;
            } else if (holder instanceof DoubleChest dc) {
                // For a double chest the left half is used, so only that half's custom name counts
                // in the check below.
                chest = (Chest) dc.getLeftSide();
            } else {
                return;
            }

            // The name comparison ignores case, so craft LEGENDAIRE also works. A chest without a
            // custom name is skipped.
            if (chest.getCustomName() == null || !chest.getCustomName().equalsIgnoreCase("Craft legendaire")) return;

            Player player = (Player) event.getPlayer();

            // The Elytra recipe clears its nine cells through getSlot and sends the product
            // straight to the player through giveElytraMythique, not into the chest.
            if (isElytraRecipe(inv)) {
                for (int row = 2; row <= 4; row++) {
                    for (int col = 3; col <= 5; col++) inv.setItem(getSlot(row, col), null);
                }
                giveElytraMythique(player);
                player.sendMessage("§aYou crafted an Elytra Mythique!");
                return;
            }

            // The apple layout is checked before the generic recipes and clears its nine cells one
            // by one.
            if (isPommeRecipe(inv)) {
                inv.setItem(11, null);
                inv.setItem(12, null);
                inv.setItem(13, null);
                inv.setItem(20, null);
                inv.setItem(21, null);
                inv.setItem(22, null);
                inv.setItem(29, null);
                inv.setItem(30, null);
                inv.setItem(31, null);
                // The apple goes into slot 25 and overwrites whatever was there.
                inv.setItem(25, createItem(Material.APPLE, "§cPomme", List.of("Une pomme")));
                player.sendMessage("§aUne, pomme...?");
                return;
            }

            String recipe = getMatchingRecipe(inv);
            if (recipe != null) {
                // Ingredients are cleared before the product is written. Slot 25 is in none of the
                // cleared lists, so the product is never wiped by the clearing.
                clearRecipeSlots(inv, recipe);

                // Each product replaces slot 25, and the player gets a chat confirmation for it.
                switch (recipe) {
                    case "MetalPurificateur":
                        inv.setItem(25, createMetalPurificateur());
                        player.sendMessage("§aT'as crafte un Métal Purificateur!");
                        break;
                    case "DiamantScintillant":
                        inv.setItem(25, createDiamantScintillant());
                        player.sendMessage("§aT'as crafte un Diamant Scintillant!");
                        break;
                    case "LingotScintillant":
                        inv.setItem(25, createLingotScintillant());
                        player.sendMessage("§aT'as crafte un Lingot Scintillant!");
                        break;
                    case "OceanCrepusculaire":
                        inv.setItem(25, createOceanCrepusculaire());
                        player.sendMessage("§aT'as crafte un Océan Crépusculaire!");
                        break;
                    case "CrystalFuneste":
                        inv.setItem(25, createCrystalFuneste());
                        player.sendMessage("§aT'as crafte un Cristal Funeste!");
                        break;
                }
            }
        }
    }

    /**
     * Builds a potion with one custom effect. Lingering wins over splash when both flags are true.
     * A null name, lore or colour leaves that part unset, and glint and unbreakable are only ever
     * switched on.
     */
    public ItemStack createPotionItem(String name, String customModelDataComponent, List<String> lore,
                                      PotionEffectType effectType, int durationTicks, int amplifier,
                                      Color color, boolean isSplash, boolean isLingering, boolean glint, boolean unbreakable) {

        Material potionType = isLingering ? Material.LINGERING_POTION :
                isSplash ? Material.SPLASH_POTION :
                        Material.POTION;

        ItemStack potion = new ItemStack(potionType);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        // All three materials chosen above have PotionMeta, so the cast matches them.
        if (meta == null) return potion;

        if (name != null) meta.setDisplayName(name);
        if (lore != null) meta.setLore(lore);

        if (customModelDataComponent != null) {
            try {
                // The model string is parsed as an integer: 7 sets custom model data 7, and a
                // signed value such as -3 is accepted too. A non-numeric string such as abc is
                // caught below and leaves the potion without model data.
                int customModelData = Integer.parseInt(customModelDataComponent);
                meta.setCustomModelData(customModelData);
            } catch (NumberFormatException e) {
            }
        }

        // The true flag replaces an existing custom effect of the same type rather than adding a
        // second one.
        meta.addCustomEffect(new PotionEffect(effectType, durationTicks, amplifier), true);

        // The colour sets the potion's liquid tint when one is given.
        if (color != null) meta.setColor(color);
        if (glint) meta.setEnchantmentGlintOverride(true);
        if (unbreakable) meta.setUnbreakable(true);

        potion.setItemMeta(meta);
        return potion;
    }
}
