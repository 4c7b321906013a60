// Stand-in of the game's class (the real game replaces it): an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {}
