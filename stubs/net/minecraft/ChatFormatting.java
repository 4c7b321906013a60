// Stand-in of the game's class (the real game replaces it): the chat colours the mod uses.
package net.minecraft;

public enum ChatFormatting { GREEN, YELLOW, RED, GRAY, DARK_GRAY }
