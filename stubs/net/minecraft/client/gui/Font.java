// Stand-in of the game's class (the real game replaces it): the text font.
package net.minecraft.client.gui;

public class Font {}
