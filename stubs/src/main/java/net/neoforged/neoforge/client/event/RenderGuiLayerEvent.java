// Stand-in for NeoForge: around drawing one HUD layer; cancelling Pre skips the layer.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderGuiLayerEvent extends Event {
    private final ResourceLocation name;

    protected RenderGuiLayerEvent(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        /**
         * The graphics argument is dropped; NeoForge's event keeps it for getGuiGraphics.
         */
        public Pre(ResourceLocation name, GuiGraphics graphics) { super(name); }
    }
}
