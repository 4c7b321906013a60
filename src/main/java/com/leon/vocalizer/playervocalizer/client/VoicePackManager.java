/*
 * Builds one generated resource pack from the user's voice pack folders under the config
 * directory, and tracks which pack is selected. generateAllPacks clears the generated folder and
 * copies .ogg files from up to 32 packs into per-category "slotN" folders. It records each
 * category and slot pair that received files in AVAILABLE and writes one sounds.json entry per
 * such id. Switching packs only changes currentSlot, so idFor and has produce ids like
 * "jump.slot3" without regenerating anything. The chosen name is saved to state.json and restored
 * after each generation, while the status and count queries read the user's folders directly.
 */
package com.leon.vocalizer.playervocalizer.client;

import com.leon.vocalizer.playervocalizer.PlayerVocalizerMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.text2speech.Narrator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.FMLPaths;

public final class VoicePackManager {
    /**
     * folder is the subfolder name matched case-insensitively in a user pack, id is the sound
     * event prefix, and destFolder is the folder name under the generated sounds directory.
     */
    private record Category(String folder, String id, String subtitle, String destFolder) {}
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * PRESENT means the category folder holds at least one .ogg file, EMPTY means the folder
     * exists with none, and MISSING means there is no folder or reading it threw.
     */
    public enum CatStatus { PRESENT, EMPTY, MISSING }
    /**
     * Stays blank until a selection is made or restored, and getCurrentPackName falls back to
     * state.json while it is blank.
     */
    private static String currentPack = "";

    /**
     * The order of this list sets the order of currentPackCategoryStatus and of the copy loop.
     * Each subtitle string is built once, at class initialization, from whatever currentPack holds
     * at that moment.
     */
    private static final List<Category> CATS = List.of(
            new Category("Jump",        "jump",         (currentPack.isBlank() ? "" : currentPack + " ") + "Jump effort",        "jump"),
            new Category("LandSoft",         "land_soft",          (currentPack.isBlank() ? "" : currentPack + " ") + "Land soft grunt",          "land_soft"),
            new Category("LandHard",         "land_hard",          (currentPack.isBlank() ? "" : currentPack + " ") + "Land hard grunt",          "land_hard"),
            new Category("PainLight",   "pain_light",    (currentPack.isBlank() ? "" : currentPack + " ") + "Pain light grunt",    "pain_light"),
            new Category("PainHeavy",   "pain_heavy",    (currentPack.isBlank() ? "" : currentPack + " ") + "Pain heavy grunt",    "pain_heavy"),
            new Category("PainFire",         "pain_fire",          (currentPack.isBlank() ? "" : currentPack + " ") + "Pain fire scream",         "pain_fire"),
            new Category("PainPoison",   "pain_poison",    (currentPack.isBlank() ? "" : currentPack + " ") + "Pain poison",         "pain_poison"),
            new Category("PainDrown",   "pain_drown",    (currentPack.isBlank() ? "" : currentPack + " ") + "Drown gurgle",        "pain_drown"),
            new Category("DeathGeneric",     "death_generic",      (currentPack.isBlank() ? "" : currentPack + " ") + "Death scream",             "death_generic"),
            new Category("DeathPoison",   "death_poison",    (currentPack.isBlank() ? "" : currentPack + " ") + "Death poison effort", "death_poison"),
            new Category("DeathDrown",   "death_drown",    (currentPack.isBlank() ? "" : currentPack + " ") + "Death drown gurgle",  "death_drown"),
            new Category("MeleeLight", "melee_light", (currentPack.isBlank() ? "" : currentPack + " ") + "Melee light effort", "melee_light"),
            new Category("MeleeHeavy", "melee_heavy", (currentPack.isBlank() ? "" : currentPack + " ") + "Melee heavy effort", "melee_heavy"),
            new Category("Cough",       "cough",          (currentPack.isBlank() ? "" : currentPack + " ") + "Player cough",             "cough"),
            new Category("Fall",        "fall",          (currentPack.isBlank() ? "" : currentPack + " ") + "Fall scream",       "fall")
    );

    /**
     * Maps a pack name to its slot index, matching names in any case through the comparator.
     * SLOT_TO_PACK is the inverse, where the list index is the slot. generateAllPacks rebuilds
     * both.
     */
    private static final Map<String, Integer> PACK_TO_SLOT = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final List<String> SLOT_TO_PACK = new ArrayList<>();

    // Set of available generated ids, like "jump.slot3"
    private static final Set<String> AVAILABLE = ConcurrentHashMap.newKeySet();
    /**
     * A value of -1 means no slot is chosen, and then has returns false and idFor returns null.
     */
    private static int currentSlot = -1;

    /**
     * Returns zero ids when no slot is chosen, otherwise the single id for the current slot.
     */
    public static List<String> ids(String category) { String one = idFor(category); return (one == null) ? List.of() : List.of(one); }

    /**
     * Reads the user's source folder, not the generated tree, so the result reflects files added
     * since the last generation. For example, a "Jump" folder holding "a.OGG" gives jump=PRESENT,
     * and one with only ".wav" files gives EMPTY.
     */
    public static LinkedHashMap<String, CatStatus> currentPackCategoryStatus() {
        var out = new LinkedHashMap<String, CatStatus>();
        String pack = getCurrentPackName();
        // With no pack name, every category is reported as MISSING without touching the disk.
        if (pack == null || pack.isBlank()) { for (var c : CATS) out.put(c.id(), CatStatus.MISSING); return out; }
        var root = packsRoot().resolve(pack);
        for (var c : CATS) {
            var st = CatStatus.MISSING;
            try {
                // Any exception from the lookup or the listing is swallowed, which leaves that
                // category MISSING.
                var dir = findCaseInsensitive(root, c.folder());
                if (dir != null) {
                    boolean any; try (var s = Files.list(dir)) {
                        any = s.anyMatch(fp -> fp.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg"));
                    }
                    st = any ? CatStatus.PRESENT : CatStatus.EMPTY;
                }
            } catch (Exception ignored) {}
            out.put(c.id(), st);
        }
        return out;
    }

    private VoicePackManager(){}

    public static Path configRoot() { return FMLPaths.CONFIGDIR.get().resolve("playervocalizer"); }
    public static Path packsRoot()  { return configRoot().resolve("voicepacks"); }
    /** Root of the generated pack, holding pack.mcmeta and the copied assets. */
    public static Path genRoot()    { return configRoot().resolve("generated").resolve("active"); }

    /**
     * Creates the voicepacks folder and writes the help file only when it is absent. IO errors are
     * printed and not rethrown, so startup continues.
     */
    public static void ensureScaffold() {
        try {
            Files.createDirectories(packsRoot());
            var howto = packsRoot().resolve("HOW TO ADD VOICE PACKS.txt");
            if (!Files.exists(howto)) {
                // Java strips the text block's common indentation, and the appended folder list
                // matches the folder names in CATS.
                String text = """
                Player Vocalizer — How to add voice packs
                =========================================
                Place each voice pack in its own folder:
                  config/playervocalizer/voicepacks/<PackName>/
                
                Inside <PackName>, create any of these subfolders (include only what you have):
                """ +
                              "  Jump\n  LandSoft\n  LandHard\n"
                                + "  PainLight\n  PainHeavy\n  PainFire\n  PainPoison\n  PainDrown\n"
                                + "  DeathGeneric\n  DeathPoison\n  DeathDrown\n  MeleeLight\n  MeleeHeavy\n"
                                + "  Cough\n  Fall\n"
                                + "\nPut .ogg files (any filenames) inside those subfolders.\n"
                                + "Use /pv list to see packs. /pv select <name> to switch. /pv current to show active.\n";
                
                // CREATE_NEW fails if the file appeared after the exists check, and that
                // IOException is caught below.
                Files.writeString(howto, text, java.nio.file.StandardOpenOption.CREATE_NEW);
            }
        } catch (IOException e) {
            System.err.println("[PlayerVocalizer] Scaffold failed: " + e);
        }
    }

    // ---------- Listing ----------
    public static List<String> listPacks() {
        // Creating the folder first means a fresh install returns an empty list instead of
        // throwing. The case-insensitive sort fixes the slot numbers: "bob", "Alice" and "carl"
        // become slots 0 Alice, 1 bob and 2 carl.
        try {
            Files.createDirectories(packsRoot());
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(packsRoot(), Files::isDirectory)) {
                var names = new ArrayList<String>();
                for (Path p : ds) names.add(p.getFileName().toString());
                names.sort(String.CASE_INSENSITIVE_ORDER);
                return names;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------- Slot-preloaded generation ----------
    public static void generateAllPacks() {
        // All three are cleared before any file work, so until the copy loop ends they describe
        // only the packs copied so far.
        AVAILABLE.clear();
        PACK_TO_SLOT.clear();
        SLOT_TO_PACK.clear();

        try {
            // clean old generated
            Path gen = genRoot();
            // Deleting the old tree keeps slot folders of removed or renumbered packs from
            // lingering.
            if (Files.exists(gen)) deleteRec(gen);
            Files.createDirectories(gen);

            // pack.mcmeta
            String mcmeta = "{ \"pack\": { \"pack_format\": 15, \"description\": \"PlayerVocalizer: All Packs (slot-preloaded)\" } }\n";
            Files.writeString(gen.resolve("pack.mcmeta"), mcmeta);

            // roots
            Path assets = gen.resolve("assets").resolve(PlayerVocalizerMod.MODID);
            Path sounds = assets.resolve("sounds");
            Files.createDirectories(sounds);
            Path soundsJson = assets.resolve("sounds.json");

            // copy N (<=32) packs into slot folders
            var all = listPacks();
            // Only the first 32 names in sorted order get a slot. Any later pack never enters
            // PACK_TO_SLOT, so selectPack rejects it.
            int count = Math.min(all.size(), 32);
            for (int i = 0; i < count; i++) {
                String pack = all.get(i);
                PACK_TO_SLOT.put(pack, i);
                SLOT_TO_PACK.add(pack);
                // Adds an id to AVAILABLE for each category that got at least one file.
                copyPackIntoSlot(pack, i, sounds);
            }

            // emit one combined sounds.json: one entry per available slot id that has files
            var out = new LinkedHashMap<String, Object>();

            // AVAILABLE is a concurrent hash set, so the key order in sounds.json is not fixed,
            // though each entry's content is.
            for (String id : AVAILABLE) {
                // Splits "pain_fire.slot3" into base "pain_fire" and slotPart "slot3". No category
                // id contains ".slot", so the first match is the separator.
                String base = id.substring(0, id.indexOf(".slot"));
                String slotPart = id.substring(id.indexOf(".slot") + 1); // "slotN"
                String folder = destFolderOf(base);
                if (folder == null) continue;

                // list files under sounds/<folder>/slotN
                Path dir = sounds.resolve(folder).resolve(slotPart);
                // The copied folder is listed again, and ids whose folder has no .ogg files are
                // skipped below.
                List<String> files = List.of();
                if (Files.exists(dir)) try (Stream<Path> listed = Files.list(dir)) {
                    // Drops the four-character ".ogg" suffix, because sound names in sounds.json
                    // carry no extension.
                    files = listed
                                .filter(Files::isRegularFile)
                                .map(p -> p.getFileName().toString())
                                .filter(n -> n.toLowerCase(Locale.ROOT).endsWith(".ogg"))
                                .map(n -> n.substring(0, n.length()-4))
                                .sorted()
                                .collect(Collectors.toList());
                }

                if (files.isEmpty()) continue;

                String subtitle = subtitleOf(base);
                var obj = new LinkedHashMap<String, Object>();
                if (subtitle != null) obj.put("subtitle", subtitle);

                var arr = new ArrayList<Map<String,Object>>();
                for (String baseName : files) {
                    var s = new LinkedHashMap<String, Object>();
                    // For example, "<modid>:jump/slot3/grunt1" points at
                    // assets/<modid>/sounds/jump/slot3/grunt1.ogg. The copied file names were
                    // lowercased, so the names match the files on disk.
                    s.put("name", PlayerVocalizerMod.MODID + ":" + folder + "/" + slotPart + "/" + baseName);
                    s.put("stream", false);
                    arr.add(s);
                }
                obj.put("sounds", arr);
                out.put(id, obj); // e.g., "jump.slot3"
            }

            Files.createDirectories(soundsJson.getParent());
            // GSON pretty-prints the map. The saved selection is then reapplied against the new
            // slot maps, and any IOException becomes UncheckedIOException.
            Files.writeString(soundsJson, GSON.toJson(out));

            // Restore previously saved selection (if any)
            applySavedSelectionIfAny();

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------- Selection (instant) ----------
    public static void selectPack(String packName) {
        if (packName == null) throw new IllegalArgumentException("packName null");
        // The map's case-insensitive comparator already matches any case, so the loop below only
        // runs after that lookup has failed.
        Integer slot = PACK_TO_SLOT.get(packName);
        // also allow case-insensitive matches if TreeMap keeps insensitive ordering
        if (slot == null) {
            for (var e : PACK_TO_SLOT.entrySet()) {
                if (e.getKey().equalsIgnoreCase(packName)) { slot = e.getValue(); break; }
            }
        }
        // A name not found at the last generation, including any pack beyond the 32-slot cap, is
        // rejected here before any state changes.
        if (slot == null) throw new IllegalArgumentException("Pack not found or beyond slot cap: " + packName);
        // The pack folder's own name is kept, whatever case the caller typed.
        currentPack = SLOT_TO_PACK.get(slot);
        // Memory is updated before the write, so if persistSelected throws, the selection still
        // holds for this session.
        currentSlot = slot;
        persistSelected(currentPack);
    }

    /**
     * Prefers the in-memory pack and then the saved file, and otherwise returns "". A saved name
     * is returned even if it has no slot now.
     */
    public static String getCurrentPackName() {
        if (currentPack != null && !currentPack.isBlank()) return currentPack;
        return readSavedSelection().orElse("");
    }

// ---------- Internals ----------

    private static void copyPackIntoSlot(String packName, int slot, Path soundsRoot) throws IOException {
        Path src = packsRoot().resolve(packName);
        // A missing or non-directory pack adds no ids and raises no error.
        if (!Files.isDirectory(src)) return;

        for (var cat : CATS) {
            // "jump" or "JUMP" both match Jump. If several folders match, the first one the
            // directory stream yields wins.
            Path userCat = findCaseInsensitive(src, cat.folder());
            if (userCat == null) continue; // missing category is fine

            Path dst = soundsRoot.resolve(cat.destFolder()).resolve("slot" + slot);
            Files.createDirectories(dst);

            int copied = 0;
            try (Stream<Path> files = Files.list(userCat)) {
                // The suffix test lowercases the whole path, so "A.OGG" is accepted.
                for (Path f : files.filter(fp -> fp.toString().toLowerCase(Locale.ROOT).endsWith(".ogg"))
                        .collect(Collectors.toList())) {
                    String base = f.getFileName().toString();
                    base = base.substring(0, base.length() - 4);
                    // Minecraft resource paths allow only lowercase. "Grunt.ogg" and "grunt.ogg"
                    // both become grunt.ogg, and the later copy replaces the earlier one while
                    // copied still counts two.
                    base = base.toLowerCase(Locale.ROOT);              // <— lowercase target
                    Path outFile = dst.resolve(base + ".ogg");
                    Files.copy(f, outFile, StandardCopyOption.REPLACE_EXISTING);
                    copied++;
                }
            }
            if (copied > 0) {
                // The id is recorded only when at least one file was copied for this category and
                // slot.
                AVAILABLE.add(cat.id() + ".slot" + slot);
            }
        }
    }

    /**
     * Returns null when the parent is not a directory or when no child directory matches the name,
     * ignoring case.
     */
    private static Path findCaseInsensitive(Path parent, String name) throws IOException {
        if (!Files.isDirectory(parent)) return null;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(parent)) {
            for (Path p : ds) {
                if (Files.isDirectory(p) && p.getFileName().toString().equalsIgnoreCase(name)) return p;
            }
        }
        return null;
    }

    /**
     * Looks up by exact, case-sensitive id and returns null for an unknown id, and the caller then
     * skips it.
     */
    private static String destFolderOf(String category) {
        for (var c : CATS) if (c.id().equals(category)) return c.destFolder();
        return null;
    }
    private static String subtitleOf(String category) {
        for (var c : CATS) if (c.id().equals(category)) return c.subtitle();
        return null;
    }

    /**
     * A missing file, malformed JSON, any exception, or a value that is blank or not a string all
     * give an empty result.
     */
    private static java.util.Optional<String> readSavedSelection() {
        try {
            Path f = configRoot().resolve("state.json");
            if (!Files.exists(f)) return java.util.Optional.empty();
            String txt = Files.readString(f);
            Map<?,?> m = GSON.fromJson(txt, Map.class);
            Object v = (m != null) ? m.get("selectedPack") : null;
            return (v instanceof String s && !s.isBlank()) ? java.util.Optional.of(s) : java.util.Optional.empty();
        } catch (Exception ignored) { return java.util.Optional.empty(); }
    }

    /**
     * CREATE with TRUNCATE_EXISTING replaces the whole file with a single selectedPack entry.
     */
    private static void persistSelected(String packName) {
        try {
            Files.createDirectories(configRoot());
            Path f = configRoot().resolve("state.json");
            String json = GSON.toJson(Map.of("selectedPack", packName));
            Files.writeString(f, json, java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * Sorting in reverse puts children before their parents, so each directory is already empty
     * when it is deleted.
     */
    private static void deleteRec(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.deleteIfExists(p);
        }
    }

    /**
     * The saved name is looked up case-insensitively, and currentPack takes the spelling stored in
     * the file. The fallback to slot 0 applies only while no slot has been set in this session,
     * because nothing resets currentSlot to -1.
     */
    public static void applySavedSelectionIfAny() {
        readSavedSelection().ifPresent(name -> {
            Integer slot = PACK_TO_SLOT.get(name);
            if (slot != null) {
                currentPack = name;
                currentSlot = slot;
                System.out.println("[PlayerVocalizer] Active pack: " + name + " (slot " + slot + ")");
            }
        });
        if (currentSlot < 0 && !SLOT_TO_PACK.isEmpty()) {
            currentSlot = 0;
            currentPack = SLOT_TO_PACK.get(0);
        }
    }

    /**
     * The order matters: the scaffold makes sure the folders exist, generation rebuilds the slots,
     * and only then can selectPack find a slot. Any Throwable is logged through the text2speech
     * logger and turns into false.
     */
    public static boolean rescanAndReapply() {
        try {
            ensureScaffold();
            // The generated tree, AVAILABLE and the slot maps are rebuilt from the pack folders.
            generateAllPacks();
            String want = getCurrentPackName();
            // getCurrentPackName already consults state.json, so this line runs only when that
            // read also found nothing usable.
            if (want == null || want.isBlank()) want = loadSavedSelectionOrNull();
            // If the wanted pack no longer has a slot, selectPack throws and the method returns
            // false, even though generation itself succeeded.
            if (want != null && !want.isBlank()) selectPack(want);
            return true;
        } catch (Throwable t) { Narrator.LOGGER.warn("[PlayerVocalizer] rescanAndReapply failed", t); return false; }
    }
    /**
     * Scans the text instead of parsing JSON. For {"selectedPack": "Foo"}, i is the opening quote
     * of the key and i + 15 lands past the colon. q1 is then the value's opening quote, and the
     * method returns "Foo".
     */
    private static String loadSavedSelectionOrNull() {
        var cfg = FMLPaths.CONFIGDIR.get().resolve("playervocalizer");
        var state = cfg.resolve("state.json");
        try {
            if (!Files.isRegularFile(state)) return null;
            String s = Files.readString(state);
            int i = s.indexOf("\"selectedPack\""); if (i < 0) return null;
            int q1 = s.indexOf('"', i + 15); if (q1 < 0) return null;
            int q2 = s.indexOf('"', q1 + 1); if (q2 < 0) return null;
            return s.substring(q1 + 1, q2).trim();
        } catch (Exception e) { return null; }
    }
    public static void refreshAvailablePacks() {}
    /**
     * Holds the same fifteen ids as CATS, in a different order.
     */
    public static List<String> canonicalCategories() {
        return List.of(
                "death_generic","death_poison","death_drown",
                "fall",
                "pain_fire","pain_heavy","pain_light","pain_poison","pain_drown",
                "melee_heavy","melee_light",
                "jump",
                "land_hard","land_soft",
                "cough"
        );
    }
    /**
     * Reports -1 for a category with no folder and otherwise its .ogg count. A folder that fails
     * to list reports 0, while an IOException from the case-insensitive search propagates. For
     * example, a pack with Jump/a.ogg and Jump/b.ogg and no Fall folder gives jump=2 and fall=-1.
     */
    public static Map<String,Integer> categoryCountsFor(String packName) throws IOException {
        Map<String,Integer> out = new HashMap<>();
        Path root = packsRoot().resolve(packName);
        for (String cat : canonicalCategories()) {
            String folderName = switch (cat) {
                case "jump"         -> "Jump";
                case "land_soft"    -> "LandSoft";
                case "land_hard"    -> "LandHard";
                case "pain_light"   -> "PainLight";
                case "pain_heavy"   -> "PainHeavy";
                case "pain_fire"    -> "PainFire";
                case "pain_poison"  -> "PainPoison";
                case "pain_drown"   -> "PainDrown";
                case "death_generic"-> "DeathGeneric";
                case "death_poison" -> "DeathPoison";
                case "death_drown"  -> "DeathDrown";
                case "melee_light"  -> "MeleeLight";
                case "melee_heavy"  -> "MeleeHeavy";
                case "cough"        -> "Cough";
                case "fall"         -> "Fall";
                // Every id in the canonical list has a case above, so this branch would only use
                // the id itself as the folder name.
                default             -> cat; // fall back
            };

            Path dir = root.resolve(folderName);
            // The exact name is tried first, and the directory scan runs only when it is not
            // found.
            if (!Files.isDirectory(dir)) {
                dir = findCaseInsensitive(root, folderName);
                if (dir == null) { out.put(cat, -1); continue; }
            }
            int count = 0;
            try (var ds = Files.list(dir)) {
                // The cast to Iterable lets the stream's iterator drive a for-each loop while
                // try-with-resources still closes the stream.
                for (Path p : (Iterable<Path>) ds::iterator) {
                    String fn = p.getFileName().toString().toLowerCase(Locale.ROOT);
                    if (fn.endsWith(".ogg")) count++;
                }
            } catch (Exception ignored) {}
            out.put(cat, count);
        }
        return out;
    }
    /**
     * True only when the current slot's category received files at the last generation.
     */
    public static boolean has(String category) {
        if (currentSlot < 0) return false;
        return AVAILABLE.contains(category + ".slot" + currentSlot);
    }
    /**
     * Builds the id even when AVAILABLE lacks it, so the id may have no sounds.json entry, and has
     * is what checks for one.
     */
    public static String idFor(String category) {
        if (currentSlot < 0) return null;
        return category + ".slot" + currentSlot;
    }
}
