/*
 * Wires the mod's content into client rendering on the mod event bus, client side only. At client
 * setup it attaches Create Big Cannons' breech visuals to the mod's breech block entities. It also
 * registers renderers for the mod's entities and block entities. Finally, it binds each particle
 * type to a factory, so each spawn builds the particle class and style chosen below.
 */
package dev.stas.stellarcannons.client;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import dev.stas.stellarcannons.EnergyColor;
import dev.stas.stellarcannons.EnergyEffects;
import dev.stas.stellarcannons.StellarContent;
import dev.stas.stellarcannons.StellarVisuals;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechRenderer;
import rbasamoyai.createbigcannons.cannons.autocannon.breech.AutocannonBreechVisual;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechBlockEntityRenderer;
import rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech.QuickfiringBreechVisual;

@EventBusSubscriber(modid = "stellarcannons", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class StellarClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Runs directly in the setup event rather than in the queued work.
        LaserRecoilSpringRenderer.registerModels();
        // enqueueWork defers the visualizer registration to the main thread.
        event.enqueueWork(() -> {
            SimpleBlockEntityVisualizer.builder(StellarContent.BREECH_ENTITY.get())
                    .factory((context, entity, partialTick) -> new QuickfiringBreechVisual(context, entity, partialTick))
                    .apply();
            SimpleBlockEntityVisualizer.builder(StellarContent.AUTO_BREECH_ENTITY.get())
                    .factory((context, entity, partialTick) -> new AutocannonBreechVisual(context, entity, partialTick))
                    .apply();
        });
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every shell and bolt entity type shares EnergyBoltRenderer.
        StellarContent.SHELL_ENTITIES.values().forEach(type -> event.registerEntityRenderer(type.get(), EnergyBoltRenderer::new));
        StellarContent.BOLT_ENTITIES.values().forEach(type -> event.registerEntityRenderer(type.get(), EnergyBoltRenderer::new));
        event.registerBlockEntityRenderer(StellarContent.BREECH_ENTITY.get(), QuickfiringBreechBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(StellarContent.AUTO_BREECH_ENTITY.get(), AutocannonBreechRenderer::new);
        event.registerBlockEntityRenderer(StellarContent.SPRING_ENTITY.get(), LaserRecoilSpringRenderer::new);
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        // Each EnergyColor gets its own spark, flash and blast providers, with the colour captured
        // in the lambda.
        for (EnergyColor color : EnergyColor.values()) {
            event.registerSpriteSet(EnergyEffects.SPARKS.get(color).get(), sprites ->
                (type, level, x, y, z, xv, yv, zv) -> new EnergyParticle(level, x, y, z, xv, yv, zv, sprites, color, false));
            event.registerSpriteSet(EnergyEffects.FLASHES.get(color).get(), sprites ->
                (type, level, x, y, z, xv, yv, zv) -> new EnergyParticle(level, x, y, z, xv, yv, zv, sprites, color, true));
            // The effect style is read each time a blast particle is created, not once at
            // registration. CLASSIC builds an EnergyParticle blast, and any other style builds a
            // 4-tick COLOR_FLASH cube of size 1.1.
            event.registerSpriteSet(EnergyEffects.BLASTS.get(color).get(), sprites ->
                (type, level, x, y, z, xv, yv, zv) -> StellarVisuals.effectStyle() == StellarVisuals.EffectStyle.CLASSIC
                        ? new EnergyParticle(level, x, y, z, xv, yv, zv, sprites, color, EnergyParticle.Kind.BLAST)
                        : new EnergySmokeParticle(level, x, y, z, xv, yv, zv, sprites).setup(EnergySmokeParticle.Style.COLOR_FLASH, color, 1.1F, 4, 1.0F));
        }
        // Steam has no colour, so null is passed.
        event.registerSpriteSet(EnergyEffects.STEAM.get(), sprites ->
            (type, level, x, y, z, xv, yv, zv) -> new EnergyParticle(level, x, y, z, xv, yv, zv, sprites, null, EnergyParticle.Kind.STEAM));
        // IMPACT_SMOKE and VENT_SMOKE skip setup, so they keep EnergySmokeParticle's CLOUD field
        // defaults and the lifetime left by the base particle.
        event.registerSpriteSet(EnergyEffects.IMPACT_SMOKE.get(), sprites ->
            (type, level, x, y, z, xv, yv, zv) -> new EnergySmokeParticle(level, x, y, z, xv, yv, zv, sprites));
        event.registerSpriteSet(EnergyEffects.VENT_SMOKE.get(), sprites ->
            (type, level, x, y, z, xv, yv, zv) -> new EnergySmokeParticle(level, x, y, z, xv, yv, zv, sprites));
        event.registerSpriteSet(EnergyEffects.CLASSIC_VENT_SMOKE.get(), sprites ->
            (type, level, x, y, z, xv, yv, zv) -> new EnergyVentParticle(level, x, y, z, xv, yv, zv, sprites));
        event.registerSpriteSet(EnergyEffects.COLORED_IMPACT_SMOKE.get(), sprites ->
            (type, level, x, y, z, xv, yv, zv) -> new EnergyImpactSmokeParticle(level, x, y, z, xv, yv, zv, sprites));
    }
}
