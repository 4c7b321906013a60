// Stand-in of the game's class (the real game replaces it): knows the sound events of the loaded
// resource packs and prints what it plays; a played sound lasts one second.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final Map<ResourceLocation, List<String>> events = new HashMap<>();
    private final Map<SoundInstance, Long> playing = new HashMap<>();
    private final Random random = new Random();

    /** Reads assets/<namespace>/sounds.json of each pack; later packs replace earlier events. */
    public void reload(List<Pack> packs) {
        events.clear();
        for (Pack pack : packs) {
            Path root = pack.open().root;
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(root.resolve("assets"))) {
                for (Path ns : namespaces) {
                    Path json = ns.resolve("sounds.json");
                    if (!Files.isRegularFile(json)) continue;
                    JsonObject all = JsonParser.parseString(Files.readString(json)).getAsJsonObject();
                    for (var e : all.entrySet()) {
                        List<String> files = new ArrayList<>();
                        for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                            String name = s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString();
                            ResourceLocation rl = new ResourceLocation(name);
                            String[] parts = rl.toString().split(":", 2);
                            files.add("assets/" + parts[0] + "/sounds/" + parts[1] + ".ogg");
                        }
                        events.put(new ResourceLocation(ns.getFileName() + ":" + e.getKey()), files);
                    }
                }
            } catch (Exception e) {
                System.out.println("[sound] cannot read sounds of " + root + ": " + e);
            }
        }
    }

    /**
     * Prints the chosen file instead of playing audio, and counts the sound as playing for one
     * second whatever its length, unlike the game, which plays it through its sound engine.
     */
    public void m_120367_(SoundInstance sound) {
        List<String> files = events.get(sound.getLocation());
        if (files == null || files.isEmpty()) {
            System.out.println("[sound] unknown " + sound.getLocation());
            return;
        }
        System.out.println("[sound] play " + sound.getLocation() + " " + files.get(random.nextInt(files.size())));
        playing.values().removeIf(at -> System.currentTimeMillis() - at >= 1000L);
        playing.put(sound, System.currentTimeMillis());
    }

    /**
     * Active only within one second of the last play, while the game asks its sound engine
     * instead.
     */
    public boolean m_120403_(SoundInstance sound) {
        Long at = playing.get(sound);
        return at != null && System.currentTimeMillis() - at < 1000L;
    }

    public void m_120386_(ResourceLocation location, SoundSource source) {
        if (playing.keySet().removeIf(s -> m_120403_(s) && s.getLocation().equals(location) && s.getSource() == source)) {
            System.out.println("[sound] stop " + location);
        }
    }
}
