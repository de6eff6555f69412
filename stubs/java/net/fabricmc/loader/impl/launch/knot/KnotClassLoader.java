/* Stand-in of Fabric Loader (launcher) for running Daltevel here: the knot class loader that defines the game's and the mods' classes through the mixin transformer. */
package net.fabricmc.loader.impl.launch.knot;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Child-first over the class path URLs: a class found there is defined here (after the mixin
 * transformer saw its bytes), except the packages in {@link #PARENT_FIRST}, which the application
 * class loader defines so that the JDK, mixin, ASM, logging, Guava/Gson, the test framework, this
 * launcher and LWJGL (which holds a native library) are shared. Classes not on the URLs come from
 * the parent.
 */
public final class KnotClassLoader extends URLClassLoader {
    static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.slf4j.", "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.maven.surefire.", "net.fabricmc.loader.impl.launch.", "standin.link.", "org.lwjgl."};
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";

    static {
        registerAsParallelCapable();
    }

    private final Set<String> invalid = ConcurrentHashMap.newKeySet();
    private final Map<String, ProtectionDomain> domains = new ConcurrentHashMap<>();
    private volatile IMixinTransformer transformer;

    KnotClassLoader(URL[] urls, ClassLoader parent) {
        super("knot", urls, parent);
    }

    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static boolean isParentFirst(String name) {
        if (name.startsWith(SYNTHETIC)) return false;
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** True once this loader has defined {@code name} (dotted or internal name). */
    public boolean isClassLoaded(String name) {
        return findLoadedClass(name.replace('/', '.')) != null;
    }

    void registerInvalidClass(String name) {
        invalid.add(name.replace('/', '.'));
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !isParentFirst(name)) c = defineOwn(name);
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> c = defineOwn(name);
        if (c == null) throw new ClassNotFoundException(name);
        return c;
    }

    /** The class file bytes of {@code name} on this loader's URLs, untransformed, or null. */
    public byte[] readClassBytes(String name) throws IOException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    private Class<?> defineOwn(String name) throws ClassNotFoundException {
        if (invalid.contains(name)) throw new ClassNotFoundException(name + " was marked invalid by mixin");
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        byte[] bytes;
        IMixinTransformer t = transformer;
        if (url == null) {
            // Classes that mixin generates (inner classes of mixins, synthetic argument bundles).
            bytes = t == null ? null : t.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (bytes == null) return null;
        } else {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            if (t != null) bytes = t.transformClassBytes(name, name, bytes);
        }
        return defineClass(name, bytes, 0, bytes.length, url == null ? null : domain(url, path));
    }

    private ProtectionDomain domain(URL url, String path) {
        URL root;
        try {
            if ("jar".equals(url.getProtocol())) {
                root = ((JarURLConnection) url.openConnection()).getJarFileURL();
            } else {
                String s = url.toString();
                root = URI.create(s.substring(0, s.length() - path.length())).toURL();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return domains.computeIfAbsent(root.toString(),
                k -> new ProtectionDomain(new CodeSource(root, (CodeSigner[]) null), null, this, null));
    }
}
