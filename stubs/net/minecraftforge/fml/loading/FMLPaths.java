// Stand-in of Forge's class (the real loader replaces it): the game folder and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    /** The game folder: the start's --gameDir, or the working folder. */
    public static Path gameDir = Path.of("").toAbsolutePath();

    /**
     * Recomputed from gameDir on each call, unlike Forge, which resolves these paths once at
     * loading.
     */
    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}
