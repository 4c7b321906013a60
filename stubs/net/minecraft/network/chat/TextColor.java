// Stand-in of the game's class (the real game replaces it): an RGB text colour.
package net.minecraft.network.chat;

public final class TextColor {
    private final int rgb;

    private TextColor(int rgb) { this.rgb = rgb; }

    public static TextColor m_131266_(int rgb) { return new TextColor(rgb); }
}
