/* Stand-in of Minecraft 1.21.1 (util.Language) for running Daltevel here. */
package net.minecraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * util.Language: the translation table Text uses. The default one holds the game's en_us table
 * when assets/minecraft/lang/en_us.json is on the class path (here it is not, so it is empty and
 * keys render as themselves); a client or server sets another with setInstance.
 */
public abstract class class_2477 {
    private static volatile class_2477 instance;

    /** get(key, fallback) */
    public abstract String method_48307(String key, String fallback);

    /** hasTranslation */
    public abstract boolean method_4678(String key);

    /** get(key): the translation, or the key itself. */
    public String method_4679(String key) { return method_48307(key, key); }

    /** getInstance */
    public static class_2477 method_10517() {
        class_2477 l = instance;
        if (l == null) instance = l = ofMap(load("/assets/minecraft/lang/en_us.json"));
        return l;
    }

    /** setInstance */
    public static void method_29427(class_2477 language) { instance = language; }

    /** A Language over a fixed key-to-template map (helper). */
    public static class_2477 ofMap(Map<String, String> table) {
        Map<String, String> copy = Map.copyOf(table);
        return new class_2477() {
            @Override public String method_48307(String key, String fallback) { return copy.getOrDefault(key, fallback); }
            @Override public boolean method_4678(String key) { return copy.containsKey(key); }
        };
    }

    /** Reads a flat JSON object of strings from the class path; empty when absent (helper). */
    public static Map<String, String> load(String resource) {
        Map<String, String> map = new HashMap<>();
        try (InputStream in = class_2477.class.getResourceAsStream(resource)) {
            if (in == null) return map;
            var obj = com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (var e : obj.entrySet()) if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        } catch (Exception e) {
            // an unreadable table leaves the keys untranslated
        }
        return map;
    }
}
