// Stand-in for Minecraft 1.21.1: a particle drawn as one quad facing the camera.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    public float getQuadSize(float partialTick) { return quadSize; }

    @Override
    public Particle scale(float factor) {
        quadSize *= factor;
        return super.scale(factor);
    }

    protected abstract float getU0();
    protected abstract float getU1();
    protected abstract float getV0();
    protected abstract float getV1();

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        Vec3 cam = camera.getPosition();
        float px = (float) (Mth.lerp(partialTicks, xo, x) - cam.x);
        float py = (float) (Mth.lerp(partialTicks, yo, y) - cam.y);
        float pz = (float) (Mth.lerp(partialTicks, zo, z) - cam.z);
        float size = getQuadSize(partialTicks);
        int light = getLightColor(partialTicks);
        Vector3f[] corners = {new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0), new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)};
        float[][] uv = {{getU1(), getV1()}, {getU1(), getV0()}, {getU0(), getV0()}, {getU0(), getV1()}};
        for (int i = 0; i < 4; i++) {
            Vector3f c = corners[i].rotate(camera.rotation()).mul(size).add(px, py, pz);
            buffer.addVertex(c.x, c.y, c.z).setUv(uv[i][0], uv[i][1]).setColor(rCol, gCol, bCol, alpha).setLight(light);
        }
    }
}
