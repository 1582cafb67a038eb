// Stand-in for Flywheel: where visuals put their instances.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
