// Stand-in of the game's main class (the real game replaces it): loads the mod as the game does,
// joins a world, then plays out each line of standard input: a chat command, a player action
// played as client ticks (20 a second), or a click on the open screen.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import static net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.FORGE;
import static net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD;

public final class Main {
    private static final String WORDS = "Words: /<command>, jump, fall N, hurt [fire|poison|drown], die [poison|drown], respawn,"
            + " attack ITEM [DAMAGE], wait S, logout; with a screen open: click LABEL, close";
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    /**
     * Only --gameDir is read, and commands and actions then come from standard input; the game's
     * Main parses its full launch options and opens the game window instead.
     */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) run(line.trim());
    }

    /** Loads the mod and its packs, registers the commands and joins a world. */
    public static void start(Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir.toAbsolutePath();
        ModLoader.load();
        Minecraft mc = Minecraft.m_91087_();
        ModLoader.post(MOD, new AddPackFindersEvent(PackType.CLIENT_RESOURCES, mc.packSources::add));
        mc.m_91391_();
        ModLoader.post(FORGE, new RegisterClientCommandsEvent(COMMANDS));
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer();
    }

    public static void run(String line) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        String[] w = line.split(" +");
        String arg = w.length > 1 ? w[1] : "";
        if (line.startsWith("/")) {
            try {
                COMMANDS.execute(line.substring(1), new CommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println("[chat] " + e.getMessage());
            }
            return;
        }
        if (mc.f_91080_ != null && w[0].equals("click")) {
            String label = line.substring(5).trim();
            for (Button b : GuiGraphics.render(mc.f_91080_).buttons) {
                if (b.m_6035_().getString().equals(label)) {
                    b.m_5691_();
                    if (mc.f_91080_ != null) GuiGraphics.render(mc.f_91080_).print();
                    return;
                }
            }
            System.out.println("[screen] no button " + label);
            return;
        }
        if (mc.f_91080_ != null && w[0].equals("close")) { mc.f_91080_.m_7379_(); return; }
        try {
            switch (w[0]) {
                case "jump" -> air(p, 0, 0.42);
                case "fall" -> air(p, Double.parseDouble(arg), 0);
                case "hurt", "die" -> {
                    p.onFire = arg.equals("fire");
                    p.inWater = arg.equals("drown");
                    if (arg.equals("poison")) p.effects.add(MobEffects.f_19614_);
                    boolean hit = w[0].equals("hurt");
                    p.health = hit ? p.health - 1 : 0;
                    for (int t = 10; t >= 0; t--) { p.f_20916_ = hit ? t : 0; tick(); }
                    p.onFire = p.inWater = false;
                    p.effects.clear();
                }
                case "respawn" -> {
                    mc.f_91074_ = new LocalPlayer();
                    ModLoader.post(FORGE, new ClientPlayerNetworkEvent.Clone());
                }
                case "attack" -> {
                    Item item = switch (arg) {
                        case "sword" -> new SwordItem();
                        case "axe" -> new AxeItem();
                        case "trident" -> new TridentItem();
                        case "bow" -> new BowItem();
                        case "crossbow" -> new CrossbowItem();
                        case "shield" -> new ShieldItem();
                        case "fishing_rod" -> new FishingRodItem();
                        default -> new Item();
                    };
                    if (w.length > 2) {
                        item.mainHandModifiers.put(Attributes.f_22281_,
                                new AttributeModifier(Double.parseDouble(w[2]), AttributeModifier.Operation.ADDITION));
                    }
                    p.mainHand = new ItemStack(item);
                    mc.f_91077_ = new EntityHitResult(new LivingEntity());
                    ModLoader.post(FORGE, new InputEvent.InteractionKeyMappingTriggered(mc.f_91066_.f_92096_));
                }
                case "wait" -> { for (long t = Math.round(Double.parseDouble(arg) * 20); t > 0; t--) tick(); }
                case "logout" -> ModLoader.post(FORGE, new ClientPlayerNetworkEvent.LoggingOut());
                default -> System.out.println(WORDS);
            }
        } catch (NumberFormatException e) {
            System.out.println(WORDS);
        }
    }

    /**
     * Airborne from height h above the landing ground with upward speed vy (a jump holds the jump
     * key), under gravity 0.08 a tick, until it touches down; fall distance counts up while it
     * falls and resets on landing.
     */
    private static void air(LocalPlayer p, double h, double vy) throws Exception {
        p.f_108618_.f_108572_ = vy > 0;
        p.onGround = false;
        while (h > 0 || vy > 0) {
            double dy = Math.max(vy, -h);
            h += dy;
            if (dy < 0) p.f_19789_ -= dy;
            // Vertical speed only loses 0.08 a tick here; the game also multiplies it by 0.98 each
            // tick, so its falls are a little slower.
            vy -= 0.08;
            p.motion = new Vec3(0, vy, 0);
            tick();
        }
        p.onGround = true;
        p.f_19789_ = 0;
        p.motion = new Vec3(0, 0, 0);
        p.f_108618_.f_108572_ = false;
        tick();
    }

    /**
     * Only the two client tick events are sent, 50 ms apart; the game runs its world, player and
     * sound ticks between them.
     */
    private static void tick() throws Exception {
        ModLoader.post(FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ModLoader.post(FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Thread.sleep(50);
    }

    private Main() {}
}
