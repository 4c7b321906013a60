// Stand-in of the game's class (the real game replaces it): a status effect.
package net.minecraft.world.effect;

public class MobEffect {}
