// Stand-in of the game's class (the real game replaces it): where a pack comes from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10527_ = new PackSource() {};
}
