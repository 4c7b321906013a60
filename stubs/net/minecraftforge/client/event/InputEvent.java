// Stand-in of Forge's class (the real loader replaces it): key and mouse input events.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class InputEvent {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) { this.keyMapping = keyMapping; }

        public KeyMapping getKeyMapping() { return keyMapping; }
    }
}
