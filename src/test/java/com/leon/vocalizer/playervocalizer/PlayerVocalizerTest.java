/*
 * Runs the mod end to end: one game is started once in a temporary folder holding two voice packs,
 * and each test feeds lines through Main.run and checks the chat, screen and sound lines printed.
 * All tests share that one game, so the selected pack and the volume carry over from test to test.
 * Each test that selects another pack ends by selecting Alpha again, and the later tests expect
 * Alpha's slot0 files.
 */
package com.leon.vocalizer.playervocalizer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the game loads it: typed commands and player actions, and what it prints. */
class PlayerVocalizerTest {
    /**
     * One folder serves the whole class because start runs once, so every test sees the packs,
     * selection and volume that earlier tests left behind.
     */
    @TempDir static Path game;
    static Path packs;

    @BeforeAll
    static void start() throws Exception {
        packs = game.resolve("config/playervocalizer/voicepacks");
        // Alpha gets one file in each of these eleven categories; PainLight gets no folder and
        // reads as missing, while PainPoison gets an empty folder below and reads as empty.
        for (String c : List.of("Jump", "Fall", "LandHard", "LandSoft", "PainFire", "PainDrown", "Cough",
                "DeathGeneric", "DeathDrown", "MeleeHeavy", "MeleeLight")) {
            ogg(packs.resolve("Alpha").resolve(c).resolve("a.ogg"));
        }
        Files.createDirectories(packs.resolve("Alpha/PainPoison"));
        // Beta has only a jump file, so most of its categories read as missing.
        ogg(packs.resolve("Beta/Jump/b.ogg"));
        // The pack files must exist first, because start loads the mod, generates the sound pack
        // and registers the commands.
        Main.start(game);
    }

    static void ogg(Path file) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "OggS");
    }

    /** Types the lines into the game and returns what it printed. */
    static String run(String... lines) throws Exception {
        // Output is caught by swapping System.out, which the finally block restores even if a line
        // throws, so later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            for (String line : lines) Main.run(line);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    /**
     * Each part is searched from where the previous one was found, not from its end, so the same
     * text twice in a row can match one occurrence; the sequences here alternate parts so that
     * order still tells repeats apart.
     */
    static void assertInOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, part + " in order in:\n" + out);
        }
    }

    static String sounds() throws Exception {
        return Files.readString(game.resolve("config/playervocalizer/generated/active/assets/playervocalizer/sounds.json"));
    }

    @Test
    void constructingTheModWritesTheScaffold() {
        assertTrue(Files.isRegularFile(packs.resolve("HOW TO ADD VOICE PACKS.txt")));
    }

    @Test
    void addPackFindersGeneratesThePackForClientResourcesOnly() throws Exception {
        List<RepositorySource> sources = new ArrayList<>();
        // Server data gets no source; client resources get exactly one, which yields one pack when
        // asked to load.
        ModLoader.post(Mod.EventBusSubscriber.Bus.MOD, new AddPackFindersEvent(PackType.SERVER_DATA, sources::add));
        assertTrue(sources.isEmpty());
        ModLoader.post(Mod.EventBusSubscriber.Bus.MOD, new AddPackFindersEvent(PackType.CLIENT_RESOURCES, sources::add));
        List<Pack> found = new ArrayList<>();
        sources.get(0).m_7686_(found::add);
        assertEquals(1, found.size());
        // Alpha's jump file is expected under slot0 and Beta's b.ogg under slot1.
        assertTrue(sounds().contains("\"jump.slot0\"") && sounds().contains("playervocalizer:jump/slot1/b"));
        assertFalse(sounds().contains("pain_poison.slot0"), "an empty category has no entry");
    }

    @Test
    void listShowsEveryPack() throws Exception {
        assertInOrder(run("/pv list"), "VOICE PACKS", " > Alpha", " > Beta", "+----");
    }

    @Test
    void currentShowsEachCategoryStatus() throws Exception {
        // Alpha is selected first because the shared game may hold another pack; the expected
        // lines run in this order and cover a file, no folder, an empty folder and a file.
        String out = run("/pv select Alpha", "/pv current");
        assertInOrder(out, "Current voice pack: Alpha", " - Fall  [PRESENT]", " - PainLight  [MISSING]",
                " - PainPoison  [EMPTY]", " - Jump  [PRESENT]");
    }

    @Test
    void selectKeepsTheFolderNameAndRefusesAnUnknownPack() throws Exception {
        // Lowercase beta is accepted and echoed as typed, while current shows the folder's own
        // name Beta; ending on Alpha leaves the shared game as the later tests expect.
        String out = run("/pv select beta", "/pv current", "/pv select Nope", "/pv select Alpha");
        assertInOrder(out, "Selected pack: beta", "Current voice pack: Beta", " - Fall  [MISSING]",
                " - Jump  [PRESENT]", "Select failed: Pack not found", "Selected pack: Alpha");
    }

    @Test
    void volumeGetSetReset() throws Exception {
        // 101 is refused by the command's integer bound of 100, so the next get still shows 40;
        // reset then gives 100%.
        String out = run("/pv volume set 40", "/pv volume get", "/pv volume set 101", "/pv volume get",
                "/pv volume reset", "/pv volume get");
        assertInOrder(out, "set to 40%", "volume: 40%", "Integer must not be more than 100", "volume: 40%",
                "set to 100%", "volume: 100%");
    }

    @Test
    void helpNamesTheRootThatWasTyped() throws Exception {
        assertInOrder(run("/playervocalizer help"), "Help", "/playervocalizer select <name>", "/playervocalizer volume reset");
    }

    @Test
    void guiListsPacksAndSelectsThePressedOne() throws Exception {
        // The screen lists categories in lowercase with counts; clicking Beta selects it and
        // redraws with Beta marked, and Done closes the screen, as the null open screen checked
        // below shows.
        String out = run("/pv select Alpha", "/pv gui", "click Beta", "click Done", "/pv select Alpha");
        assertInOrder(out, "[screen] Player Vocalizer", "[screen]  - fall: 1 .ogg", "[screen] [> Alpha <]",
                "[screen] [Beta]", "Current voice pack: Beta", "[screen]  - fall: missing", "[screen] [> Beta <]");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void rescanMakesANewPackSelectable() throws Exception {
        // Gamma is written after start; the Rescan click is expected to list it as a button and to
        // place its jump file under slot2.
        ogg(packs.resolve("Gamma/Jump/g.ogg"));
        String out = run("/pv gui", "click Rescan", "close", "/pv select Gamma", "jump", "/pv select Alpha");
        assertInOrder(out, "[screen] [Gamma]", "Selected pack: Gamma");
        assertTrue(sounds().contains("playervocalizer:jump/slot2/g"));
    }

    @Test
    void fallScreamsThenHardLandingCutsItAndShortFallLandsSoft() throws Exception {
        // The first fall drops six blocks and the second two, with a second of ticks between them;
        // the expected order is scream, scream stopped, hard landing, then soft landing.
        String out = run("respawn", "fall 6", "wait 1", "fall 2");
        assertInOrder(out, "play playervocalizer:fall.slot0", "stop playervocalizer:fall.slot0",
                "play playervocalizer:land_hard.slot0", "play playervocalizer:land_soft.slot0");
    }

    @Test
    void painFollowsFireDrownAndPoisonWithoutItsOwnSound() throws Exception {
        // Alpha's PainPoison folder is empty, so poison pain is expected to play Cough.
        String out = run("respawn", "hurt fire", "wait 1", "hurt drown", "wait 1", "hurt poison");
        assertInOrder(out, "play playervocalizer:pain_fire.slot0", "play playervocalizer:pain_drown.slot0",
                "play playervocalizer:cough.slot0");
    }

    @Test
    void deathVoicesDrownOrElseGeneric() throws Exception {
        // Alpha has death sounds only for drowning and the generic case, so the poison death is
        // expected to use DeathGeneric.
        String out = run("respawn", "die drown", "respawn", "die poison");
        assertInOrder(out, "play playervocalizer:death_drown.slot0", "play playervocalizer:death_generic.slot0");
    }

    @Test
    void respawnAndLogoutStopTheVoiceAndTheNextDeathVoicesAgain() throws Exception {
        // The second respawn and the logout are each expected to stop the death voice that is
        // playing.
        String out = run("respawn", "die", "respawn", "die", "logout", "respawn");
        assertInOrder(out, "play playervocalizer:death_generic.slot0", "stop playervocalizer:death_generic.slot0",
                "play playervocalizer:death_generic.slot0", "stop playervocalizer:death_generic.slot0");
    }

    @Test
    void meleeAxeHeavySwordLightBowSilentAndCooldown() throws Exception {
        // Respawning in a separate run keeps its output out of the exact comparison below.
        run("respawn");
        String out = run("attack axe", "attack sword", "wait 2.1", "attack bow", "attack sword");
        // Exactly two sounds are expected, the axe's heavy swing and the first sword's light one;
        // the bow and the final sword print nothing, and the paths are Alpha's slot0 files.
        assertEquals("[sound] play playervocalizer:melee_heavy.slot0 assets/playervocalizer/sounds/melee_heavy/slot0/a.ogg\n"
                + "[sound] play playervocalizer:melee_light.slot0 assets/playervocalizer/sounds/melee_light/slot0/a.ogg\n", out);
    }
}
