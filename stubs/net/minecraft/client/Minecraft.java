// Stand-in of the game's class (the real game replaces it): the client, its world, sounds, packs
// and open screen.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public HitResult f_91077_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    /** The pack sources registered through AddPackFindersEvent. */
    public final List<RepositorySource> packSources = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft m_91087_() { return INSTANCE; }

    public SoundManager m_91106_() { return soundManager; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen == null) return;
        // A fixed 320 by 240 size is used where the game passes its scaled window size.
        screen.m_6575_(this, 320, 240);
        GuiGraphics.render(screen).print();
    }

    /**
     * Only sounds are reloaded, and the work is finished before returning; the game reloads all
     * resources in the background.
     */
    public CompletableFuture<Void> m_91391_() {
        List<Pack> packs = new ArrayList<>();
        for (RepositorySource source : packSources) source.m_7686_(packs::add);
        soundManager.reload(packs);
        return CompletableFuture.completedFuture(null);
    }
}
