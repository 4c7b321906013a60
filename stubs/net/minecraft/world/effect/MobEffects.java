// Stand-in of the game's class (the real game replaces it): the effects the mod checks.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect(); // poison
    public static final MobEffect f_19591_ = new MobEffect(); // slow falling
    public static final MobEffect f_19608_ = new MobEffect(); // water breathing
}
