// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.inventory.meta;

import static net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer.legacySection;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.components.CustomModelDataComponent;
import org.bukkit.persistence.PersistentDataContainer;

/** An item's name and lore (as Adventure components), enchantments, modifiers, model data and stored data. */
public class ItemMeta implements Cloneable {
    private Component displayName;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    private Map<Attribute, List<AttributeModifier>> modifiers = new EnumMap<>(Attribute.class);
    private Integer customModelData;
    private List<String> customModelStrings = List.of();
    private boolean unbreakable;
    private Boolean glintOverride;
    private Integer maxStackSize;
    private PersistentDataContainer data = new PersistentDataContainer();

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    /** The name in § codes, "" where none is set. */
    public String getDisplayName() {
        return displayName == null ? "" : legacySection().serialize(displayName);
    }

    public void setDisplayName(String name) {
        displayName = name == null ? null : legacySection().deserialize(name);
    }

    public void lore(List<? extends Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : lore.stream().map(line -> legacySection().serialize(line)).toList();
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : lore.stream().map(line -> (Component) legacySection().deserialize(line)).toList();
    }

    /**
     * Ignores ignoreLevelRestriction and returns true only for a new enchantment; Bukkit refuses a
     * level outside the enchantment's range when the flag is false, and also returns true when an
     * existing level changes.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Map.copyOf(enchants);
    }

    /**
     * Accepts the same modifier twice, whereas Bukkit throws IllegalArgumentException when it is
     * already applied to the attribute.
     */
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
    }

    public Map<Attribute, List<AttributeModifier>> getAttributeModifiers() {
        return Map.copyOf(modifiers);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer customModelData) {
        this.customModelData = customModelData;
    }

    /** A copy: it changes the item once set back with setCustomModelDataComponent. */
    public CustomModelDataComponent getCustomModelDataComponent() {
        CustomModelDataComponent component = new CustomModelDataComponent();
        component.setStrings(customModelStrings);
        return component;
    }

    public void setCustomModelDataComponent(CustomModelDataComponent component) {
        customModelStrings = component.getStrings();
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public Boolean getEnchantmentGlintOverride() {
        return glintOverride;
    }

    public void setEnchantmentGlintOverride(Boolean glintOverride) {
        this.glintOverride = glintOverride;
    }

    public int getMaxStackSize() {
        // Gives 64 when no size is set, whereas Bukkit throws IllegalStateException then, so
        // callers there must check hasMaxStackSize first.
        return maxStackSize == null ? 64 : maxStackSize;
    }

    public void setMaxStackSize(Integer maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new EnumMap<>(enchants);
            copy.modifiers = new EnumMap<>(Attribute.class);
            modifiers.forEach((attribute, list) -> copy.modifiers.put(attribute, new ArrayList<>(list)));
            copy.data = new PersistentDataContainer(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (displayName != null) text.append(" \"").append(getDisplayName()).append('"');
        if (hasLore()) text.append(" lore=").append(getLore());
        if (!enchants.isEmpty()) text.append(" enchants=").append(enchants);
        if (!modifiers.isEmpty()) text.append(" modifiers=").append(modifiers);
        if (customModelData != null) text.append(" model=").append(customModelData);
        if (!customModelStrings.isEmpty()) text.append(" model strings=").append(customModelStrings);
        if (unbreakable) text.append(" unbreakable");
        if (glintOverride != null) text.append(" glint=").append(glintOverride);
        if (maxStackSize != null) text.append(" max stack=").append(maxStackSize);
        if (!data.isEmpty()) text.append(" data=").append(data);
        return text.toString();
    }
}
