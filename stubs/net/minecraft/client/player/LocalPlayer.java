// Stand-in of the game's class (the real game replaces it): the player of this client; chat lines
// go to standard output.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public Input f_108618_ = new Input();

    public void m_213846_(Component message) {
        for (String line : message.getString().split("\n")) System.out.println("[chat] " + line);
    }
}
