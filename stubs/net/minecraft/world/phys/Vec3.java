// Stand-in of the game's class (the real game replaces it): a motion vector; the mod reads y.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82480_;

    public Vec3(double x, double y, double z) { this.f_82480_ = y; }
}
