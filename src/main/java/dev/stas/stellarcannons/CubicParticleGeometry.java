package dev.stas.stellarcannons;

import net.minecraft.world.phys.Vec3;

/**
 * The six faces of a cube around a particle, with corners at ±1 for the caller to scale by its quad
 * size, and a shade per face.
 */
public final class CubicParticleGeometry {
    /**
     * Faces follow Direction order: down, up, north, south, west, east.
     */
    private static final Vec3[] NORMALS = {
            new Vec3(0, -1, 0), new Vec3(0, 1, 0), new Vec3(0, 0, -1),
            new Vec3(0, 0, 1), new Vec3(-1, 0, 0), new Vec3(1, 0, 0)};
    /**
     * Each face's u and v axes. The corners then run counter-clockwise seen from outside, and v
     * points down on the sides so the texture stands upright.
     */
    private static final Vec3[] U = {
            new Vec3(1, 0, 0), new Vec3(1, 0, 0), new Vec3(-1, 0, 0),
            new Vec3(1, 0, 0), new Vec3(0, 0, 1), new Vec3(0, 0, -1)};
    private static final Vec3[] V = {
            new Vec3(0, 0, -1), new Vec3(0, 0, 1), new Vec3(0, -1, 0),
            new Vec3(0, -1, 0), new Vec3(0, -1, 0), new Vec3(0, -1, 0)};
    /**
     * The top is brightest, north and south next, then west and east, and the bottom darkest.
     */
    private static final float[] SHADES = {.5f, 1, .8f, .8f, .6f, .6f};

    public static float shade(int face) {
        return SHADES[face];
    }

    /**
     * Corner i of a face: 0 is (u-, v-), 1 (u-, v+), 2 (u+, v+) and 3 (u+, v-), the order the UV
     * choice in EnergySmokeParticle.render expects.
     */
    public static Vec3 corner(int face, int i) {
        return NORMALS[face].add(U[face].scale(i < 2 ? -1 : 1)).add(V[face].scale(i == 0 || i == 3 ? -1 : 1));
    }

    private CubicParticleGeometry() {
    }
}
