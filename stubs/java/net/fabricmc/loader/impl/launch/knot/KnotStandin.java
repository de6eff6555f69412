/* Stand-in of Fabric Loader (launcher) for running Daltevel here: reads the mods' fabric.mod.json, applies their mixins in the knot class loader, runs the entrypoints and starts the game. */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import standin.link.GameProcess;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts one side of the game the way Fabric's Knot does, in the class loader of its process
 * (standin.link.GameProcess):
 * <ol>
 * <li>builds the knot class loader over the process's class path;</li>
 * <li>reads every fabric.mod.json on it; mods whose "environment" is the other side are skipped;</li>
 * <li>starts mixin with {@link MixinServiceStandin}, adds the mods' mixin configs (client-only ones
 *     on the client only), selects the side, goes to the DEFAULT phase and installs the transformer;</li>
 * <li>registers the mods and "minecraft", "fabricloader", "fabric-api" (and the extra mods
 *     it is given, such as "squaremap" on a server) with the knot loader's {@code FabricLoaderImpl.INSTANCE},
 *     and sets its game directory;</li>
 * <li>runs the "main" entrypoints ({@code onInitialize}), then on the client the "client" ones
 *     ({@code onInitializeClient}), on the server the "server" ones if any ({@code onInitializeServer}).</li>
 * </ol>
 * Mixin's own properties ({@code mixin.debug.export}, ...) work as usual. Mixin's state is global to
 * the class loader that loaded it, which is the process's: a process launches one side once.
 */
public final class KnotStandin {
    private static final Logger LOG = LoggerFactory.getLogger("knot");
    private static final String LOADER_IMPL = "net.fabricmc.loader.impl.FabricLoaderImpl";

    private static KnotClassLoader knot;
    private static Boolean side;
    private static Throwable failure;
    private static final List<ModInfo> mods = new ArrayList<>();

    /** One mod's fabric.mod.json. */
    public record ModInfo(String id, String name, String version, String environment, URL source,
            Map<String, List<String>> entrypoints, List<String> mixinConfigs) {
    }

    private KnotStandin() {
    }

    /**
     * Sets up the knot loader, mixins, mod list (with extraMods loaded too) and entrypoints; returns
     * the knot loader. A failed setup is not retried; a second call for the same side returns the loader.
     */
    public static synchronized ClassLoader init(boolean client, List<String> extraMods, Path gameDir) {
        if (failure != null) throw new IllegalStateException("The launch failed before", failure);
        if (side != null) {
            if (side != client) throw new IllegalStateException("Already launched as " + (side ? "client" : "server"));
            return knot;
        }
        try {
            return start(client, extraMods, gameDir);
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    private static ClassLoader start(boolean client, List<String> extraMods, Path gameDir) {
        knot = new KnotClassLoader(((URLClassLoader) KnotStandin.class.getClassLoader()).getURLs(), KnotStandin.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(knot);
        readMods(client);
        startMixin(client);
        side = client;
        Class<?> impl = loadClassUnchecked(LOADER_IMPL);
        Object loader = staticField(impl, "INSTANCE");
        call(loader, "setGameDir", gameDir);
        call(loader, "addMod", "minecraft", "Minecraft");
        call(loader, "addMod", "fabricloader", "Fabric Loader");
        call(loader, "addMod", "fabric-api", "Fabric API");
        for (String extra : extraMods) call(loader, "addMod", extra, extra);
        for (ModInfo mod : mods) call(loader, "addMod", mod.id(), mod.name());
        LOG.info("Loading {} mods on the {}: {}", mods.size(), client ? "client" : "server",
                mods.stream().map(m -> m.id() + " " + m.version()).toList());
        bootstrapGame();
        runEntrypoints("main", "onInitialize");
        if (client) runEntrypoints("client", "onInitializeClient");
        else runEntrypoints("server", "onInitializeServer");
        return knot;
    }

    /**
     * The game's bootstrap (the static registries fill) before any mod starts, as the real loader's
     * entrypoints run after the game's Bootstrap.initialize; skipped when the game has no class_7923.
     */
    private static void bootstrapGame() {
        try {
            loadClass("net.minecraft.class_7923").getMethod("bootstrap").invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LOG.debug("No game bootstrap: {}", e.toString());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("The game's bootstrap failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The knot class loader; {@link #init} must have run. */
    public static KnotClassLoader knotLoader() {
        if (knot == null) throw new IllegalStateException("KnotStandin has not been launched");
        return knot;
    }

    /** Whether the launch is the client side (null before launch). */
    public static Boolean isClient() {
        return side;
    }

    /** The mods read from fabric.mod.json files (not the built-in ones). */
    public static List<ModInfo> mods() {
        return List.copyOf(mods);
    }

    /** Loads (and initializes) {@code name} through the knot loader, with mixins applied. */
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, knotLoader());
    }

    /**
     * Calls the public static method {@code method} of {@code className} (loaded through the knot
     * loader) whose parameter count is {@code args.length} and whose parameter types accept the
     * arguments; an exception it throws is rethrown as is (checked ones wrapped).
     */
    public static Object invokeStatic(String className, String method, Object... args) {
        try {
            for (Method m : loadClass(className).getMethods()) {
                if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers()) && accepts(m, args)) {
                    return GameProcess.invoke(m, null, args);
                }
            }
            throw new NoSuchMethodException(className + "." + method + " for " + args.length + " arguments");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean accepts(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? wrapper(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> wrapper(Class<?> primitive) {
        return java.lang.invoke.MethodType.methodType(primitive).wrap().returnType();
    }

    // fabric.mod.json

    private static void readMods(boolean client) {
        try {
            Enumeration<URL> found = knot.findResources("fabric.mod.json");
            Set<String> ids = new LinkedHashSet<>();
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                ModInfo mod = readMod(url);
                if (!ids.add(mod.id())) {
                    LOG.warn("Mod {} is on the class path twice; using the first, ignoring {}", mod.id(), url);
                } else if (matches(mod.environment(), client)) {
                    mods.add(mod);
                } else {
                    LOG.info("Skipping mod {} (environment {})", mod.id(), mod.environment());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean matches(String environment, boolean client) {
        return environment == null || environment.equals("*") || environment.equals(client ? "client" : "server");
    }

    private static ModInfo readMod(URL url) throws IOException {
        JsonObject json;
        try (InputStream in = url.openStream()) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
        String id = string(json, "id", null);
        if (id == null) throw new IllegalStateException(url + " has no \"id\"");
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.get("entrypoints") instanceof JsonObject points) {
            for (Map.Entry<String, JsonElement> e : points.entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement value : e.getValue().getAsJsonArray()) {
                    classes.add(value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString() : value.getAsString());
                }
                entrypoints.put(e.getKey(), classes);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (json.get("mixins") instanceof JsonArray array) {
            for (JsonElement value : array) {
                if (value.isJsonObject()) {
                    JsonObject o = value.getAsJsonObject();
                    mixins.add(string(o, "environment", "*") + ":" + o.get("config").getAsString());
                } else {
                    mixins.add("*:" + value.getAsString());
                }
            }
        }
        return new ModInfo(id, string(json, "name", id), string(json, "version", "0"), string(json, "environment", "*"),
                url, entrypoints, mixins);
    }

    private static String string(JsonObject json, String key, String fallback) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    // Mixin

    private static void startMixin(boolean client) {
        // Targets are already intermediary names: no refmap. A mixin that cannot apply is fatal,
        // a missing target class too (strict targets).
        System.setProperty("mixin.env.disableRefMap", System.getProperty("mixin.env.disableRefMap", "true"));
        System.setProperty("mixin.env.ignoreRequired", "false");
        System.setProperty("mixin.debug.strict.targets", System.getProperty("mixin.debug.strict.targets", "true"));
        System.setProperty("mixin.service", System.getProperty("mixin.service", MixinServiceStandin.class.getName()));
        MixinBootstrap.init();
        MixinEnvironment.Side mixinSide = client ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER;
        for (MixinEnvironment.Phase phase : List.of(MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT,
                MixinEnvironment.Phase.DEFAULT)) {
            MixinEnvironment.getEnvironment(phase).setSide(mixinSide);
        }
        for (ModInfo mod : mods) {
            for (String entry : mod.mixinConfigs()) {
                int colon = entry.indexOf(':');
                String name = entry.substring(colon + 1);
                if (!matches(entry.substring(0, colon), client)) continue;
                Mixins.addConfiguration(name);
                // Error messages name the mod ("... from mod daltevel").
                for (Config config : Mixins.getConfigs()) {
                    if (config.getName().equals(name) && !config.getConfig().hasDecoration(FabricUtil.KEY_MOD_ID)) {
                        config.getConfig().decorate(FabricUtil.KEY_MOD_ID, mod.id());
                    }
                }
            }
        }
        MixinServiceStandin service = MixinServiceStandin.get();
        service.gotoPhase(MixinEnvironment.Phase.INIT);
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        knot.setTransformer(service.transformerFactory().createTransformer());
    }

    // Entrypoints and reflection on knot-side classes

    private static void runEntrypoints(String key, String method) {
        for (ModInfo mod : mods) {
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    Object entrypoint = loadClass(className).getDeclaredConstructor().newInstance();
                    entrypoint.getClass().getMethod(method).invoke(entrypoint);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Entrypoint " + className + " of mod " + mod.id() + " failed", e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot run " + key + " entrypoint " + className + " of mod " + mod.id(), e);
                }
            }
        }
    }

    private static Class<?> loadClassUnchecked(String name) {
        try {
            return loadClass(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object staticField(Class<?> owner, String name) {
        try {
            return owner.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void call(Object target, String method, Object... args) {
        try {
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && accepts(m, args)) {
                    GameProcess.invoke(m, target, args);
                    return;
                }
            }
            throw new NoSuchMethodException(target.getClass().getName() + "." + method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
