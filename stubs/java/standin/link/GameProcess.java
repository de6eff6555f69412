/*
 * Stand-in of starting the game's processes (the dedicated server, and a Minecraft client for each
 * player), for running Daltevel here: each gets a class loader of its own over the whole class path
 * (the game, Fabric, the mods, mixin, ASM and every library), so no static and no object of one is
 * reachable from another; only the JDK, the Link types and LWJGL are shared (a JVM lets one class
 * loader only load a native library, where each game process loads its own).
 */
package standin.link;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * One process of the stand-in game: Fabric Loader's launcher (KnotStandin) runs in its own class
 * loader and launches the server side or the client side with the given extra mods. run.sh starts
 * the server process ({@link #main}); the server's console starts a client process for each modded
 * player who joins. The class path is {@code standin.classpath} or {@code java.class.path} (jars
 * whose manifest has a Class-Path, like Surefire's booter jar, are expanded).
 */
public final class GameProcess {
    private static final String KNOT = "net.fabricmc.loader.impl.launch.knot.KnotStandin";
    private static final String CONSOLE = "standin.game.Console";
    private static volatile URL[] classPath;

    private final ClassLoader loader;
    private final ClassLoader knot;
    private final boolean client;

    private GameProcess(ClassLoader loader, ClassLoader knot, boolean client) {
        this.loader = loader;
        this.knot = knot;
        this.client = client;
    }

    /**
     * run.sh: the dedicated server's process (with squaremap when standin.squaremap is true) runs its
     * main, which starts the server and its console; the lines of standard input go to the console
     * until it ends or the server stops. A restart (or a start after a stop) is a new server process.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws IOException {
        List<String> mods = Boolean.getBoolean("standin.squaremap") ? List.of("squaremap") : List.of();
        GameProcess server = launch(false, Path.of(System.getProperty("standin.gameDir", "run")), mods);
        server.invokeStatic("net.minecraft.server.Main", "main", (Object) args);
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, java.nio.charset.StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            server.invokeStatic(CONSOLE, "line", line);
            List<String> restart = (List<String>) server.invokeStatic(CONSOLE, "takeRestart");
            if (restart != null) {
                server = launch(false, Path.of(restart.get(0)), mods);
                server.invokeStatic(CONSOLE, "start", restart.get(0), true, restart.subList(1, restart.size()));
            } else if (!(Boolean) server.invokeStatic(CONSOLE, "running")) {
                break;
            }
        }
        server.invokeStatic(CONSOLE, "stop");
        System.exit(0);
    }

    /**
     * Starts a process: loads the launcher in a new class loader, which reads the mods, applies
     * their mixins and runs their entrypoints for that side, with the game directory gameDir and
     * these mods loaded besides the built-in ones and those with a fabric.mod.json.
     */
    public static GameProcess launch(boolean client, Path gameDir, List<String> extraMods) {
        ClassLoader loader = new URLClassLoader("process", classPath(), ClassLoader.getPlatformClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("standin.link.") || name.startsWith("org.lwjgl.")) return GameProcess.class.getClassLoader().loadClass(name);
                return super.loadClass(name, resolve);
            }
        };
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Class<?> knot = Class.forName(KNOT, true, loader);
            ClassLoader knotLoader = (ClassLoader) invoke(knot.getMethod("init", boolean.class, List.class, Path.class), null, client,
                    List.copyOf(extraMods), gameDir);
            return new GameProcess(loader, knotLoader, client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start a " + (client ? "client" : "server") + " process", e);
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Whether this is a client process. */
    public boolean isClient() {
        return client;
    }

    /** The class of the game or a mod, as this process loaded it (mixins applied). */
    public Class<?> loadClass(String name) {
        try {
            return Class.forName(name, true, knot);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the public static method of className in this process (on the calling thread, with the
     * process's class loader as its context loader) whose parameters take args; what it throws is
     * rethrown as is (checked exceptions wrapped).
     */
    public Object invokeStatic(String className, String method, Object... args) {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(knot);
        try {
            Method invoke = Class.forName(KNOT, true, loader).getMethod("invokeStatic", String.class, String.class, Object[].class);
            return invoke(invoke, null, className, method, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Runs r with the class loader of the object's class (its process) as the thread's context loader. */
    public static void in(Object self, Runnable r) {
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(self.getClass().getClassLoader());
        try {
            r.run();
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Calls m on target (null for a static method); what it throws is rethrown as is (checked exceptions wrapped). */
    public static Object invoke(Method m, Object target, Object... args) throws IllegalAccessException {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(m + " failed", cause);
        }
    }

    private static URL[] classPath() {
        URL[] urls = classPath;
        if (urls != null) return urls;
        String cp = System.getProperty("standin.classpath", System.getProperty("java.class.path"));
        Set<URL> found = new LinkedHashSet<>();
        try {
            for (String entry : cp.split(File.pathSeparator)) {
                if (entry.isEmpty()) continue;
                Path path = Path.of(entry).toAbsolutePath();
                found.add(path.toUri().toURL());
                if (Files.isRegularFile(path)) addManifestClassPath(path, found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return classPath = new ArrayList<>(found).toArray(URL[]::new);
    }

    private static void addManifestClassPath(Path jar, Set<URL> urls) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            Manifest manifest = file.getManifest();
            String cp = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            URI base = jar.toUri();
            for (String entry : cp.trim().split("\\s+")) {
                if (!entry.isEmpty()) urls.add(base.resolve(entry).toURL());
            }
        }
    }
}
