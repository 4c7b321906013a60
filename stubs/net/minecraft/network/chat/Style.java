// Stand-in of the game's class (the real game replaces it): colour, bold, italic and format of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);

    private final TextColor color;
    private final Boolean bold, italic;
    private final ChatFormatting format;

    private Style(TextColor color, Boolean bold, Boolean italic, ChatFormatting format) {
        this.color = color; this.bold = bold; this.italic = italic; this.format = format;
    }

    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, format); }

    public Style m_131136_(Boolean b) { return new Style(color, b, italic, format); }

    public Style m_131155_(Boolean i) { return new Style(color, bold, i, format); }

    public Style m_131140_(ChatFormatting f) { return new Style(color, bold, italic, f); }
}
