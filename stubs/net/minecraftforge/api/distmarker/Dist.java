// Stand-in of Forge's class (the real loader replaces it): which side the code runs on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
