// Stand-in for Create Big Cannons: the wind pushing smoke; no wind blows in the worlds here.
package rbasamoyai.createbigcannons.effects.particles;

import net.minecraft.world.phys.Vec3;

public final class ParticleWindHandler {
    /** The wind force at a height. */
    public static Vec3 getWindForce(double height) { return Vec3.ZERO; }

    private ParticleWindHandler() {}
}
