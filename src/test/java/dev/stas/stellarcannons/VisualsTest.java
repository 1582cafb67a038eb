/*
 * Checks what the client shows: barrel heat glow and steam, impact burst particles with their
 * styles, shake and budget, and the particle factories and cube smoke shading. It also checks the
 * renderers for shells, breeches and recoil springs. mark() records how many particles exist, and
 * made() counts only those created after that point whose options match. glowAlpha draws a fresh
 * frame and returns the highest alpha among vertices drawn with the emissive beam type, or -1 when
 * none are drawn.
 */
package dev.stas.stellarcannons;

import static dev.stas.stellarcannons.Play.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;

import dev.stas.stellarcannons.client.EnergyImpactSmokeParticle;
import dev.stas.stellarcannons.client.EnergyParticle;
import dev.stas.stellarcannons.client.EnergySmokeParticle;
import dev.stas.stellarcannons.client.EnergyVentParticle;
import dev.stas.stellarcannons.munition.EnergyShellProjectile;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rbasamoyai.createbigcannons.CBCClientCommon;
import rbasamoyai.createbigcannons.cannon_control.contraption.MountedAutocannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechVisual;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechVisual;
import rbasamoyai.createbigcannons.effects.particles.smoke.ShellExplosionSmokeParticleData;

/** What the client shows. */
class VisualsTest {
    /**
     * Compared by equality against the render types a frame records, so it must be built exactly
     * as the renderer builds it.
     */
    private static final RenderType GLOW = RenderType.entityTranslucentEmissive(ResourceLocation.fromNamespaceAndPath(StellarCannons.ID, "textures/entity/beam.png"));
    private ServerLevel level;
    private ParticleEngine particles;
    /**
     * Index into particles.created where the current count begins; set by mark().
     */
    private int seen;

    @BeforeEach
    void world() {
        GAME.newWorld();
        level = GAME.server.overworld();
        particles = GAME.minecraft.particleEngine;
    }

    /** Particles made since the last call whose options pass the test. */
    private long made(Predicate<ParticleOptions> test) {
        return particles.created.subList(seen, particles.created.size()).stream().filter(c -> test.test(c.options())).count();
    }

    private long made(ParticleOptions options) {
        return made(options::equals);
    }

    private void mark() {
        seen = particles.created.size();
    }

    private static int glowAlpha() {
        // -1 means nothing used the glow type this frame.
        return GAME.frame(0).buffers().drawn(GLOW).stream().mapToInt(v -> v.a).max().orElse(-1);
    }

    @Test
    void barrelHeatGlowsSteamsAndCools() {
        // Builds breech, chamber and barrel upward from (2, -1, 2); line returns the breech
        // position (2, 0, 2), which assemble needs.
        var cannon = Play.assemble(Play.line(new BlockPos(2, -1, 2), Direction.UP, StellarContent.LASER_BREECH.get(),
                StellarContent.LASER_CHAMBER.get(), StellarContent.LASER_BARREL.get()), new MountedBigCannonContraption());
        HeatPulse.send(cannon, true);
        GAME.tick();
        int hot = glowAlpha();
        assertTrue(hot > 0);
        // The glow holds at its peak for 8 ticks after the shot and has dimmed 3 ticks later.
        GAME.tick(8);
        assertEquals(hot, glowAlpha(), "cooling starts 8 ticks after the shot");
        GAME.tick(3);
        assertTrue(glowAlpha() < hot);
        mark();
        GAME.tick(12);
        // Steam comes every 6 ticks, so 12 ticks give 2 puffs.
        assertEquals(2, made(EnergyEffects.STEAM.get()), "a puff every 6 ticks");
        GAME.tick(90);
        assertEquals(-1, glowAlpha());
        // Once fully cooled the glow is gone, and the cooling sound played once.
        assertEquals(1, GAME.minecraft.getSoundManager().played(StellarContent.COOLING.getId()).size());
        HeatPulse.send(cannon, true);
        GAME.tick();
        cannon.discard();
        GAME.tick();
        // Heating again and then discarding the cannon leaves no glow behind.
        assertEquals(-1, glowAlpha(), "no glow once the cannon is gone");
    }

    /** Sends a burst once the earlier ones have finished, and lets the client receive it. */
    private void burst(boolean vent, Vec3 at, float power) {
        // Ten ticks first let earlier bursts finish; mark() comes after send but before the tick,
        // so only this burst's particles are counted.
        GAME.tick(10);
        new EnergyBurst(vent, at, new Vec3(0, 1, 0), EnergyColor.RED, power, Block.getId(Blocks.STONE.defaultBlockState())).send(level);
        mark();
        GAME.tick();
    }

    @Test
    void impactBurstsShowTheirPhasesStylesShakeAndBudgets() {
        burst(false, new Vec3(3, 0, 3), 8);
        // First tick of a power 8 impact: 1 explosion, 30 flames, 10 stone pieces, 8 coloured
        // smoke and 12 big-cannon smoke.
        assertEquals(List.of(1L, 30L, 10L, 8L, 12L), List.of(made(ParticleTypes.EXPLOSION), made(ParticleTypes.FLAME),
                made(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState())),
                made(EnergyEffects.COLORED_IMPACT_SMOKE.get()), made(o -> o instanceof ShellExplosionSmokeParticleData)));
        GAME.tick(8);
        // Counts are cumulative since mark(), so the next 8 ticks add 8 explosions, 8 coloured
        // smoke and 72 big-cannon smoke.
        assertEquals(List.of(9L, 16L, 84L), List.of(made(ParticleTypes.EXPLOSION), made(EnergyEffects.COLORED_IMPACT_SMOKE.get()),
                made(o -> o instanceof ShellExplosionSmokeParticleData)), "four more smoke waves and the delayed flashes");
        assertEquals(1, CBCClientCommon.SHAKES.size());

        Play.type("/stellarcannons effects color off");
        Play.type("/stellarcannons effects shake off");
        burst(false, new Vec3(3, 0, 3), 8);
        // With colour off, no coloured smoke is made; with shake off, the shake count stays at 1.
        assertEquals(0, made(EnergyEffects.COLORED_IMPACT_SMOKE.get()));
        assertEquals(1, CBCClientCommon.SHAKES.size());
        Play.type("/stellarcannons effects shake on");
        burst(false, new Vec3(100, 0, 3), 8);
        // With shake back on, an impact at x 100 still adds no shake.
        assertEquals(1, CBCClientCommon.SHAKES.size(), "no shake far from the impact");
        Play.type("/stellarcannons effects style cubes");
        burst(false, new Vec3(3, 0, 3), 8);
        // The cubes style swaps the big-cannon smoke for the mod's own impact smoke.
        assertTrue(made(EnergyEffects.IMPACT_SMOKE.get()) > 0 && made(o -> o instanceof ShellExplosionSmokeParticleData) == 0);
        Play.type("/stellarcannons effects style classic");
        Play.type("/stellarcannons effects color on");

        burst(true, new Vec3(3, 0, 3), 0);
        // A power 0 vent burst makes 18 classic vent smoke and nothing else, since both counts are
        // 18.
        assertEquals(List.of(18L, 18L), List.of(made(EnergyEffects.CLASSIC_VENT_SMOKE.get()), made(o -> true)));

        GAME.tick(10);
        for (int i = 0; i < 10; i++) new EnergyBurst(false, new Vec3(i, 0, 3), new Vec3(0, 1, 0), EnergyColor.BLUE, 8, 0).send(level);
        mark();
        GAME.tick();
        // Ten bursts in one tick give 192 particles, far fewer than ten times a single burst's 61
        // (1+30+10+8+12), so a shared budget limits them.
        assertEquals(192, made(o -> true));
        GAME.tick(4);
        // The live particle total stays within 512 while the bursts play out.
        assertTrue(particles.particles.size() <= 512);
    }

    @Test
    void everyParticleTypeMakesItsParticleAndCubeSmokeShadesSixFaces() {
        // Each colour's spark, flash and blast types must all create EnergyParticle.
        for (EnergyColor color : EnergyColor.values())
            for (var type : List.of(EnergyEffects.SPARKS.get(color), EnergyEffects.FLASHES.get(color), EnergyEffects.BLASTS.get(color)))
                assertInstanceOf(EnergyParticle.class, particles.createParticle(type.get(), 0, 1, 0, 0, 0, 0));
        assertInstanceOf(EnergyParticle.class, particles.createParticle(EnergyEffects.STEAM.get(), 0, 1, 0, 0, 0, 0));
        assertInstanceOf(EnergySmokeParticle.class, particles.createParticle(EnergyEffects.VENT_SMOKE.get(), 0, 1, 0, 0, 0, 0));
        assertInstanceOf(EnergyVentParticle.class, particles.createParticle(EnergyEffects.CLASSIC_VENT_SMOKE.get(), 0, 1, 0, 0, 0, 0));
        assertInstanceOf(EnergyImpactSmokeParticle.class, particles.createParticle(EnergyEffects.COLORED_IMPACT_SMOKE.get(), 0, 1, 0, 0, 0, 0));
        assertEquals(18, particles.spritesOf(EnergyEffects.COLORED_IMPACT_SMOKE.get()).size());

        var smoke = ((EnergySmokeParticle) particles.createParticle(EnergyEffects.IMPACT_SMOKE.get(), 0, 1, 0, 0, 0, 0))
                .setup(EnergySmokeParticle.Style.CLOUD, EnergyColor.RED, 0.5F, 20, 0.8F);
        BufferBuilder out = new BufferBuilder();
        // With the camera at the origin, vertex coordinates equal world positions.
        GAME.minecraft.gameRenderer.getMainCamera().setPosition(Vec3.ZERO);
        smoke.render(out, GAME.minecraft.gameRenderer.getMainCamera(), 0);
        // 24 vertices are 6 faces of 4 corners each.
        assertEquals(24, out.vertices.size());
        assertTrue(out.vertices.stream().allMatch(v -> Math.abs(Math.abs(v.x) - 0.5) < 1e-5 && Math.abs(Math.abs(v.y - 1) - 0.5) < 1e-5));
        assertEquals(204, out.vertices.get(4).r, "top face at full shade");
        // The red channel reads 204 on the top face and 102 on the bottom, exactly half.
        assertEquals(102, out.vertices.get(0).r, "bottom face at half shade");
    }

    /** Lowest and highest y of the solid vertices at the field coil's side (x 4.3125) and at the barrel's (4.1875), from the camera. */
    private static List<Double> coilAndBarrel() {
        var drawn = GAME.frame(0).buffers().drawn(RenderType.solid());
        // The two x planes separate coil vertices from barrel vertices; min and max y give each
        // part's vertical extent.
        var coil = drawn.stream().filter(v -> Math.abs(v.x - 4.3125) < 1e-4).mapToDouble(v -> v.y).summaryStatistics();
        var barrel = drawn.stream().filter(v -> Math.abs(v.x - 4.1875) < 1e-4).mapToDouble(v -> v.y).summaryStatistics();
        return List.of(coil.getMin(), coil.getMax(), barrel.getMin(), barrel.getMax());
    }

    @Test
    void projectilesBreechesAndSpringsRender() {
        Play.line(new BlockPos(6, -1, 6), Direction.UP, StellarContent.AUTO_SPRING.get());
        // A lone recoil spring draws 96 solid vertices for its coil model and barrel.
        assertEquals(96, GAME.frame(0).buffers().drawn(RenderType.solid()).size(), "coil model and barrel");
        // One shell moves at speed 6 and one is still, to check that only the moving one glows.
        for (double speed : new double[] {6, 0}) {
            EnergyShellProjectile shell = StellarContent.SHELL_ENTITIES.get(EnergyColor.BLUE).get().create(level);
            shell.setPos(0.5, 5, 10.5);
            shell.shoot(0, 0, speed, 6, 0);
            level.addFreshEntity(shell);
        }
        GAME.tick();
        // 72 glow vertices are three boxes of 24.
        assertEquals(72, GAME.frame(0).buffers().drawn(GLOW).size(), "three boxes for the moving shell, none for the still one");

        BlockPos breech = Play.line(new BlockPos(2, -1, 6), Direction.UP, StellarContent.LASER_BREECH.get());
        BlockPos auto = Play.line(new BlockPos(4, -1, 6), Direction.UP, StellarContent.FIELD_AUTO_BREECH.get(),
                StellarContent.FIELD_AUTO_SPRING.get(), StellarContent.FIELD_AUTO_BARREL.get());
        // Loads a red cartridge into the field breech through its item handler from above, before
        // assembly.
        Capabilities.ItemHandler.BLOCK.getCapability(level, auto, Direction.UP).insertItem(0, new ItemStack(StellarContent.CARTRIDGES.get(EnergyColor.RED).get()), false);
        var contraption = new MountedAutocannonContraption();
        var cannon = Play.assemble(auto, contraption);
        List<Double> rest = coilAndBarrel();
        // At rest the barrel's top reads 1.38 relative to the camera, once drawn through the
        // cannon's pose.
        assertEquals(1.38, rest.get(3), 1e-4, "the assembled barrel's top at y 3, drawn through the cannon's pose");
        assertInstanceOf(QuickfiringBreechVisual.class, GAME.visuals.get(level.getBlockEntity(breech)));
        var copy = (PitchOrientedContraptionEntity) GAME.minecraft.level.getEntity(cannon.getId());
        // The client copy of the cannon entity holds the breech at local position zero, and it
        // gets the autocannon breech visual.
        assertInstanceOf(AutocannonBreechVisual.class, GAME.visuals.get(copy.getContraption().presentBlockEntities.get(BlockPos.ZERO)));

        contraption.fireShot(level, cannon);
        GAME.tick();
        List<Double> fired = coilAndBarrel();
        // After a shot the barrel is drawn half a block back, and the coil's height shrinks to 65%
        // of its rest height.
        assertEquals(rest.get(3) - 0.5, fired.get(3), 1e-4, "the barrel half a block back");
        assertEquals(0.65 * (rest.get(1) - rest.get(0)), fired.get(1) - fired.get(0), 1e-4, "the coil at 65 %");
        GAME.tick(4);
        // Four ticks later, every coil and barrel extent is back at its rest value.
        assertEquals(rest, coilAndBarrel(), "back at rest");
    }
}
