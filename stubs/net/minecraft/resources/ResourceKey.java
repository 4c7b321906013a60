// Stand-in of the game's class (the real game replaces it): the key of a registry.
package net.minecraft.resources;

public class ResourceKey<T> {
    public ResourceKey(ResourceLocation location) {}
}
