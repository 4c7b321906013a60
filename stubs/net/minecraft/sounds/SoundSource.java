// Stand-in of the game's class (the real game replaces it): sound volume channels.
package net.minecraft.sounds;

public enum SoundSource { MASTER, VOICE }
