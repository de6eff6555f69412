/* Stand-in of Minecraft 1.21.1 (client.resource.language.I18n) for running Daltevel here. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * client.resource.language.I18n: translates with the en_us language files found on the classpath
 * (assets/NAMESPACE/lang/en_us.json, every namespace), falling back to the key itself.
 */
public class class_1074 {
    private static Map<String, String> translations;

    private static synchronized Map<String, String> translations() {
        if (translations == null) translations = load();
        return translations;
    }

    /** Forgets the loaded language files, so the next lookup reads them again. */
    public static synchronized void reload() {
        translations = null;
    }

    /**
     * Only the en_us.json files found under assets on the classpath are read, with later files
     * overriding earlier keys. The game instead loads the selected language from resource packs,
     * with en_us as the fallback.
     */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_1074.class.getClassLoader();
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    File[] namespaces = new File(root.toURI()).listFiles(File::isDirectory);
                    if (namespaces == null) continue;
                    for (File ns : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (lang.isFile()) {
                            try (InputStream in = lang.toURI().toURL().openStream()) {
                                read(in, map);
                            }
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        JarEntry entry = e.nextElement();
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                read(in, map);
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            System.err.println("Couldn't read language files: " + e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) {
        try {
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            System.err.println("Skipping a broken language file: " + e);
        }
    }

    // translate
    public static String method_4662(String key, Object... args) {
        String pattern = translations().getOrDefault(key, key);
        if (args.length == 0) return pattern;
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    // hasTranslation
    public static boolean method_4663(String key) {
        return translations().containsKey(key);
    }
}
