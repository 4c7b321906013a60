// Stand-in of the game's class (the real game replaces it): a player, always at full attack charge.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Abilities m_150110_() { return abilities; }

    public float m_36403_(float partialTick) { return 1.0f; }
}
