// Stand-in of the game's class (the real game replaces it): a registry of game objects.
package net.minecraft.core;

public interface Registry<T> {}
