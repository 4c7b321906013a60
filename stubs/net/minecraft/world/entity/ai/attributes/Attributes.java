// Stand-in of the game's class (the real game replaces it): the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22281_ = new Attribute(); // attack damage
}
