/*
 * Declares one Forge client config spec with three settings: voice volume from 0.0 to 1.0 (default
 * 1.0), how many recent variants of a category are kept from repeating, 1 to 8 (default 5), and
 * whether poison pain falls back to other sounds, on by default.
 */
package com.leon.vocalizer.playervocalizer.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client config: voice volume, the no-repeat window and the special pain fallback. */
public final class PVConfig {
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.DoubleValue VOICE_VOLUME;
    public static final ForgeConfigSpec.IntValue RECENT_WINDOW_MAX;
    public static final ForgeConfigSpec.BooleanValue SUBSTITUTE_SPECIAL_PAIN;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        VOICE_VOLUME = b.comment("Voice volume, 0.0 to 1.0")
                .defineInRange("voiceVolume", 1.0, 0.0, 1.0);
        RECENT_WINDOW_MAX = b.comment("How many recent variants of a category are not repeated")
                .defineInRange("recentWindowMax", 5, 1, 8);
        SUBSTITUTE_SPECIAL_PAIN = b.comment("Poison pain without its own sound falls back to cough, then pain_light")
                .define("substituteSpecialPain", true);
        // Built after every define so all three value holders belong to this spec.
        CLIENT_SPEC = b.build();
    }

    private PVConfig() {}
}
