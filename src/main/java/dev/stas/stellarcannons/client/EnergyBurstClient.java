/*
 * Receives energy bursts on the client and turns them into screen shake, particles and delayed
 * follow-up smoke and flashes. receive plays the immediate flash, sparks, block debris and wave 0
 * smoke, then queues a Pending record that tick advances once per game tick for later waves and
 * flashes. Every particle goes through spawn, whose per-tick count and cap on tracked live
 * particles are shared by all bursts. All state is static and belongs to one client level; both
 * receive and tick call changeLevel first, and it wipes queues and budgets whenever the level
 * object changes.
 */
package dev.stas.stellarcannons.client;

import dev.stas.stellarcannons.ClassicImpactPattern;
import dev.stas.stellarcannons.ColoredImpactPhase;
import dev.stas.stellarcannons.EnergyBurst;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.HeavyImpactShape;
import dev.stas.stellarcannons.StellarVisuals;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import rbasamoyai.createbigcannons.CBCClientCommon;
import rbasamoyai.createbigcannons.config.CBCConfigs;
import rbasamoyai.createbigcannons.effects.particles.smoke.ShellExplosionSmokeParticleData;
import rbasamoyai.ritchiesprojectilelib.effects.screen_shake.ScreenShakeEffect;

/**
 * Client-only burst presentation. It is self-throttling: particles are capped
 * per tick and by a limit on live particles.
 */
@EventBusSubscriber(modid = "stellarcannons", value = Dist.CLIENT)
public final class EnergyBurstClient {
    /**
     * Progress of one burst's follow-up effects: start is the game tick of the impact, and
     * nextWave begins at 1 because receive has already spawned wave 0. nextFlash walks flashes in
     * list order and stops at the first entry whose delay has not been reached.
     */
    private static final class Pending {
        final EnergyBurst burst;
        final long start;
        final StellarVisuals.EffectStyle mode;
        final boolean colored;
        final List<ClassicImpactPattern.Flash> flashes;
        int nextWave;
        int nextFlash;

        Pending(EnergyBurst burst, long start, StellarVisuals.EffectStyle mode, boolean colored, List<ClassicImpactPattern.Flash> flashes) {
            this.burst = burst; this.start = start; this.mode = mode; this.flashes = flashes; this.colored = colored; this.nextWave = 1;
        }
    }

    /**
     * Kept to at most MAX_PENDING entries because receive drops the oldest before adding a new
     * one.
     */
    private static final ArrayList<Pending> PENDING = new ArrayList<>();
    /**
     * Ordered by spawn time, so the front is always the oldest tracked particle and the first one
     * evicted.
     */
    private static final ArrayDeque<Particle> LIVE = new ArrayDeque<>();
    private static ClientLevel activeLevel;
    /**
     * Long.MIN_VALUE means no game tick has been processed yet, so the first real tick always
     * runs.
     */
    private static long processedTick = Long.MIN_VALUE;
    private static long budgetTick = Long.MIN_VALUE;
    private static int used;
    private static final int MAX_LIVE = 512;
    private static final int MAX_PER_TICK = 192;
    private static final int MAX_PENDING = 16;

    /**
     * Compares by identity, so a null level also clears everything. Resetting both tick markers
     * lets the new level's first tick process and its first spawn start a fresh budget.
     */
    private static void changeLevel(ClientLevel level) {
        if (activeLevel == level) return;
        PENDING.clear(); LIVE.clear(); activeLevel = level; budgetTick = Long.MIN_VALUE; processedTick = Long.MIN_VALUE; used = 0;
    }

    /**
     * Maps the particle setting to 0 for all, 1 for decreased and 2 for minimal; callers index
     * their counts by it, for example 30, 12 or 3 sparks.
     */
    private static int quality() {
        return switch (Minecraft.getInstance().options.particles().get()) {
            case ALL -> 0;
            case DECREASED -> 1;
            case MINIMAL -> 2;
        };
    }

    /** Centralized heavy-FX policy: per-tick budget + live cap. */
    private static Particle spawn(ParticleOptions type, Vec3 pos, Vec3 velocity) {
        long tick = activeLevel.getGameTime();
        // The first spawn in a new game tick resets the budget and drops dead particles from
        // tracking.
        if (budgetTick != tick) { budgetTick = tick; used = 0; LIVE.removeIf(p -> !p.isAlive()); }
        // used is incremented even when the call is refused, so the 193rd and later calls in one
        // tick return null and every caller must handle null.
        if (used++ >= MAX_PER_TICK) return null;
        // At 512 tracked particles the oldest is removed from the world before a new one is made,
        // so tracking never goes past 512. Dead ones are pruned only at tick start, so the evicted
        // one may already be dead.
        if (LIVE.size() >= MAX_LIVE) LIVE.removeFirst().remove();
        Particle particle = Minecraft.getInstance().particleEngine.createParticle(type, pos.x, pos.y, pos.z, velocity.x, velocity.y, velocity.z);
        // A null from the particle engine still used up budget but is not tracked.
        if (particle != null) LIVE.addLast(particle);
        return particle;
    }

    /** Spawns one puff of the given style in the selected effect mode. */
    private static void puff(EnergyBurst burst, Vec3 pos, Vec3 velocity, StellarVisuals.EffectStyle mode, EnergySmokeParticle.Style style, float size, int life, float shade) {
        // CLASSIC maps styles onto vanilla and CBC particles; any style not listed spawns nothing.
        if (mode == StellarVisuals.EffectStyle.CLASSIC) {
            switch (style) {
                // Scale is half the requested size, so the usual 1.5 × scale flash becomes .75 ×
                // scale, tinted warm white.
                case FLASH, COLOR_FLASH -> { Particle flash = spawn(ParticleTypes.EXPLOSION, pos, Vec3.ZERO); if (flash != null) { flash.scale(size * .5F); flash.setColor(1F, .88F, .64F); } }
                case EMBER -> { Particle ember = spawn(ParticleTypes.FLAME, pos, velocity); if (ember != null) { ember.scale(size * 8F); ember.setLifetime(life); } }
                case GAS -> { if (spawn(EnergyEffects.CLASSIC_VENT_SMOKE.get(), pos, velocity) instanceof EnergyVentParticle p) p.setup(burst.color(), size, life); }
                case CLOUD -> spawn(new ShellExplosionSmokeParticleData(life, size * 12F), pos, velocity);
                default -> { }
            }
            return;
        }
        // Other modes send CLOUD to the impact smoke type and every other style to the vent smoke
        // type, both configured with the given shade.
        SimpleParticleType type = style == EnergySmokeParticle.Style.CLOUD ? EnergyEffects.IMPACT_SMOKE.get() : EnergyEffects.VENT_SMOKE.get();
        if (spawn(type, pos, velocity) instanceof EnergySmokeParticle p) p.setup(style, burst.color(), size, life, shade);
    }

    /**
     * Drops bursts when there is no level or player, when position or normal is not finite, or
     * when the player is more than 192 blocks away, compared as a squared distance of 36864.
     */
    public static void receive(EnergyBurst burst) {
        Minecraft mc = Minecraft.getInstance();
        changeLevel(mc.level);
        if (activeLevel == null || mc.player == null || !Double.isFinite(burst.position().lengthSqr()) || !Double.isFinite(burst.normal().lengthSqr())
                || mc.player.distanceToSqr(burst.position()) > 192D * 192D) return;
        var mode = StellarVisuals.effectStyle();
        // Vent bursts take their own path with no shake, sparks, smoke waves or pending entry.
        if (burst.vent()) { vent(burst, mode); return; }
        float scale = HeavyImpactShape.scale(burst.power());
        float shake = HeavyImpactShape.shake(burst.power(), mc.player.position().distanceTo(burst.position()), StellarVisuals.impactShake());
        // The shake is first multiplied by the CBC client multiplier and then capped at its limit.
        shake = Math.min(CBCConfigs.client().shellShakePowerLimit.getF(), shake * CBCConfigs.client().shellShakePowerMultiplier.getF());
        if (shake > 0F) CBCClientCommon.shakeScreenOnClient(new ScreenShakeEffect(0, shake, shake * .5F, shake * .5F, 1F, 1F, 1F, burst.position().x, burst.position().y, burst.position().z));
        int quality = quality(); RandomSource random = activeLevel.random;
        // Coloured impacts need CLASSIC mode, a positive scale and the coloured-impact option all
        // at once.
        boolean colored = mode == StellarVisuals.EffectStyle.CLASSIC && scale > 0F && StellarVisuals.coloredImpact();
        // The coloured path spawns wave 0 smoke immediately; the "!colored" smoke call below therefore
        // skips it. A zero scale still gets a small .18 flash.
        if (colored) { coloredFlash(burst, Vec3.ZERO, ColoredImpactPhase.flashScale(burst.power())); smoke(burst, 0, mode, true); }
        else puff(burst, burst.position().add(burst.normal().scale(.06D)), Vec3.ZERO, mode, EnergySmokeParticle.Style.FLASH, scale > 0F ? 1.5F * scale : .18F, 3, .8F);
        // The block for debris comes from the burst's numeric block state id.
        int sparks = quality == 2 ? 3 : quality == 1 ? 12 : 30; BlockState state = Block.stateById(burst.blockState());
        for (int i = 0; i < sparks; i++) {
            // A zero scale falls back to a force of .25 so sparks still fly.
            Vec3 out = HeavyImpactShape.outward(burst.normal(), random); float force = scale > 0F ? scale : .25F;
            // Speed is .30 to .75 times force, size .06 to .13, lifetime 16 to 29 ticks, and shade
            // random in 0 to 1.
            puff(burst, burst.position().add(out.scale(.06D)), out.scale((.30D + random.nextDouble() * .45D) * force), mode, EnergySmokeParticle.Style.EMBER, .06F + random.nextFloat() * .07F, 16 + random.nextInt(14), random.nextFloat());
            // Every third spark (i = 0, 3, 6 …) adds block debris, so 30 sparks give 10 debris
            // particles when the block is not air.
            if (!state.isAir() && i % 3 == 0) spawn(new BlockParticleOption(ParticleTypes.BLOCK, state), burst.position().add(out.scale(.10D)), out.scale(.25D * force));
        }
        // A zero-scale burst gets no smoke and no pending entry, so nothing follows it.
        if (scale > 0F) {
            if (!colored) smoke(burst, 0, mode, false);
            if (PENDING.size() >= MAX_PENDING) PENDING.removeFirst();
            // Only CLASSIC gets delayed flashes; other modes get an empty list, so their entries
            // finish once the smoke waves are done.
            PENDING.add(new Pending(burst, activeLevel.getGameTime(), mode, colored, mode == StellarVisuals.EffectStyle.CLASSIC ? ClassicImpactPattern.flashes(burst.power(), burst.normal(), quality, random) : List.of()));
        }
    }

    /**
     * Offset is relative to the burst position and pushed .08 along the normal. Each channel maps
     * 0..255 onto .08..1, so a black burst still shows a faint flash: 255 gives 1.0 and 0 gives
     * .08.
     */
    private static void coloredFlash(EnergyBurst burst, Vec3 offset, float scale) {
        Particle flash = spawn(ParticleTypes.EXPLOSION, burst.position().add(offset).add(burst.normal().scale(.08D)), Vec3.ZERO);
        if (flash != null) {
            flash.scale(scale); int rgb = burst.color().rgb;
            flash.setColor(.08F + .92F * ((rgb >> 16) & 255) / 255F, .08F + .92F * ((rgb >> 8) & 255) / 255F, .08F + .92F * (rgb & 255) / 255F);
        }
    }

    /**
     * The first tinted puffs use the coloured impact smoke and the rest fall back to grey CLOUD
     * puffs; without colour tinted is 0. The loop bound is recomputed on every iteration.
     */
    private static void smoke(EnergyBurst burst, int wave, StellarVisuals.EffectStyle mode, boolean colored) {
        RandomSource random = activeLevel.random;
        int tinted = colored ? ColoredImpactPhase.count(burst.power(), quality(), wave) : 0;
        for (int i = 0; i < HeavyImpactShape.smokeCount(burst.power(), quality()); i++) {
            HeavyImpactShape.Puff p = HeavyImpactShape.smoke(burst.power(), burst.normal(), wave, random);
            // The shade of .38 to .58 is used only by the untinted puffs.
            float shade = .38F + random.nextFloat() * .20F;
            if (i < tinted) {
                // If the budget refuses the spawn, this puff is skipped rather than replaced.
                if (spawn(EnergyEffects.COLORED_IMPACT_SMOKE.get(), burst.position().add(p.offset()), p.velocity()) instanceof EnergyImpactSmokeParticle smoke) smoke.setup(burst.color(), p.halfSize(), p.lifetime());
            } else puff(burst, burst.position().add(p.offset()), p.velocity(), mode, EnergySmokeParticle.Style.CLOUD, p.halfSize(), p.lifetime(), shade);
        }
    }

    private static void vent(EnergyBurst burst, StellarVisuals.EffectStyle mode) {
        // Vents spawn 18, 10 or 4 gas puffs by quality.
        RandomSource random = activeLevel.random; int count = quality() == 2 ? 4 : quality() == 1 ? 10 : 18;
        for (int i = 0; i < count; i++) {
            HeavyImpactShape.Puff p = HeavyImpactShape.vent(burst.normal(), random);
            puff(burst, burst.position().add(p.offset()), p.velocity(), mode, EnergySmokeParticle.Style.GAS, p.halfSize(), p.lifetime(), 1F);
        }
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance(); changeLevel(mc.level); if (activeLevel == null || mc.isPaused()) return;
        // The processedTick guard makes repeated client ticks within one game tick do nothing, and
        // a paused game does not advance any entry.
        long now = activeLevel.getGameTime(); if (processedTick == now) return; processedTick = now;
        // Follow-up smoke waves 1..4 and delayed flashes, dropped after 20 ticks.
        PENDING.removeIf(p -> {
            // A negative age means game time went backwards, so the entry is dropped.
            long age = now - p.start; if (age < 0L || age > 20L) return true;
            // The while loops catch up on skipped ticks: if age jumps from 1 to 3, waves 2 and 3
            // both fire in this tick.
            while (p.nextWave < HeavyImpactShape.SMOKE_WAVES && age >= p.nextWave) { int wave = p.nextWave++; smoke(p.burst, wave, p.mode, p.colored); }
            // Only flashes due within 4 ticks are coloured, at half their half-size; later ones
            // are plain FLASH puffs that live 6 ticks.
            while (p.nextFlash < p.flashes.size() && age >= p.flashes.get(p.nextFlash).delay()) { var f = p.flashes.get(p.nextFlash++); if (p.colored && f.delay() <= 4) coloredFlash(p.burst, f.offset(), f.halfSize() * .5F); else puff(p.burst, p.burst.position().add(f.offset()), Vec3.ZERO, p.mode, EnergySmokeParticle.Style.FLASH, f.halfSize(), 6, 1F); }
            // The entry is removed as soon as both its waves and its flashes are used up.
            return p.nextWave >= HeavyImpactShape.SMOKE_WAVES && p.nextFlash >= p.flashes.size();
        });
        LIVE.removeIf(p -> !p.isAlive());
    }

    private EnergyBurstClient() {}
}
