// Stand-in for Create Big Cannons: the instanced visual of a quickfiring breech.
package rbasamoyai.createbigcannons.cannons.big_cannons.breeches.quickfiring_breech;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public record QuickfiringBreechVisual(VisualizationContext context, QuickfiringBreechBlockEntity blockEntity, float partialTick)
        implements BlockEntityVisual<QuickfiringBreechBlockEntity> {
}
