/*
 * Mod entry point identified by MODID. Its constructor prints a load message, registers
 * PVConfig.CLIENT_SPEC as the CLIENT config, then calls VoicePackManager.ensureScaffold so the
 * voice pack folder layout exists before anything reads it.
 */
package com.leon.vocalizer.playervocalizer;

import net.minecraftforge.fml.common.Mod;

@Mod(PlayerVocalizerMod.MODID)
public class PlayerVocalizerMod {
    public static final String MODID = "playervocalizer";

    public PlayerVocalizerMod() {
        System.out.println("[PlayerVocalizer] Mod loaded successfully!"); // proof alive
        // Register the client config
        net.minecraftforge.fml.ModLoadingContext.get()
                .registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, com.leon.vocalizer.playervocalizer.config.PVConfig.CLIENT_SPEC);
        // Ensure voicepacks scaffold exists
        com.leon.vocalizer.playervocalizer.client.VoicePackManager.ensureScaffold();
    }
}
