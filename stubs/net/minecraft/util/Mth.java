// Stand-in of the game's class (the real game replaces it): math helpers.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float m_14036_(float value, float min, float max) { return Math.min(Math.max(value, min), max); }
}
