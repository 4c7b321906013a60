/*
 * Registers client-side chat commands under two roots, /playervocalizer and /pv, each built as an
 * identical command tree by buildRoot. Subcommands read or change state held elsewhere: pack
 * listing, selection and per-category status go through VoicePackManager, volume goes through
 * PVConfig.VOICE_VOLUME, and gui opens PVScreen. Replies are built as text components and sent
 * through mc.f_91074_. Most handlers return 0 with no output when that is null and 1 otherwise.
 * Coloured headings come from makeRainbow, which steps a hue across the characters and converts
 * each hue with hsvToRgb.
 */
package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;
import com.leon.vocalizer.playervocalizer.client.gui.PVScreen;
import com.leon.vocalizer.playervocalizer.config.PVConfig;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerVocalizerMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientCommands {

    /**
     * Subscribed on the Forge bus for the client side only, so these commands exist only in the
     * client dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Register both /playervocalizer and /pv
        event.getDispatcher().register(buildRoot("playervocalizer"));
        // The alias is a full second copy of the tree, not a redirect, so any subcommand added in
        // buildRoot appears under both roots. The help text prints whichever root its copy was
        // built with.
        event.getDispatcher().register(buildRoot("pv"));
    }

    /**
     * Builds one tree whose root literal is the given name. The help handler also captures root to
     * print its usage lines. Subcommands are list, current, gui, help, select <name> and volume
     * get|set|reset.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildRoot(String root) {
        return Commands.m_82127_(root)
                // /pv list
                .then(Commands.m_82127_("list")
                        .executes(ctx -> {
                            Minecraft mc = Minecraft.m_91087_();
                            // Handlers that send chat output return 0 without sending anything
                            // when mc.f_91074_ is null.
                            if (mc.f_91074_ == null) return 0;

                            // Packs are printed in the order listPacks returns them, one " > name"
                            // line each.
                            var packs = VoicePackManager.listPacks();

                            String header = "+-----------VOICE PACKS-----------+";
                            String footer = "+---------------------------------+";

                            // Rainbow start hue is derived from the current time
                            // One message: header -> pack lines -> footer
                            float baseHue = ((System.currentTimeMillis() % 5000L) / 5000f);
                            var out = Component.m_237119_()
                                    .m_7220_(makeRainbow(header, baseHue))
                                    .m_7220_(Component.m_237113_("\n"));
                            // An empty list still prints the header and footer, with a placeholder
                            // line between them.
                            if (packs.isEmpty()) {
                                out = out.m_7220_(Component.m_237113_(" (none found)\n"));
                            } else {
                                for (String p : packs) {
                                    out = out.m_7220_(Component.m_237113_(" > " + p + "\n"));
                                }
                            }
                            out = out.m_7220_(makeRainbow(footer, baseHue));
                            // All lines are joined with newline components into a single message
                            // rather than one message per pack.
                            mc.f_91074_.m_213846_(out);
                            return 1;
                        })
                )
                // /pv current
                .then(Commands.m_82127_("current")
                        .executes(ctx -> {
                            Minecraft mc = Minecraft.m_91087_();
                            if (mc.f_91074_ == null) return 0;

                            // Null and blank names both count as no selection, and the category
                            // report is then skipped.
                            String cur = VoicePackManager.getCurrentPackName();
                            if (cur == null || cur.isBlank()) {
                                mc.f_91074_.m_213846_(Component.m_237113_("No voice pack selected."));
                                return 1;
                            }
                            mc.f_91074_.m_213846_(makeRainbow("Current voice pack: " + cur, 0.12f));

                            // Maps each category key to its status; keys absent from the map are
                            // shown as MISSING below.
                            var map = VoicePackManager.currentPackCategoryStatus();
                            // Fixed display order for the fifteen categories. Only these keys are
                            // reported, so a key the map holds but this array lacks never appears.
                            String[] order = new String[]{
                                    "death_generic","death_poison","death_drown",
                                    "fall","pain_fire","pain_heavy","pain_light",
                                    "pain_poison","pain_drown","melee_heavy","melee_light",
                                    "jump","land_hard","land_soft","cough"
                            };
                            for (String key : order) {
                                var st = map.getOrDefault(key, VoicePackManager.CatStatus.MISSING);
                                // Turns the snake_case key into the CamelCase spelling used in the
                                // help text; for example, "pain_fire" becomes "PainFire". The
                                // default passes an unknown key through unchanged.
                                String pretty = switch (key) {
                                    case "death_generic" -> "DeathGeneric";
                                    case "death_poison" -> "DeathPoison";
                                    case "death_drown" -> "DeathDrown";
                                    case "fall" -> "Fall";
                                    case "pain_fire" -> "PainFire";
                                    case "pain_heavy" -> "PainHeavy";
                                    case "pain_light" -> "PainLight";
                                    case "pain_poison" -> "PainPoison";
                                    case "pain_drown" -> "PainDrown";
                                    case "melee_heavy" -> "MeleeHeavy";
                                    case "melee_light" -> "MeleeLight";
                                    case "jump" -> "Jump";
                                    case "land_hard" -> "LandHard";
                                    case "land_soft" -> "LandSoft";
                                    case "cough" -> "Cough";
                                    default -> key;
                                };
                                // A switch expression with no default, so it must cover every
                                // CatStatus constant: PRESENT is green, EMPTY is yellow and
                                // MISSING is red. A new CatStatus constant makes this fail to
                                // compile until it is given a colour.
                                ChatFormatting color = switch (st) {
                                    case PRESENT -> ChatFormatting.GREEN;
                                    case EMPTY -> ChatFormatting.YELLOW;
                                    case MISSING -> ChatFormatting.RED;
                                };
                                // Each category is sent as its own message, e.g. " - PainFire
                                // [EMPTY]", with only the status word coloured.
                                mc.f_91074_.m_213846_(
                                        Component.m_237113_(" - " + pretty).m_7220_(Component.m_237113_("  ["))
                                                .m_7220_(Component.m_237113_(st.name()).m_130938_(s -> s.m_131140_(color)))
                                                .m_7220_(Component.m_237113_("]"))
                                );
                            }
                            return 1;
                        })
                )
                // /pv gui
                .then(Commands.m_82127_("gui")
                        .executes(ctx -> {
                            // Unlike the other handlers, this one has no null check on mc.f_91074_
                            // and opens the screen regardless.
                            Minecraft.m_91087_().m_91152_(new PVScreen());
                            return 1;
                        })
                )
                // /pv help
                .then(Commands.m_82127_("help")
                        .executes(ctx -> {
                            var mc = Minecraft.m_91087_();
                            if (mc.f_91074_ == null) return 0;

                            mc.f_91074_.m_213846_(makeRainbow("+-------------------------------+", 0.0f));
                            mc.f_91074_.m_213846_(makeRainbow("Player Vocalizer \u2014 Help", 0.02f));
                            mc.f_91074_.m_213846_(Component.m_237113_("Add packs in: ").m_7220_(Component.m_237113_("config/playervocalizer/voicepacks/<PackName>/").m_130938_(s -> s.m_131155_(true))));
                            mc.f_91074_.m_213846_(Component.m_237113_("Categories (case-insensitive; optional):").m_130938_(s -> s.m_131140_(ChatFormatting.GRAY)));
                            mc.f_91074_.m_213846_(
                                    Component.m_237113_("  Jump, LandSoft, LandHard, PainLight, PainHeavy, PainFire, PainPoison,\n  PainDrown, DeathGeneric, DeathPoison, DeathDrown, MeleeLight, MeleeHeavy,\n  Cough, Fall").m_130938_(s -> s.m_131140_(ChatFormatting.GRAY))
                            );
                            mc.f_91074_.m_213846_(makeRainbow("Commands", 0.55f));
                            // Usage lines are built from root, so /pv help lists /pv commands and
                            // /playervocalizer help lists /playervocalizer ones. The trailing
                            // spaces pad the command column.
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " list                ").m_7220_(Component.m_237113_("List available packs")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " select <name>       ").m_7220_(Component.m_237113_("Select & apply a pack")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " current             ").m_7220_(Component.m_237113_("Show current pack & categories")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " volume get          ").m_7220_(Component.m_237113_("Show volume (0\u2013100%)")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " volume set <0..100> ").m_7220_(Component.m_237113_("Set volume")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " volume reset        ").m_7220_(Component.m_237113_("Set volume to 100%")));
                            mc.f_91074_.m_213846_(Component.m_237113_("  /" + root + " help                ").m_7220_(Component.m_237113_("Show this help")));
                            mc.f_91074_.m_213846_(makeRainbow("Tips", 0.75f));
                            mc.f_91074_.m_213846_(Component.m_237113_("- Folder names are matched case-insensitively.\n- Categories can be omitted; missing ones are skipped.\n- The last selected pack is auto-applied on next run.").m_130938_(s -> s.m_131140_(ChatFormatting.DARK_GRAY)));
                            mc.f_91074_.m_213846_(makeRainbow("+-------------------------------+", 0.0f));
                            return 1;
                        })
                )
                // /pv select <name>
                .then(Commands.m_82127_("select")
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    Minecraft mc = Minecraft.m_91087_();
                                    if (mc.f_91074_ == null) return 0;
                                    // greedyString takes the rest of the input, so a pack name may
                                    // contain spaces; for example, "/pv select My Pack" yields "My
                                    // Pack".
                                    String name = StringArgumentType.getString(ctx, "name");
                                    try {
                                        // Any exception from selectPack is caught and its message
                                        // echoed. The command still returns 1, so a failed
                                        // selection is reported only in chat. The success line
                                        // repeats the name as typed.
                                        VoicePackManager.selectPack(name);
                                        mc.f_91074_.m_213846_(Component.m_237113_("Selected pack: " + name));
                                    } catch (Exception ex) {
                                        mc.f_91074_.m_213846_(Component.m_237113_("Select failed: " + ex.getMessage()));
                                    }
                                    return 1;
                                })
                        )
                )
                // /pv volume get|set <pct>|reset
                .then(Commands.m_82127_("volume")
                        .then(Commands.m_82127_("get")
                                .executes(ctx -> {
                                    var mc = Minecraft.m_91087_();
                                    if (mc.f_91074_ == null) return 0;
                                    float v = PVConfig.VOICE_VOLUME.get().floatValue();
                                    // The stored volume is a fraction and is shown as a rounded
                                    // percentage; for example, 0.555 becomes Math.round(55.5) =
                                    // 56%.
                                    mc.f_91074_.m_213846_(Component.m_237113_("PlayerVocalizer volume: " + Math.round(v * 100f) + "%"));
                                    return 1;
                                }))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("percent", IntegerArgumentType.integer(0, 100))
                                        .executes(ctx -> {
                                            var mc = Minecraft.m_91087_();
                                            if (mc.f_91074_ == null) return 0;
                                            int pct = IntegerArgumentType.getInteger(ctx, "percent");
                                            // Converts percent to a fraction, so 55 becomes 0.55.
                                            // The argument type already limits input to 0..100,
                                            // and the clamp keeps the value in that range as well.
                                            double val = Math.max(0, Math.min(100, pct)) / 100.0;
                                            // Writes the client config value, so a following
                                            // volume get reports the new level.
                                            PVConfig.VOICE_VOLUME.set(val);
                                            mc.f_91074_.m_213846_(Component.m_237113_("PlayerVocalizer volume set to " + pct + "%"));
                                            return 1;
                                        })))
                        .then(Commands.m_82127_("reset")
                                .executes(ctx -> {
                                    var mc = Minecraft.m_91087_();
                                    if (mc.f_91074_ == null) return 0;
                                    // 1.0 is the fraction for 100%.
                                    PVConfig.VOICE_VOLUME.set(1.0);
                                    mc.f_91074_.m_213846_(Component.m_237113_("PlayerVocalizer volume set to 100%"));
                                    return 1;
                                })));
    }

    /**
     * Styles each character with its own colour and advances the hue so one full circle spreads
     * over the text, giving every string one complete rainbow whatever its length. For a
     * 4-character string starting at 0.5, the hues are 0.5, 0.75, 0.0 and 0.25.
     */
    private static MutableComponent makeRainbow(String text, float baseHue) {
        float h = baseHue;
        // For empty text, the step of 1.0 only avoids a division by zero: the loop never runs and
        // an empty component is returned.
        float step = text.isEmpty() ? 1.0f : (1.0f / text.length());
        MutableComponent result = Component.m_237119_();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Saturation 0.9 and value 1.0 are fixed, so every colour is bright and slightly
            // desaturated.
            int rgb = hsvToRgb(h, 0.9f, 1.0f);
            Style s = Style.f_131099_.m_131148_(TextColor.m_131266_(rgb)).m_131136_(true);
            result = result.m_7220_(Component.m_237113_(String.valueOf(ch)).m_6270_(s));
            h += step;
            // Wrapping keeps h in [0, 1) as long as baseHue starts below 1, which keeps hsvToRgb's
            // sector index in 0..5.
            if (h >= 1.0f) h -= 1.0f;
        }
        return result;
    }

    /**
     * Standard HSV to RGB conversion with inputs in [0, 1]. h*6 picks one of six colour-wheel
     * sectors, f is the position inside that sector, and p, q and t are the low, falling and
     * rising channel levels. For example, h=0, s=0.9, v=1 gives i=0, f=0, p=0.1 and t=0.1, so r=1,
     * g=0.1 and b=0.1.
     */
    private static int hsvToRgb(float h, float s, float v) {
        float r=0,g=0,b=0; float i=(float)Math.floor(h*6); float f=h*6-i; float p=v*(1-s); float q=v*(1-f*s); float t=v*(1-(1-f)*s);
        // The modulo folds h=1.0 (i=6) back onto sector 0, giving the same red as h=0.
        switch ((int)i % 6) {
            case 0 -> { r=v; g=t; b=p; }
            case 1 -> { r=q; g=v; b=p; }
            case 2 -> { r=p; g=v; b=t; }
            case 3 -> { r=p; g=q; b=v; }
            case 4 -> { r=t; g=p; b=v; }
            case 5 -> { r=v; g=p; b=q; }
        }
        // Each channel is scaled to 0..255 by truncation and masked to one byte. Continuing the
        // example, r=255 and g=b=(int)25.5=25, packed as 0xFF1919.
        int ri=(int)(r*255)&255, gi=(int)(g*255)&255, bi=(int)(b*255)&255;
        return (ri<<16) | (gi<<8) | bi;
    }

    /**
     * The private constructor means the class cannot be instantiated from outside; it holds only
     * static handlers and helpers.
     */
    private ClientCommands() {}
}
