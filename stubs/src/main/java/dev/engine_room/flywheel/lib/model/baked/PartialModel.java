// Stand-in for Flywheel: a block model loaded by id (assets/<namespace>/models/<path>.json) outside the block registry.
package dev.engine_room.flywheel.lib.model.baked;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;

public final class PartialModel {
    private static final Map<ResourceLocation, PartialModel> ALL = new ConcurrentHashMap<>();

    private final ResourceLocation modelLocation;
    private List<AABB> elements;

    private PartialModel(ResourceLocation modelLocation) { this.modelLocation = modelLocation; }

    public static PartialModel of(ResourceLocation modelLocation) { return ALL.computeIfAbsent(modelLocation, PartialModel::new); }

    /** The model's elements as boxes in block units; a missing model fails as model baking does. */
    public synchronized List<AABB> get() {
        if (elements != null) return elements;
        String path = "assets/" + modelLocation.getNamespace() + "/models/" + modelLocation.getPath() + ".json";
        try (InputStream in = PartialModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing partial model " + path);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<AABB> boxes = new ArrayList<>();
            JsonArray list = json.getAsJsonArray("elements");
            // Only the model's own elements are read, and parents, element rotations and faces are
            // ignored, so a model that inherits its elements gives an empty list, unlike the baked
            // model Flywheel returns.
            if (list != null) for (JsonElement element : list) {
                JsonArray from = element.getAsJsonObject().getAsJsonArray("from"), to = element.getAsJsonObject().getAsJsonArray("to");
                boxes.add(new AABB(from.get(0).getAsDouble() / 16, from.get(1).getAsDouble() / 16, from.get(2).getAsDouble() / 16,
                    to.get(0).getAsDouble() / 16, to.get(1).getAsDouble() / 16, to.get(2).getAsDouble() / 16));
            }
            elements = List.copyOf(boxes);
            return elements;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Failed to load partial model " + path, e);
        }
    }
}
