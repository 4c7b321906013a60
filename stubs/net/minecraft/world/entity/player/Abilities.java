// Stand-in of the game's class (the real game replaces it): the player's abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
}
