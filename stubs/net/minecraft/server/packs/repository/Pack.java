// Stand-in of the game's class (the real game replaces it): a resource pack the game can load.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public class Pack {
    public interface ResourcesSupplier { PathPackResources open(String id); }

    public enum Position { TOP, BOTTOM }

    private final String id;
    private final ResourcesSupplier resources;

    private Pack(String id, ResourcesSupplier resources) { this.id = id; this.resources = resources; }

    /** Null when the pack's pack.mcmeta cannot be read or has no "pack" section. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source) {
        try {
            String meta = Files.readString(resources.open(id).root.resolve("pack.mcmeta"));
            if (!JsonParser.parseString(meta).getAsJsonObject().has("pack")) return null;
        } catch (Exception e) {
            return null;
        }
        return new Pack(id, resources);
    }

    public PathPackResources open() { return resources.open(id); }
}
