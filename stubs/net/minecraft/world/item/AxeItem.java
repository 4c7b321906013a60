// Stand-in of the game's class (the real game replaces it).
package net.minecraft.world.item;

public class AxeItem extends Item {}
