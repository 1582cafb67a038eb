// Stand-in for Minecraft 1.21.1: creates particles through the registered providers, ticks and draws them.
// A provider registered with a sprite set gets the sprites its particle definition file lists.
package net.minecraft.client.particle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, List<TextureAtlasSprite>> sprites = new HashMap<>();
    /** The options a particle was made for. */
    public record Created(ParticleOptions options) {}

    public final List<Particle> particles = new ArrayList<>();
    /** Every particle created so far, for reading back. */
    public final List<Created> created = new ArrayList<>();

    /**
     * Only these three types get providers here; Minecraft registers one for each vanilla particle
     * type.
     */
    public ParticleEngine() {
        register(ParticleTypes.EXPLOSION, (ParticleProvider<ParticleOptions>) (t, level, x, y, z, dx, dy, dz) -> new VanillaParticle(level, x, y, z, 0, 0, 0, 6, 0));
        register(ParticleTypes.FLAME, (ParticleProvider<ParticleOptions>) (t, level, x, y, z, dx, dy, dz) -> new VanillaParticle(level, x, y, z, dx, dy, dz, 16, 0));
        register(ParticleTypes.BLOCK, (ParticleProvider<BlockParticleOption>) (t, level, x, y, z, dx, dy, dz) -> new VanillaParticle(level, x, y, z, dx, dy, dz, 20, 1));
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<? super T> provider) {
        providers.put(type, provider);
    }

    /** Loads the type's particle definition, as resource loading does; a type without one fails. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read now, where Minecraft gives the provider an empty set and fills it on
        // resource reload.
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalStateException("Particle type is not registered: " + type);
        List<TextureAtlasSprite> list = loadSprites(id);
        sprites.put(type, list);
        providers.put(type, registration.create(new SpriteSet() {
            // A lifetime of 0 counts as 1 here; Minecraft divides by the lifetime as given.
            @Override public TextureAtlasSprite get(int age, int lifetime) { return list.get(age * (list.size() - 1) / Math.max(1, lifetime)); }
            @Override public TextureAtlasSprite get(RandomSource random) { return list.get(random.nextInt(list.size())); }
        }));
    }

    private static List<TextureAtlasSprite> loadSprites(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path + " for " + id);
            JsonArray textures = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures");
            if (textures == null || textures.isEmpty()) throw new IllegalStateException("Particle definition " + path + " lists no textures");
            List<TextureAtlasSprite> list = new ArrayList<>();
            for (int i = 0; i < textures.size(); i++)
                list.add(new TextureAtlasSprite(i / (float) textures.size(), (i + 1) / (float) textures.size(), 0, 1));
            return List.copyOf(list);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Failed to load particle definition " + path, e);
        }
    }

    public List<TextureAtlasSprite> spritesOf(ParticleType<?> type) { return sprites.getOrDefault(type, List.of()); }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        // Uses the client's current level, where Minecraft's engine uses the level it was set to.
        ClientLevel level = Minecraft.getInstance().level;
        if (provider == null || level == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, dx, dy, dz);
        if (particle != null) {
            // Added at once, where Minecraft queues new particles until its next tick and caps
            // each render type's count.
            particles.add(particle);
            created.add(new Created(options));
        }
        return particle;
    }

    public void tick() {
        for (Particle particle : List.copyOf(particles)) if (particle.isAlive()) particle.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(Camera camera, float partialTick, MultiBufferSource.BufferSource buffers) {
        for (Particle particle : particles) {
            particle.render(buffers.getBuffer(RenderType.particle(particle.getRenderType().name())), camera, partialTick);
        }
        buffers.endBatch();
    }
}
