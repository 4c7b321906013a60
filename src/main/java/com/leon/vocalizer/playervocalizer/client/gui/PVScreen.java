package com.leon.vocalizer.playervocalizer.client.gui;

import com.leon.vocalizer.playervocalizer.client.VoicePackManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Pack picker: one button per pack with the current one marked, the current pack's categories
 * with their .ogg counts, Rescan and Done.
 */
public class PVScreen extends Screen {
    /** Text lines under the title, rebuilt with the widgets. */
    private final List<String> lines = new ArrayList<>();
    /** Where the text lines start, under the pack buttons. */
    private int linesY;
    /** The last selection failure, shown until the next press. */
    private String error = null;

    /**
     * The title is literal text, drawn centred at the top by the render method.
     */
    public PVScreen() {
        super(Component.m_237113_("Player Vocalizer"));
    }

    @Override
    protected void m_7856_() {
        // This runs again on every rebuild, so the old lines are cleared first or they would pile
        // up.
        lines.clear();
        String cur = VoicePackManager.getCurrentPackName();
        var packs = VoicePackManager.listPacks();
        // Buttons are 200 wide, so this centres them: with a width of 320, x is 60.
        int x = f_96543_ / 2 - 100;
        int y = 32;
        if (packs.isEmpty()) lines.add("No voice packs found in config/playervocalizer/voicepacks/");
        for (String p : packs) {
            // The current name is matched without case, so the marker shows however its case was
            // stored.
            String label = p.equalsIgnoreCase(cur) ? "> " + p + " <" : p;
            m_142416_(Button.m_253074_(Component.m_237113_(label), b -> select(p)).m_252987_(x, y, 200, 20).m_253136_());
            // Each row is a 20-high button plus a 4-pixel gap.
            y += 24;
        }
        // With two packs the text starts at 32 + 2 × 24 = 80.
        linesY = y;
        if (cur != null && !cur.isBlank()) {
            lines.add("Current voice pack: " + cur);
            try {
                var counts = VoicePackManager.categoryCountsFor(cur);
                // Same order as canonicalCategories(); -1 means the folder is absent.
                for (String cat : VoicePackManager.canonicalCategories()) {
                    int n = counts.getOrDefault(cat, -1);
                    lines.add(" - " + cat + ": " + (n < 0 ? "missing" : n + " .ogg"));
                }
            } catch (Exception ex) {
                lines.add("Cannot read pack: " + ex.getMessage());
            }
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Rescan"), b -> {
            VoicePackManager.rescanAndReapply();
            // Reload so the regenerated sounds are loaded, then show the new pack list.
            f_96541_.m_91391_();
            m_232761_();
        }).m_252987_(x, f_96544_ - 28, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> m_7379_()).m_252987_(x + 102, f_96544_ - 28, 98, 20).m_253136_());
    }

    private void select(String pack) {
        // A failure, such as a pack past the slot cap, is shown on the screen with its message.
        try {
            VoicePackManager.selectPack(pack);
            error = null;
        } catch (Exception ex) {
            error = "Select failed: " + ex.getMessage();
        }
        // Rebuilt so the marker moves to the pack that is now current.
        m_232761_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 12, 0xFFFFFF);
        int y = linesY;
        for (String line : lines) {
            g.m_280488_(f_96547_, line, f_96543_ / 2 - 100, y, 0xAAAAAA);
            y += 10;
        }
        // Drawn at height - 40, just above the bottom buttons at height - 28.
        if (error != null) g.m_280137_(f_96547_, error, f_96543_ / 2, f_96544_ - 40, 0xFF5555);
        // The buttons are drawn last, over the text.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
