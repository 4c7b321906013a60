// Stand-in of the game's class (the real game replaces it): hands its packs to the game.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void m_7686_(Consumer<Pack> sink);
}
