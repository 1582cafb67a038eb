// Stand-in for Minecraft 1.21.1: a kind of geometry batch (shader, texture, blending).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType solid() { return of("solid", null); }
    public static RenderType particle(String sheet) { return of(sheet, null); }
    public static RenderType entityTranslucentEmissive(ResourceLocation texture) { return of("entity_translucent_emissive", texture); }

    @Override public String toString() { return name + (texture == null ? "" : "[" + texture + "]"); }
}
