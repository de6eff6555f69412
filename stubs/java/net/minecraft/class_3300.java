/* Stand-in of Minecraft 1.21.1 (resource.ResourceManager) for running Daltevel here. */
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * resource.ResourceManager. The stand-in's resources are the classpath: an id ns:path of a type
 * is the classpath resource DIRECTORY/ns/path (assets/... for client resources).
 */
public interface class_3300 extends class_5912 {
    /** The resource type this manager serves. */
    default class_3264 type() {
        return class_3264.field_14188;
    }

    /** Opens the resource with this id; FileNotFoundException when there is none. */
    default InputStream open(class_2960 id) throws IOException {
        String path = type().method_14413() + "/" + id.method_12836() + "/" + id.method_12832();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream(path);
        if (in == null) in = class_3300.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    }

    /** A manager over the classpath resources of a type. */
    static class_3300 classpath(class_3264 type) {
        return new class_3300() {
            @Override
            public class_3264 type() {
                return type;
            }
        };
    }
}
