// Stand-in of Forge's class (the real loader replaces it): the local player's connection events.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    /** A respawn copies the player. */
    public static class Clone extends ClientPlayerNetworkEvent {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
