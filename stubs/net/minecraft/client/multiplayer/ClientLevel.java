// Stand-in of the game's class (the real game replaces it): the world the player is in.
package net.minecraft.client.multiplayer;

public class ClientLevel {}
