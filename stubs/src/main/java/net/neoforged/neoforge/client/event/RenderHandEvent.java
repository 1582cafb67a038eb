// Stand-in for NeoForge: drawing a first-person hand; cancelling hides it.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class RenderHandEvent extends Event implements ICancellableEvent {
    public RenderHandEvent(InteractionHand hand) {}
}
