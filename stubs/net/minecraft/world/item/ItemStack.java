// Stand-in of the game's class (the real game replaces it): a held stack. No data pack loads item
// tags here, so no stack is in a tag.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class ItemStack {
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public boolean m_41619_() { return item == null; }

    public Item m_41720_() { return item; }

    public boolean m_204117_(TagKey<Item> tag) { return false; }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND && item != null ? item.mainHandModifiers : ImmutableMultimap.of();
    }
}
