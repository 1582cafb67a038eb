/*
 * Mod entry point that the loader constructs with the mod event bus. It registers the server
 * balance config and two client configs, the content and particle registries, and listeners for
 * capabilities, heat and energy effects, and calibration and spotter packets. The command and
 * block-interaction handlers go on the game-wide NeoForge bus rather than the mod bus.
 */
package dev.stas.stellarcannons;

import dev.stas.stellarcannons.calibration.CalibrationPackets;
import dev.stas.stellarcannons.calibration.CalibrationService;
import dev.stas.stellarcannons.spotting.SpotterPackets;
import dev.stas.stellarcannons.spotting.SpotterPreferences;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(StellarCannons.ID)
public final class StellarCannons {
    public static final String ID = "stellarcannons";

    public StellarCannons(IEventBus bus, ModContainer container) {
        // The balance multipliers are a SERVER config, so the server's values decide combat, while
        // the visual and spotter settings are client-only.
        container.registerConfig(ModConfig.Type.SERVER, StellarBalance.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, StellarVisuals.SPEC);
        // The explicit file name keeps this second CLIENT config from sharing a default file name
        // with StellarVisuals.
        container.registerConfig(ModConfig.Type.CLIENT, SpotterPreferences.SPEC,
                "stellarcannons-spotter.toml");
        StellarContent.register(bus);
        EnergyEffects.PARTICLES.register(bus);
        bus.addListener(this::capabilities);
        bus.addListener(HeatPulse::register);
        bus.addListener(EnergyBurst::register);
        bus.addListener(CalibrationPackets::register);
        bus.addListener(SpotterPackets::register);
        NeoForge.EVENT_BUS.addListener(StellarCommands::register);
        NeoForge.EVENT_BUS.addListener(CalibrationService::interactBlock);
    }

    private void capabilities(RegisterCapabilitiesEvent event) {
        // The lambda ignores the side and returns blockEntity.createItemHandler() for each lookup,
        // so the auto breech exposes the same kind of item handler on every face.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK,
                StellarContent.AUTO_BREECH_ENTITY.get(),
                (blockEntity, side) -> blockEntity.createItemHandler());
    }
}
