// Stand-in of the game's class (the real game replaces it): an item, with its main-hand modifiers.
package net.minecraft.world.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Item {
    public final Multimap<Attribute, AttributeModifier> mainHandModifiers = HashMultimap.create();
}
