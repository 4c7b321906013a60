// Stand-in of the game's class (the real game replaces it): the game's random generator.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource m_216327_() { return new RandomSource() {}; }
}
