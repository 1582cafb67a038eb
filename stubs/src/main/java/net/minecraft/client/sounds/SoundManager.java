// Stand-in for Minecraft 1.21.1: plays sounds; each played sound is kept, resolved through its namespace's sounds.json.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        if (!isDefined(sound.getLocation())) System.err.println("Missing sound for event: " + sound.getLocation());
        played.add(sound);
    }

    /** The sound events each namespace's sounds.json defines, read once per namespace. */
    private static final Map<String, Set<String>> DEFINED = new ConcurrentHashMap<>();

    /** Whether the sound event has an entry in assets/<namespace>/sounds.json. */
    public static boolean isDefined(ResourceLocation event) {
        return DEFINED.computeIfAbsent(event.getNamespace(), SoundManager::load).contains(event.getPath());
    }

    private static Set<String> load(String namespace) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
            if (in == null) return Set.of();
            return Set.copyOf(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().keySet());
        } catch (java.io.IOException | RuntimeException e) {
            return Set.of();
        }
    }

    /** Sounds played so far for an event, oldest first. */
    public List<SoundInstance> played(ResourceLocation event) {
        return played.stream().filter(s -> s.getLocation().equals(event)).toList();
    }
}
