// Stand-in of the game's class (the real game replaces it): health, hurt time, effects and held item.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public int f_20916_;
    public float health = 20f;
    public final Set<MobEffect> effects = new HashSet<>();
    public ItemStack mainHand = new ItemStack(null);

    public float m_21223_() { return health; }

    public boolean m_21224_() { return health <= 0f; }

    public boolean m_21255_() { return false; }

    public boolean m_21023_(MobEffect effect) { return effects.contains(effect); }

    public ItemStack m_21205_() { return mainHand; }
}
