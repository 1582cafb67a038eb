// Stand-in for Create Big Cannons: the wind pushing smoke; no wind blows in the worlds here.
package rbasamoyai.createbigcannons.effects.particles;

import net.minecraft.world.phys.Vec3;

public final class ParticleWindHandler {
    private static Vec3 wind = Vec3.ZERO;

    public static void setWind(Vec3 force) { wind = force; }

    /** The wind force at a height. */
    public static Vec3 getWindForce(double height) { return wind; }

    private ParticleWindHandler() {}
}
