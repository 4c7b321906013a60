// Stand-in of the game's class (the real game replaces it): the options, holding the attack key.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92096_ = new KeyMapping("key.attack");
}
