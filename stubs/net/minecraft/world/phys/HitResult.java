// Stand-in of the game's class (the real game replaces it): what the crosshair points at.
package net.minecraft.world.phys;

public abstract class HitResult {}
