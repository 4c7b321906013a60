// Stand-in of the game's class (the real game replaces it): a piece of chat text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    static MutableComponent m_237119_() { return new MutableComponent(""); }

    /** The plain text, with the appended parts. */
    String getString();
}
