/*
 * Turns heat pulses into glowing barrel tips, steam particles and a cooling sound on the client.
 * receive records a shot on the target cannon's BarrelHeat. tick advances each tracked heat once
 * per game tick, emits effects at the barrel vent and drops entries whose cannon is gone or
 * changed level, whose contraption has no tip, or whose heat is spent. render draws translucent
 * quads around the muzzle for each remaining entry. receive and tick check for a world change
 * first, which clears all tracked heat, and render draws nothing until activeLevel matches the
 * current level.
 */
package dev.stas.stellarcannons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.stas.stellarcannons.BarrelHeat;
import dev.stas.stellarcannons.BarrelHeatGeometry;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.HeatPulse;
import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.compat.CannonWorldSpace;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import rbasamoyai.createbigcannons.cannon_control.contraption.AbstractMountedCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

@EventBusSubscriber(modid = "stellarcannons", value = Dist.CLIENT)
public final class BarrelHeatClient {
    /**
     * Weak keys mean the map does not keep a discarded cannon entity alive.
     */
    private static final WeakHashMap<PitchOrientedContraptionEntity, BarrelHeat> HEAT = new WeakHashMap<>();
    private static ClientLevel activeLevel;
    // Long.MIN_VALUE marks that no tick has been simulated yet.
    private static long simulatedTick = Long.MIN_VALUE;
    private static final RenderType GLOW = RenderType.entityTranslucentEmissive(
            ResourceLocation.fromNamespaceAndPath("stellarcannons", "textures/entity/beam.png"));

    /**
     * A null level also counts as a change, so leaving a world clears all tracked heat.
     */
    private static void changeLevel(ClientLevel level) {
        if (activeLevel != level) {
            HEAT.clear();
            activeLevel = level;
            simulatedTick = Long.MIN_VALUE;
        }
    }

    public static void receive(HeatPulse pulse) {
        ClientLevel level = Minecraft.getInstance().level;
        changeLevel(level);
        // Pulses for unknown ids or non-cannon entities are ignored; the first pulse for a cannon
        // creates its entry.
        if (level != null && level.getEntity(pulse.cannonId()) instanceof PitchOrientedContraptionEntity cannon) {
            HEAT.computeIfAbsent(cannon, unused -> new BarrelHeat())
                    .shot(level.getGameTime(), pulse.heavy());
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        changeLevel(minecraft.level);
        // While paused, heat does not advance and no effects play.
        if (activeLevel == null || minecraft.isPaused()) return;
        long now = activeLevel.getGameTime();
        // Game time is compared rather than client ticks counted, so a repeat of the same game
        // time simulates nothing.
        if (now == simulatedTick) return;
        simulatedTick = now;

        HEAT.entrySet().removeIf(entry -> {
            PitchOrientedContraptionEntity entity = entry.getKey();
            BarrelHeat heat = entry.getValue();
            // Heat advances before the intensity check, so an entry that falls to zero this tick
            // is removed now.
            heat.advance(now);
            if (entity.isRemoved() || entity.level() != activeLevel || heat.intensity() <= 0) return true;
            if (!(entity.getContraption() instanceof AbstractMountedCannonContraption cannon)) return true;
            BarrelHeatGeometry.Tip tip = BarrelHeatGeometry.findTip(cannon);
            if (tip == null) return true;
            // The vent sits 0.2 behind the muzzle face and just past the outer edge (outer + 0.03)
            // on the up axis, converted with a partial tick of 1.
            Vec3 vent = entity.toGlobalVector(tip.center(cannon, 1).subtract(tip.forward().scale(0.2))
                    .add(tip.up().scale(tip.outer() + 0.03)), 1);
            vent = CannonWorldSpace.worldPoint(activeLevel, vent, entity.position());
            // Steam appears only on every sixth game tick: time 120 emits, while 121 to 125 do
            // not.
            if (heat.steaming(now) && now % 6 == 0) {
                activeLevel.addParticle(EnergyEffects.STEAM.get(), vent.x, vent.y, vent.z, 0, 0.035, 0);
            }
            if (heat.startCoolingSound(now)) {
                activeLevel.playLocalSound(vent.x, vent.y, vent.z, StellarContent.COOLING.get(),
                        SoundSource.BLOCKS, 0.18F, 1.1F, false);
            }
            // Keeps the entry for the next tick and for render.
            return false;
        });
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Runs once per frame after entities are drawn, and returns early when nothing is tracked.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || HEAT.isEmpty()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != activeLevel) return;
        float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        VertexConsumer out = buffers.getBuffer(GLOW);
        for (Map.Entry<PitchOrientedContraptionEntity, BarrelHeat> entry : HEAT.entrySet()) {
            PitchOrientedContraptionEntity cannon = entry.getKey();
            // Cannons more than 96 blocks from the camera are skipped; the squared distance is
            // compared with 9216.
            if (cannon.isRemoved() || CannonWorldSpace.worldPoint(activeLevel, cannon.position(), cannon.position())
                    .distanceToSqr(camera) > 96 * 96) continue;
            if (!(cannon.getContraption() instanceof AbstractMountedCannonContraption assembled)) continue;
            BarrelHeatGeometry.Tip tip = BarrelHeatGeometry.findTip(assembled);
            if (tip == null) continue;
            float heat = entry.getValue().intensity();
            // Glow begins above an intensity of 0.12: heat 1.0 gives (0.88 * 105) = 92, while 0.12
            // or less gives 0 and is skipped.
            int alpha = (int)(Math.max(0, heat - 0.12F) * 105);
            if (alpha == 0) continue;
            Vec3 face = tip.center(assembled, partial);
            // Draws four strips that make a square ring: even strips use the outer half-width and
            // cover the corners, and odd strips use the inner half-width to fill between them
            // without overlap.
            for (int i = 0; i < 4; i++) {
                Vec3 normal = switch (i) { case 0 -> tip.side(); case 1 -> tip.up(); case 2 -> tip.side().reverse(); default -> tip.up().reverse(); };
                Vec3 along = normal.cross(tip.forward());
                double width = i % 2 == 0 ? tip.outer() : tip.inner();
                Vec3 a = face.add(normal.scale(tip.inner())).add(along.scale(-width));
                Vec3 b = face.add(normal.scale(tip.inner())).add(along.scale(width));
                Vec3 c = face.add(normal.scale(tip.outer())).add(along.scale(width));
                Vec3 d = face.add(normal.scale(tip.outer())).add(along.scale(-width));
                quad(out, poseStack.last(), cannon, camera, partial, alpha, heat, a, b, c, d);
                // A second strip runs 0.22 back from the outer edge along the barrel at half
                // alpha, so alpha 92 becomes 46.
                quad(out, poseStack.last(), cannon, camera, partial, alpha / 2, heat,
                        d, c, c.subtract(tip.forward().scale(0.22)), d.subtract(tip.forward().scale(0.22)));
            }
        }
        // Flushes the GLOW buffer so these quads are drawn during this stage.
        buffers.endBatch(GLOW);
    }

    private static void quad(VertexConsumer out, PoseStack.Pose pose, PitchOrientedContraptionEntity cannon,
            Vec3 camera, float partial, int alpha, float heat, Vec3... points) {
        // points must hold four corners in order, which get UVs (0,0), (1,0), (1,1) and (0,1).
        for (int i = 0; i < 4; i++) {
            // Convert each corner from contraption space to world space, relative to the camera.
            Vec3 position = CannonWorldSpace.worldPoint(cannon.level(),
                    cannon.toGlobalVector(points[i], partial), cannon.position()).subtract(camera);
            // Green rises with heat, giving 45 when cold and 110 at heat 1.0, and light is full
            // bright so the glow ignores world lighting.
            out.addVertex(pose, (float) position.x, (float) position.y, (float) position.z)
                    .setColor(255, 45 + (int)(heat * 65), 14, alpha)
                    .setUv(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(LightTexture.FULL_BRIGHT)
                    .setNormal(pose, 0, 1, 0);
        }
    }
}
