// Stand-in of the game's class (the real game replaces it): client resources or server data.
package net.minecraft.server.packs;

public enum PackType { CLIENT_RESOURCES, SERVER_DATA }
