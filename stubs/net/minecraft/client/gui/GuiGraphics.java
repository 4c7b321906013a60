// Stand-in of the game's class (the real game replaces it): records what a screen draws, the
// frame that is printed as "[screen] " lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();
    public final List<Button> buttons = new ArrayList<>();

    /**
     * Only the text is kept; the game draws it at x, y.
     */
    public void m_280137_(Font font, String text, int x, int y, int color) { lines.add(text); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { lines.add(text.getString()); }

    public void m_280488_(Font font, String text, int x, int y, int color) { lines.add(text); }

    /** Draws one frame of the screen. */
    public static GuiGraphics render(Screen screen) {
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 0, 0, 0f);
        return g;
    }

    public void print() {
        for (String line : lines) System.out.println("[screen] " + line);
    }
}
