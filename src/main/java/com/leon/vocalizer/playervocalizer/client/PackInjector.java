/*
 * During client-resource pack discovery, asks VoicePackManager to prepare and generate the voice
 * packs, then registers one pack at the top position that serves the generated directory as a
 * single resource pack.
 */
package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerVocalizerMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class PackInjector {

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Discovery for other pack types is ignored; only client resources get the voice pack.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        VoicePackManager.ensureScaffold();
        VoicePackManager.generateAllPacks();

        final Path root = VoicePackManager.genRoot();
        // Creation failures are swallowed; the source below checks the directory itself and adds
        // nothing when it is missing.
        try { Files.createDirectories(root); } catch (Exception ignored) {}

        event.addRepositorySource(sink -> {
            if (!Files.isDirectory(root)) return;

            final String id = "playervocalizer_active";
            final Component title = Component.m_237113_("PlayerVocalizer: All Packs (preloaded)");

            // Each open wraps the generated root directly, so its files are read where they were
            // generated.
            Pack.ResourcesSupplier supplier = location ->
                    new PathPackResources(location, root, false);

            Pack pack = Pack.m_245429_(
                    id,
                    title,
                    true,
                    supplier,
                    event.getPackType(),
                    Pack.Position.TOP,
                    PackSource.f_10527_
            );

            // Only a non-null pack is handed to the sink.
            if (pack != null) sink.accept(pack);
        });
    }

    private PackInjector() {}
}
