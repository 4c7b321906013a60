package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Respawn / logout safety: cutoff current voice + reset state. */
@Mod.EventBusSubscriber(modid = PlayerVocalizerMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RespawnHandler {

    /**
     * A respawn copies the player, so the death voice and death debounce from the old body must be
     * cleared.
     */
    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.Clone event) {
        // 1) Kill any lingering sound (e.g., death voice finishes after respawn)
        PVSounds.stopCurrent();

        // 2) Reset poller state so death-debounce doesn't block the next death
        PlayerActionPoller.resetStateOnRespawn();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Also clears state on logout so the next world does not inherit a playing voice or old
        // edges.
        PVSounds.stopCurrent();
        PlayerActionPoller.resetStateOnRespawn();
    }

    private RespawnHandler() {}
}
