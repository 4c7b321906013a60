// Stand-in of the game's class (the real game replaces it): a button with a label and an action.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress { void onPress(Button button); }

    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_5691_() { onPress.onPress(this); }

    public Component m_6035_() { return message; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.buttons.add(this);
        g.m_280488_(null, "[" + message.getString() + "]", 0, 0, 0xFFFFFF);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        private Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        /**
         * Position and size are ignored here, whereas the game places and sizes the button with
         * them.
         */
        public Builder m_252987_(int x, int y, int width, int height) { return this; }

        public Button m_253136_() { return new Button(message, onPress); }
    }
}
