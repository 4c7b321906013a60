// Stand-in of the game's class (the real game replaces it): an entity's movement state, which the
// stand-in game sets from tick to tick. It never swims, climbs, sprints or rides.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    public float f_19789_;
    public boolean onGround = true, inWater, onFire;
    public Vec3 motion = new Vec3(0, 0, 0);

    public boolean m_20096_() { return onGround; }

    public Vec3 m_20184_() { return motion; }

    public boolean m_20072_() { return inWater; }

    public boolean m_6069_() { return false; }

    public boolean m_6147_() { return false; }

    public boolean m_20142_() { return false; }

    public boolean m_20159_() { return false; }

    public boolean m_6060_() { return onFire; }
}
