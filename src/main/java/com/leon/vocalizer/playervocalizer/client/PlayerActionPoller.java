/*
 * Turns the local player's state into voice lines by comparing each client tick with the previous
 * one. After advancing PVSounds, it checks in order for leaving the ground, being airborne,
 * touching down, a hurt starting and death starting, and requests a category from PVSounds once
 * that category's millisecond cooldown has passed. Static fields carry the previous tick's flags,
 * airborne peaks and timestamps between ticks; resetStateOnRespawn returns them to a starting
 * state.
 */
package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;
import com.leon.vocalizer.playervocalizer.config.PVConfig;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerVocalizerMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerActionPoller {

    /* ===== Fall / landing tuning ===== */
    private static final long  DEATH_GRACE_MS        = 150L;
    /**
     * Compared with the airborne peak at landing: 3.0 or more is hard, 2.0 up to 3.0 soft, below
     * 2.0 silent; a peak of 2.5 plays land_soft.
     */
    private static final float SOFT_FALL_MIN         = 2.0f;
    private static final float HARD_FALL_MIN         = 3.0f;
    private static final long  LAND_SETTLE_MS        = 120;

    private static final float FALL_SCREAM_MIN = 5.0f;

    private static boolean wasOnGround           = true;
    private static boolean airborneFromPlayer    = false;
    private static boolean didFallScream         = false;
    /**
     * Largest player.f_19789_ of the current airborne phase; at touchdown it moves to landedFall,
     * which lasts until the next hurt edge or takeoff so the pain choice can still use it.
     */
    private static float   airborneMaxFall       = 0f;
    private static float   landedFall            = 0f;
    private static long    lastLandEdgeAt        = 0L;
    private static long    lastFallAt            = 0L;
    /**
     * Set only when vy is negative at takeoff; a phase starting with vy of zero or more keeps 0
     * and cannot play the fall line.
     */
    private static long    fallStartAt           = 0L;

    /* ===== Shared cooldowns ===== */
    private static final long CD_JUMP_MS        = 3_000;
    private static final long CD_LAND_SOFT_MS   = 3_000;
    private static final long CD_LAND_HARD_MS   = 3_000;
    private static final long CD_PAIN_MS        = 2_000;
    private static final long CD_PAIN_FIRE_MS   = 10_000;
    private static final long CD_PAIN_POISON_MS = 10_000;
    private static final long CD_PAIN_DROWN_MS  = 2_000;
    private static final long CD_DEATH_MS       = 2_000;
    private static final long CD_FALL_MS        = 6_000;

    private static long lastJumpAt        = 0L;
    private static long lastLandSoftAt    = 0L;
    private static long lastLandHardAt    = 0L;
    private static long lastPainAt        = 0L;
    private static long lastDeathAt       = 0L;

    /**
     * Shared by pain_light, pain_heavy and the cough substitute, so they draw on one 2 s cooldown.
     */
    private static long lastPainGenericAt = 0L;
    private static long lastPainFireAt    = 0L;
    private static long lastPainPoisonAt  = 0L;
    private static long lastPainDrownAt   = 0L;

    private static int     lastHurtTime  = 0;
    private static boolean wasDeadOrDying = false;

    /* ===== Tick ===== */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        PVSounds.tick();

        final Minecraft mc = Minecraft.m_91087_();
        // PVSounds.tick still runs without a world or player, but the edge flags keep their old
        // values.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        final LocalPlayer player = mc.f_91074_;

        final long now = System.currentTimeMillis();

        final boolean inWater = player.m_20072_() || player.m_6069_();
        final boolean onClimb = player.m_6147_();
        final boolean onGround = player.m_20096_();
        final double vy = player.m_20184_().f_82480_;

        /* --- airborne begin --- */
        if (wasOnGround && !onGround) {
            landedFall = 0f;
            if (vy < 0.0) {
                fallStartAt = now;
            } else {
                fallStartAt = 0L;
            }

            if (!inWater && !onClimb) {
                final boolean intentJump = player.f_108618_ != null && player.f_108618_.f_108572_ && vy > 0.08;
                // The jump line needs a 3 s cooldown, player.m_20142_() false and a coin flip;
                // lastJumpAt advances even when PVSounds refuses the line.
                if (intentJump && now - lastJumpAt >= CD_JUMP_MS && !player.m_20142_() && new Random().nextDouble() >= 0.5) {
                    PVSounds.play("jump");
                    lastJumpAt = now;
                }
                // airborneFromPlayer is false only when vy exceeds 0.08 without the jump flag, so
                // such launches land silently.
                final boolean walkOff = !intentJump && vy <= 0.08;
                airborneFromPlayer = intentJump || walkOff;
            } else {
                airborneFromPlayer = false;
            }
        }

        /* --- while airborne --- */
        if (!onGround) {
            if (player.f_19789_ > airborneMaxFall) airborneMaxFall = player.f_19789_;

            final boolean falling = isUncontrolledFall(player);
            // The fall line plays at most once per airborne phase and needs f_19789_ of at least
            // 5, a fallStartAt at least 150 ms old and 6 s since the last one; flags update only
            // on success, so a refused request retries next tick.
            if (falling && !didFallScream
                    && player.f_19789_ >= FALL_SCREAM_MIN
                    && fallStartAt != 0L
                    && now - fallStartAt >= DEATH_GRACE_MS
                    && (now - lastFallAt) >= CD_FALL_MS) {
                if (PVSounds.play("fall")) {
                    didFallScream = true;
                    lastFallAt = now;
                }
            }
        }

        /* --- landing edge --- */
        if (!wasOnGround && onGround) {
            // Water, climbing and launched phases land silently, and a landing edge within 120 ms
            // of the last handled one is ignored.
            if (!inWater && !onClimb && airborneFromPlayer && (now - lastLandEdgeAt) >= LAND_SETTLE_MS) {
                lastLandEdgeAt = now;
                final float fall = airborneMaxFall;
                if (fall >= HARD_FALL_MIN) {
                    if ((now - lastLandHardAt) >= CD_LAND_HARD_MS) {
                        // Hard landings use playForce, cutting whatever is playing, and fall back
                        // to pain_light when land_hard has no sounds; the cooldown advances either
                        // way.
                        if (!PVSounds.playForce("land_hard")) PVSounds.playForce("pain_light");
                        lastLandHardAt = now;
                    }
                } else if (fall >= SOFT_FALL_MIN) {
                    if ((now - lastLandSoftAt) >= CD_LAND_SOFT_MS) {
                        PVSounds.play("land_soft");
                        lastLandSoftAt = now;
                    }
                }
            }
            // Reset even when no sound played so the next airborne phase starts clean; the peak is
            // kept for the first hit after touchdown, as fall damage comes after the landing edge.
            landedFall = airborneMaxFall;
            airborneMaxFall = 0f;
            airborneFromPlayer = false;
            didFallScream = false;
            fallStartAt = 0L;
        }
        wasOnGround = onGround;

        /* --- pain (hurt edge) --- */
        final int hurtNow = player.f_20916_;
        if (hurtNow > 0 && lastHurtTime == 0) {
            // A lethal hurt is left to the death check below, which uses the same test on this
            // tick.
            final boolean lethalNow = player.m_21224_() || player.m_21223_() <= 0.0f;
            final boolean deathJustFired = (now - lastDeathAt) < DEATH_GRACE_MS;

            if (!lethalNow && !deathJustFired) {
                boolean played = false;
                boolean suppressGenericThisTick = false;

                if (player.m_6060_()) {
                    if ((now - lastPainFireAt) >= CD_PAIN_FIRE_MS) {
                        played = PVSounds.play("pain_fire");
                        if (played) lastPainFireAt = now;
                    }
                    if (!played && (now - lastPainGenericAt) >= CD_PAIN_MS) {
                        played = PVSounds.play("pain_light");
                        if (played) lastPainGenericAt = now;
                    }
                } else if (isInDrowningContext(player)) {
                    // Without pain_drown sounds the generic fallback handles it; with them but on
                    // cooldown, the generic line is suppressed so pain_light does not stand in.
                    if (VoicePackManager.has("pain_drown")) {
                        if ((now - lastPainDrownAt) >= CD_PAIN_DROWN_MS) {
                            played = PVSounds.play("pain_drown");
                            if (played) lastPainDrownAt = now;
                        } else {
                            suppressGenericThisTick = true;
                        }
                    }
                } else if (player.m_21023_(MobEffects.f_19614_)) {
                    // While pain_poison is cooling down nothing is suppressed, so the generic
                    // fallback can still play pain_light.
                    if (VoicePackManager.has("pain_poison")) {
                        if ((now - lastPainPoisonAt) >= CD_PAIN_POISON_MS) {
                            played = PVSounds.play("pain_poison");
                            if (played) lastPainPoisonAt = now;
                        }
                    } else if (PVConfig.SUBSTITUTE_SPECIAL_PAIN.get() && (now - lastPainGenericAt) >= CD_PAIN_MS) {
                        played = PVSounds.play("cough") || PVSounds.play("pain_light");
                        if (played) lastPainGenericAt = now;
                    }
                }

                if (!played && !suppressGenericThisTick && (now - lastPainGenericAt) >= CD_PAIN_MS) {
                    // Heavy pain when the current peak or the one kept from the last landing
                    // reaches 3.0; e.g. a 4.0 landing followed by damage next tick asks for
                    // pain_heavy, then pain_light.
                    if (Math.max(airborneMaxFall, landedFall) >= HARD_FALL_MIN) {
                        played = PVSounds.play("pain_heavy") || PVSounds.play("pain_light");
                    } else {
                        played = PVSounds.play("pain_light");
                    }
                    if (played) lastPainGenericAt = now;
                }
            }
            // Cleared on every hurt edge, lethal or not, so one landing affects at most one pain
            // choice.
            landedFall = 0f;
        }
        lastHurtTime = hurtNow;

        /* --- death (final) --- */
        final boolean deadNow = player.m_21224_() || player.m_21223_() <= 0.0f;
        if (deadNow && !wasDeadOrDying && (now - lastDeathAt) >= CD_DEATH_MS) {
            boolean played = false;

            if (isInDrowningContext(player) && VoicePackManager.has("death_drown")) {
                played = PVSounds.play("death_drown");
            } else if (player.m_21023_(MobEffects.f_19614_) && VoicePackManager.has("death_poison")) {
                played = PVSounds.play("death_poison");
            }

            // Specific deaths need both their context and their sounds; otherwise death_generic,
            // then pain_light. lastDeathAt advances only when a line plays, which also starts the
            // pain grace window.
            if (!played) played = PVSounds.play("death_generic") || PVSounds.play("pain_light");
            if (played) lastDeathAt = now;
        }
        wasDeadOrDying = deadNow;
    }

    /* helpers */
    private static boolean has(String categoryId) {
        return VoicePackManager.has(categoryId);
    }

    /**
     * True only when none of these player checks or MobEffects.f_19591_ applies and vy is below
     * -0.1.
     */
    private static boolean isUncontrolledFall(LocalPlayer player) {
        if (player.m_20072_()) return false;
        if (player.m_6069_()) return false;
        if (player.m_6147_()) return false;
        if (player.m_20159_()) return false;
        if (player.m_21255_()) return false;
        if (player.m_150110_().f_35935_) return false;
        if (player.m_21023_(MobEffects.f_19591_)) return false;
        return player.m_20184_().f_82480_ < -0.1;
    }

    private static boolean isInDrowningContext(LocalPlayer player) {
        return player.m_20072_() && !player.m_21023_(MobEffects.f_19608_);
    }

    /**
     * Clears edge flags, peaks, landing and jump stamps and lastDeathAt so the death cooldown
     * cannot block the next death; lastFallAt and the fire, poison, drown and generic pain stamps
     * are kept, and PVSounds tracking is dropped without stopping any sound.
     */
    public static void resetStateOnRespawn() {
        wasOnGround = true;
        airborneMaxFall = 0f;
        landedFall = 0f;
        airborneFromPlayer = false;
        lastLandEdgeAt = 0L;
        lastLandHardAt = 0L;
        lastLandSoftAt = 0L;
        lastJumpAt = 0L;

        lastDeathAt = 0L;
        lastPainAt = 0L;
        lastHurtTime = 0;
        wasDeadOrDying = false;

        didFallScream = false;
        fallStartAt = 0L;

        PVSounds.clearLast();
    }

    private PlayerActionPoller() {}
}
