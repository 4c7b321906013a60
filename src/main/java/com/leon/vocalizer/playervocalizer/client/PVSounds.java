/*
 * Plays at most one tracked voice line at a time, choosing between competing requests by priority
 * and minimum hold time. play looks up a category's sound ids through VoicePackManager, picks one
 * while avoiding recently used indices, starts it in the VOICE source and records it in the static
 * current* fields. Later play calls compare against those fields, and tick, stopCurrent and
 * clearLast reset them.
 */
package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;
import com.leon.vocalizer.playervocalizer.config.PVConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public final class PVSounds {

    /* === Tracking === */
    private static ResourceLocation  currentRl   = null;
    /**
     * Together with currentRl these describe the tracked line; play sets all five after starting a
     * sound, and clearLast resets them, leaving currentPrio at Integer.MIN_VALUE.
     */
    private static String            currentCategory = null;
    private static int               currentPrio = Integer.MIN_VALUE;
    private static SoundInstance     currentInst = null;
    private static long              currentStartAt = 0L;

    /* === Tuning === */
    private static final int BIG_DELTA_OVERRIDE = 20;

    /* === Variant picking (no-recent-repeat) === */
    private static final RandomSource RNG = RandomSource.m_216327_();
    private static final Random       INDEX_RNG = new Random();
    /**
     * Per category, the variant indices picked most recently, oldest first; each deque is trimmed
     * to the current window after every add.
     */
    private static final Map<String, ArrayDeque<Integer>> RECENT = new HashMap<>();
    private static final int RECENT_MAX_CAP = 5;

    /**
     * Takes the config value bounded by Mth.m_14045_ with 1 and 8, capped at total - 1; e.g.
     * config 5 with 3 variants gives min(5, 2) = 2.
     */
    private static int recentWindowFor(int total) {
        int cfg = Mth.m_14045_(PVConfig.RECENT_WINDOW_MAX.get(), 1, 8);
        return Math.min(cfg, Math.max(1, total - 1));
    }

    /**
     * Picks uniformly among indices not in the category's recent deque. Example: total 4, window
     * 3, deque [0, 2] leaves [1, 3]; picking 3 makes the deque [0, 2, 3], so the next call can
     * only pick 1.
     */
    private static int chooseIndexNoRecent(String categoryId, int total, Random rng) {
        if (total <= 1) return 0;

        ArrayDeque<Integer> dq = RECENT.computeIfAbsent(categoryId, k -> new ArrayDeque<>());
        final int window = recentWindowFor(total);

        ArrayList<Integer> candidates = new ArrayList<>(total);
        for (int i = 0; i < total; i++) candidates.add(i);

        if (!dq.isEmpty()) {
            HashSet<Integer> recentSet = new HashSet<>(dq);
            candidates.removeIf(recentSet::contains);
        }
        // If every index is recent, all become eligible again so nextInt never gets a bound of 0.
        if (candidates.isEmpty()) {
            for (int i = 0; i < total; i++) candidates.add(i);
        }

        int pick = candidates.get(rng.nextInt(candidates.size()));

        dq.addLast(pick);
        while (dq.size() > window) dq.removeFirst();

        return pick;
    }

    /* === Priorities & durations === */
    private static final Map<String, Integer> PRIO = Map.ofEntries(
            // Deaths
            Map.entry("death_generic", 120),
            Map.entry("death_poison",  120),
            Map.entry("death_drown",   120),

            // Falls & Landings
            Map.entry("fall",          110),
            Map.entry("pain_fire",     100),
            Map.entry("pain_heavy",     95),
            Map.entry("land_hard",      93),

            // Hits & Medicals
            Map.entry("pain_light",     90),
            Map.entry("pain_poison",    90),
            Map.entry("pain_drown",     80),
            Map.entry("melee_heavy",    70),
            Map.entry("melee_light",    70),

            // Soft moves
            Map.entry("jump",           55),
            Map.entry("land_soft",      55),

            // Ambient
            Map.entry("cough",          40)
    );

    /**
     * Keyed by the playing category; categories missing here get 200 ms in play.
     */
    private static final Map<String, Integer> MIN_HOLD_MS = Map.ofEntries(
            Map.entry("death_generic", 700),
            Map.entry("death_poison",  700),
            Map.entry("death_drown",   700),
            Map.entry("fall",          600),
            Map.entry("pain_fire",     450),
            Map.entry("pain_heavy",    450),
            Map.entry("pain_light",    350),
            Map.entry("pain_poison",   350),
            Map.entry("pain_drown",    350),
            Map.entry("melee_heavy",   300),
            Map.entry("melee_light",   300),
            Map.entry("jump",          220),
            Map.entry("land_hard",     220),
            Map.entry("land_soft",     180),
            Map.entry("cough",         180)
    );

    private PVSounds() {}

    /**
     * Called every client tick; once the sound manager's check on the tracked instance fails,
     * tracking is cleared so later requests see nothing to outrank.
     */
    public static void tick() {
        SoundManager sm = Minecraft.m_91087_().m_91106_();
        if (currentInst != null && !sm.m_120403_(currentInst)) {
            clearLast();
        }
    }

    public static boolean play(String categoryId) {
        return play(categoryId, /*force=*/false);
    }

    /**
     * Tracking is cleared first, so the forced play skips every priority and hold check.
     */
    public static boolean playForce(String categoryId) {
        stopCurrentInternal(); // hard replace
        return play(categoryId, /*force=*/true);
    }

    public static void stopCurrent() { stopCurrentInternal(); }

    public static void stopCurrent(SoundManager sm) {
        if (currentRl != null) sm.m_120386_(currentRl, SoundSource.VOICE);
        clearLast();
    }

    public static void clearLast() {
        currentRl = null;
        currentCategory = null;
        currentPrio = Integer.MIN_VALUE;
        currentInst = null;
        currentStartAt = 0L;
    }

    /* === Core === */
    private static boolean play(String categoryId, boolean force) {
        // An unknown category returns false before the tracked line is touched.
        if (!VoicePackManager.has(categoryId)) return false;

        // Categories absent from PRIO rank 0, below every listed one.
        final int prio = PRIO.getOrDefault(categoryId, 0);
        SoundManager sm = Minecraft.m_91087_().m_91106_();

        // Example: pain_light (90) began 100 ms ago and fall (110) arrives; 110 > 90 and age 100
        // is under the 350 ms hold, but the gap of 20 reaches BIG_DELTA_OVERRIDE, so pain_light is
        // stopped. Equal priorities, such as jump over land_soft, are rejected.
        if (!force && currentInst != null && sm.m_120403_(currentInst)) {
            // Death always interrupts; others need a higher priority and must respect the hold time
            if (!categoryId.startsWith("death_")) {
                if (currentPrio >= prio) return false;

                final int hold = MIN_HOLD_MS.getOrDefault(currentCategory, 200);
                final long age = System.currentTimeMillis() - currentStartAt;
                final boolean bigDelta = (prio - currentPrio) >= BIG_DELTA_OVERRIDE;

                if (!bigDelta && age < hold) return false;
            }

            stopCurrentInternal();
        } else if (force && currentInst != null) {
            // If something else is playing, stop it when forcing
            stopCurrentInternal();
        }

        List<String> ids = VoicePackManager.ids(categoryId);
        if (ids == null || ids.isEmpty()) return false;

        String id = ids.get(chooseIndexNoRecent(categoryId, ids.size(), INDEX_RNG));

        // Ids containing ':' are parsed as full locations; others go under the mod's namespace.
        final ResourceLocation rl = id.indexOf(':') >= 0
                ? new ResourceLocation(id)
                : new ResourceLocation(PlayerVocalizerMod.MODID, id);

        float vol = Mth.m_14036_(PVConfig.VOICE_VOLUME.get().floatValue(), 0f, 1f);
        // Pitch 1.0, no looping or delay, and no attenuation, so distance does not change its
        // volume.
        SoundInstance si = new SimpleSoundInstance(
                rl, SoundSource.VOICE, vol, 1.0f, RNG, false, 0,
                SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true
        );
        sm.m_120367_(si);

        // Recorded only after the hand-off to the sound manager; these values drive the next
        // play's checks and tick's cleanup.
        currentRl = rl;
        currentCategory = categoryId;
        currentPrio = prio;
        currentInst = si;
        currentStartAt = System.currentTimeMillis();
        return true;
    }

    /**
     * Passes the tracked location and VOICE to the sound manager, then clears tracking; with
     * nothing tracked it only clears.
     */
    private static void stopCurrentInternal() {
        if (currentRl != null) {
            Minecraft.m_91087_().m_91106_().m_120386_(currentRl, SoundSource.VOICE);
        }
        clearLast();
    }
}
