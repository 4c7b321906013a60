// Stand-in of the game's class (the real game replaces it): a pack read from a folder.
package net.minecraft.server.packs;

import java.nio.file.Path;

public class PathPackResources {
    public final Path root;

    public PathPackResources(String name, Path root, boolean builtin) { this.root = root; }
}
