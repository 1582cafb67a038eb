// Stand-in for Minecraft 1.21.1: the view point, at an entity's eyes, with its look, left and up vectors.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    /**
     * Always puts the view at the eyes with the entity's own rotation; unlike Minecraft, third
     * person never moves the camera back.
     */
    public void setup(Entity entity, float partialTick) {
        setPosition(entity.getEyePosition(partialTick));
        setRotation(entity.getYRot(), entity.getXRot());
    }

    public void setPosition(Vec3 position) { this.position = position; }

    public void setRotation(float yRot, float xRot) {
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yRot), (float) -Math.toRadians(xRot), 0);
        new Vector3f(0, 0, -1).rotate(rotation, forwards);
        new Vector3f(0, 1, 0).rotate(rotation, up);
        new Vector3f(-1, 0, 0).rotate(rotation, left);
    }

    public Vec3 getPosition() { return position; }
    public Quaternionf rotation() { return rotation; }
    public Vector3f getLookVector() { return forwards; }
    public Vector3f getUpVector() { return up; }
    public Vector3f getLeftVector() { return left; }
}
