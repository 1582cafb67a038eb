// Stand-in for Minecraft 1.21.1: a client particle: it moves, falls by gravity, slows by friction and dies at its lifetime.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected int age, lifetime;
    protected float gravity;
    protected float friction = 0.98F;
    protected float rCol = 1, gCol = 1, bCol = 1, alpha = 1;
    protected final RandomSource random = RandomSource.create();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setLifetime(int lifetime) { this.lifetime = lifetime; }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    public Particle scale(float factor) { setSize(0.2F * factor, 0.2F * factor); return this; }
    /**
     * Empty here, where Minecraft resizes the bounding box that collisions use.
     */
    protected void setSize(float width, float height) {}
    public boolean isAlive() { return !removed; }
    public void remove() { removed = true; }

    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        // Minecraft also speeds up horizontal motion by 1.1 when a flagged particle's height
        // stayed the same; this stub has no such flag.
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) { xd *= 0.7; zd *= 0.7; }
    }

    /** Moves by a step; with physics, a step into a solid block is stopped on that axis. */
    public void move(double dx, double dy, double dz) {
        // Each axis tests only the block at the moved point, where Minecraft collides the
        // particle's box with the world's shapes.
        if (hasPhysics) {
            if (solid(x + dx, y, z)) { dx = 0; xd = 0; }
            if (solid(x + dx, y + dy, z)) { onGround = dy < 0; dy = 0; yd = 0; } else onGround = false;
            if (solid(x + dx, y + dy, z + dz)) { dz = 0; zd = 0; }
        }
        setPos(x + dx, y + dy, z + dz);
    }

    private boolean solid(double px, double py, double pz) {
        return !level.getBlockState(BlockPos.containing(px, py, pz)).getCollisionShape().isEmpty();
    }

    /** The light at the particle: full sky light and the block's own light here. */
    public int getLightColor(float partialTick) {
        var state = level.getBlockState(BlockPos.containing(x, y, z));
        return LightTexture.pack(state.getBlock().properties().lightEmission.applyAsInt(state), 15);
    }

    public abstract void render(VertexConsumer buffer, Camera camera, float partialTicks);
    public abstract ParticleRenderType getRenderType();
}
