/*
 * Registers the mod's particle types and spawns server-side visuals and sounds for energy shots.
 * All holders come from one DeferredRegister: three per color in the static block, plus five
 * shared ones. They resolve only once PARTICLES is registered on the mod event bus. muzzle sends a
 * flash and sparks along the firing direction. impact either forwards a shell hit to clients as an
 * EnergyBurst with one pulse and a sound, or spawns a pulse, sparks, block debris and a sound for
 * other projectiles. trail adds sparks on the client.
 */
package dev.stas.stellarcannons;

import dev.stas.stellarcannons.compat.CannonWorldSpace;
import dev.stas.stellarcannons.munition.EnergyProjectile;
import dev.stas.stellarcannons.munition.EnergyShellProjectile;

import java.util.EnumMap;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import rbasamoyai.createbigcannons.utils.CBCUtils;

public final class EnergyEffects {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister
            .create(Registries.PARTICLE_TYPE, "stellarcannons");
    /**
     * Maps are filled once by the static block, with one holder per color.
     */
    public static final EnumMap<EnergyColor, DeferredHolder<ParticleType<?>, SimpleParticleType>> SPARKS = new EnumMap<>(
            EnergyColor.class);
    public static final EnumMap<EnergyColor, DeferredHolder<ParticleType<?>, SimpleParticleType>> FLASHES = new EnumMap<>(
            EnergyColor.class);
    public static final EnumMap<EnergyColor, DeferredHolder<ParticleType<?>, SimpleParticleType>> BLASTS = new EnumMap<>(
            EnergyColor.class);
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STEAM = PARTICLES
            .register("cooling_steam", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> IMPACT_SMOKE = PARTICLES
            .register("impact_smoke", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> VENT_SMOKE = PARTICLES
            .register("vent_smoke", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLASSIC_VENT_SMOKE = PARTICLES
            .register("classic_vent_smoke", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> COLORED_IMPACT_SMOKE = PARTICLES
            .register("colored_impact_smoke", () -> new SimpleParticleType(false));
    static {
        for (var color : EnergyColor.values()) {
            // Each name joins the color id with a suffix, so every color gets its own spark, flash
            // and blast type.
            SPARKS.put(color, PARTICLES.register(color.id + "_energy_spark", () -> new SimpleParticleType(false)));
            FLASHES.put(color, PARTICLES.register(color.id + "_energy_flash", () -> new SimpleParticleType(false)));
            BLASTS.put(color, PARTICLES.register(color.id + "_energy_blast", () -> new SimpleParticleType(false)));
        }
    }

    public static void muzzle(ServerLevel level, Vec3 position, Vec3 velocity, EnergyProjectile energy,
            Vec3 cannonRoot) {
        // Converts the velocity and position through CannonWorldSpace relative to cannonRoot, then
        // starts the effect .4 blocks ahead along the firing direction.
        var direction = CannonWorldSpace.worldDirection(level, velocity, cannonRoot).normalize();
        var origin = CannonWorldSpace.worldPoint(level, position, cannonRoot).add(direction.scale(.4));
        level.sendParticles(FLASHES.get(energy.energyColor()).get(), origin.x, origin.y, origin.z, 1, 0, 0, 0, 0);
        // Heavy shots throw 8 sparks and others throw 3. Each moves forward at .15 to .3, with up
        // to .075 of jitter either way on each axis.
        int count = energy.heavy() ? 8 : 3;
        for (int i = 0; i < count; i++) {
            var motion = direction.scale(.15 + level.random.nextDouble() * .15)
                    .add((level.random.nextDouble() - .5) * .15, (level.random.nextDouble() - .5) * .15,
                            (level.random.nextDouble() - .5) * .15);
            // With a count of 0, sendParticles treats the offset arguments as the particle's
            // motion and the last argument as its speed, so each spark flies along its own vector.
            level.sendParticles(SPARKS.get(energy.energyColor()).get(),
                    origin.x, origin.y, origin.z, 0, motion.x, motion.y, motion.z, 1);
        }
    }

    public static void impact(Level level, HitResult hit, Vec3 incoming, EnergyProjectile energy, boolean ricochet) {
        // Hits that are not block hits use air, so the later debris step skips them and they never
        // count as metal.
        var state = hit instanceof BlockHitResult blockHit ? level.getBlockState(blockHit.getBlockPos())
                : Blocks.AIR.defaultBlockState();
        impact(level, hit, incoming, energy, ricochet, state);
    }

    public static void impact(Level level, HitResult hit, Vec3 incoming, EnergyProjectile energy, boolean ricochet,
            BlockState state) {
        // Only the server spawns these effects; on a client the call does nothing.
        if (!(level instanceof ServerLevel server))
            return;

        // Block hits use the surface normal; other hits face back against the incoming direction.
        var normal = hit instanceof BlockHitResult blockHit
                ? CBCUtils.getSurfaceNormalVector(level, blockHit).normalize()
                : incoming.normalize().reverse();
        // A zero incoming vector normalizes to zero, so the normal falls back to straight up.
        if (normal.lengthSqr() < .5)
            normal = new Vec3(0, 1, 0);
        var contact = hit instanceof BlockHitResult blockHit ? CannonWorldSpace.worldHit(level, blockHit)
                : CannonWorldSpace.worldPoint(level, hit.getLocation(), hit.getLocation());
        // Lifts the effect point .035 off the surface along the normal.
        var pos = contact.add(normal.scale(.035));
        // Shells pass their visuals to clients through EnergyBurst and return before the spark and
        // debris code runs.
        if (energy instanceof EnergyShellProjectile shell) {
            float power = shell.explosionVisualPower();
            new EnergyBurst(false, pos, normal, energy.energyColor(), power, Block.getId(state)).send(server);
            // A positive explosion power gets the blast particle; zero or less gets the flash.
            var pulse = power > 0 ? BLASTS : FLASHES;
            server.sendParticles(pulse.get(energy.energyColor()).get(), pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
            // Volume for explosive shells is power times 2, clamped to 16 to 64: power 5 gives 16
            // and power 20 gives 40. Pitch ranges from .94 to 1.04.
            server.playSound(null, pos.x, pos.y, pos.z,
                    power > 0 ? StellarContent.HEAVY_IMPACT.get() : StellarContent.LIGHT_IMPACT.get(),
                    SoundSource.BLOCKS, power > 0 ? Math.min(64, Math.max(16, power * 2)) : .8f,
                    .94f + level.random.nextFloat() * .10f);
            return;
        }
        var material = state.getSoundType();
        // Blocks with these sound types count as metal, which adds sparks and suppresses block
        // debris.
        boolean metal = material == SoundType.METAL || material == SoundType.NETHERITE_BLOCK
                || material == SoundType.ANVIL || material == SoundType.COPPER || material == SoundType.CHAIN;
        var pulse = energy.heavy() ? BLASTS : FLASHES;
        server.sendParticles(pulse.get(energy.energyColor()).get(), pos.x, pos.y, pos.z, 1, 0, 0, 0, 0);
        for (var motion : EnergyImpactPattern.sparks(incoming, normal, ricochet, energy.heavy(), metal, level.random))
            server.sendParticles(SPARKS.get(energy.energyColor()).get(),
                    pos.x, pos.y, pos.z, 0, motion.x, motion.y, motion.z, 1);

        // Debris uses the struck block's own particles, 8 for heavy shots and 3 otherwise.
        if (!state.isAir() && !metal) {
            server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                    pos.x, pos.y, pos.z, energy.heavy() ? 8 : 3, .06, .06, .06, .08);
        }
        // Heavy takes priority over ricochet, so a heavy ricochet still plays the heavy impact at
        // volume 4.
        var sound = energy.heavy() ? StellarContent.HEAVY_IMPACT : ricochet ? StellarContent.RICOCHET
                : StellarContent.LIGHT_IMPACT;
        server.playSound(null, pos.x, pos.y, pos.z, sound.get(),
                SoundSource.BLOCKS, energy.heavy() ? 4 : ricochet ? .75f : .65f,
                .94f + level.random.nextFloat() * .12f);
    }

    public static void trail(Entity entity, EnergyProjectile energy) {
        // Runs only on the client, on even ticks, and never for a removed entity.
        if (entity.level().isClientSide && !entity.isRemoved() && (entity.tickCount & 1) == 0) {
            // Places the spark .4 behind the entity along its motion. A zero motion normalizes to
            // zero and puts the spark at the entity itself.
            var pos = entity.position().subtract(entity.getDeltaMovement().normalize().scale(.4));
            entity.level().addParticle(SPARKS.get(energy.energyColor()).get(), pos.x, pos.y, pos.z, 0, 0, 0);
        }
    }

    private EnergyEffects() {
    }
}
