// Stand-in of the game's class (the real game replaces it): a key binding.
package net.minecraft.client;

public class KeyMapping {
    public final String name;

    public KeyMapping(String name) { this.name = name; }
}
