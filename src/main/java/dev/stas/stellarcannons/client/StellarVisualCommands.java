/*
 * Registers the shared effects commands on the client command dispatcher, so they run client side;
 * with no bus given, the subscriber listens on the game bus.
 */
package dev.stas.stellarcannons.client;

import dev.stas.stellarcannons.StellarEffectsCommands;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber(modid = "stellarcannons", value = Dist.CLIENT)
public final class StellarVisualCommands {
    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent event) {
        StellarEffectsCommands.register(event.getDispatcher());
    }

    /**
     * Only static handlers are used, so instances are blocked.
     */
    private StellarVisualCommands() {}
}
