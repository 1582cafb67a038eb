// Stand-in for Create Big Cannons: the instanced visual of an autocannon breech.
package rbasamoyai.createbigcannons.cannons.autocannon.breech;

import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

public record AutocannonBreechVisual(VisualizationContext context, AbstractAutocannonBreechBlockEntity blockEntity, float partialTick)
        implements BlockEntityVisual<AbstractAutocannonBreechBlockEntity> {
}
