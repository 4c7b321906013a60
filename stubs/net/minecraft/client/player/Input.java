// Stand-in of the game's class (the real game replaces it): the movement keys held.
package net.minecraft.client.player;

public class Input {
    public boolean f_108572_;
}
