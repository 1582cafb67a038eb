// Stand-in for Minecraft 1.21.1: plays sounds; each played sound is kept, resolved through its namespace's sounds.json.
package net.minecraft.client.sounds;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        if (!isDefined(sound.getLocation())) System.err.println("Missing sound for event: " + sound.getLocation());
        played.add(sound);
    }

    /** Whether the sound event has an entry in assets/<namespace>/sounds.json. */
    public static boolean isDefined(ResourceLocation event) {
        String path = "assets/" + event.getNamespace() + "/sounds.json";
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return false;
            JsonObject sounds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return sounds.has(event.getPath());
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
    }

    /** Sounds played so far for an event, oldest first. */
    public List<SoundInstance> played(ResourceLocation event) {
        return played.stream().filter(s -> s.getLocation().equals(event)).toList();
    }
}
