// Stand-in of the game's class (the real game replaces it): who runs a command.
package net.minecraft.commands;

public class CommandSourceStack {}
