/*
 * Holds the fixed transforms that place the binoculars at the eyes, find where each hand supports
 * them and aim the arms.
 */
package dev.stas.stellarcannons.spotting;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class SpotterPose {
    public static final float SCALE = 0.55f;
    public static final float EYE_Y = -3.5f;
    public static final float EYE_Z = -4.6f;
    private SpotterPose() {}

    /** Centres the item model in front of the eyes, turned upside down and scaled. */
    public static Matrix4f atEyes() {
        // Model-space centre in pixels; dividing by 16 converts it to block units.
        float centerY = -3.6375f;
        float centerZ = -7.9f;

        // JOML applies these to vertices right to left: scale by 0.55, turn 180° about Z, then
        // translate.
        return new Matrix4f()
            .translation(0f, centerY / 16f, centerZ / 16f)
            .rotateZ((float) Math.PI)
            .scale(SCALE);
    }

    public static Vector3f support(boolean right, float pitch, float yaw, float roll) {
        Vector3f local = new Vector3f(right ? -4.1f : 4.1f, -1.7f, -8.2f);
        return new Matrix4f().rotationZYX(roll, yaw, pitch).transformPosition(local);
    }

    public static Vector3f armAngles(float leftToRight, float upToDown, float forwardToBack) {
        float horizontal = (float) Math.hypot(leftToRight, forwardToBack);
        // Pitch compares the horizontal length with the vertical part, and yaw comes from the side
        // and forward parts; roll is always 0.
        return new Vector3f((float) Math.atan2(-horizontal, upToDown), (float) Math.atan2(-leftToRight, -forwardToBack), 0f);
    }
}
