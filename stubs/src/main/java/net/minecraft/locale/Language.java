// Stand-in for Minecraft 1.21.1: English translations read from each namespace's lang file on the class path.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Only the en_us files of added namespaces are read here, through static methods, unlike
 * Minecraft, where a language instance loaded from resource packs for the selected language
 * answers.
 */
public final class Language {
    private static final Set<String> NAMESPACES = new LinkedHashSet<>(Set.of("minecraft"));
    private static Map<String, String> translations;

    /** Adds the lang file of a namespace (a loaded mod); it is read on the next lookup. */
    public static synchronized void addNamespace(String namespace) {
        if (NAMESPACES.add(namespace)) translations = null;
    }

    public static synchronized String getOrDefault(String key, String fallback) {
        if (translations == null) translations = load();
        return translations.getOrDefault(key, fallback);
    }

    public static boolean has(String key) { return getOrDefault(key, null) != null; }

    private static Map<String, String> load() {
        Map<String, String> all = new HashMap<>();
        for (String namespace : NAMESPACES) {
            String path = "assets/" + namespace + "/lang/en_us.json";
            try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) continue;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> all.put(e.getKey(), e.getValue().getAsString()));
            } catch (java.io.IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return all;
    }

    private Language() {}
}
