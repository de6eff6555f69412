/*
 * Stand-in of Fabric API (fabric-resource-loader-v0) for running Daltevel here.
 *
 * The reload listeners registered for each resource type. The game calls
 * reloadAll(type, manager) after it (re)loads that type's resources; each listener runs once, in
 * registration order. listeners(type) lists them.
 */
package net.fabricmc.fabric.impl.resource.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

public final class ResourceManagerHelperImpl implements ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelperImpl> HELPERS = new EnumMap<>(class_3264.class);

    private final class_3264 type;
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelperImpl(class_3264 type) {
        this.type = type;
    }

    public static synchronized ResourceManagerHelperImpl get(class_3264 type) {
        return HELPERS.computeIfAbsent(Objects.requireNonNull(type, "type"), ResourceManagerHelperImpl::new);
    }

    @Override
    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        Objects.requireNonNull(listener.getFabricId(), "listener id");
        for (IdentifiableResourceReloadListener l : listeners) {
            if (l.getFabricId().equals(listener.getFabricId())) {
                throw new IllegalArgumentException("Reload listener " + listener.getFabricId()
                        + " is already registered for " + type);
            }
        }
        listeners.add(listener);
    }

    public static List<IdentifiableResourceReloadListener> listeners(class_3264 type) {
        ResourceManagerHelperImpl helper = get(type);
        synchronized (helper) {
            return Collections.unmodifiableList(new ArrayList<>(helper.listeners));
        }
    }

    /** Runs every listener of type; only synchronous (class_4013) listeners can run here. */
    public static void reloadAll(class_3264 type, class_3300 manager) {
        for (IdentifiableResourceReloadListener l : listeners(type)) {
            if (!(l instanceof class_4013 sync)) {
                throw new UnsupportedOperationException("Reload listener " + l.getFabricId() + " is not synchronous");
            }
            sync.method_14491(manager);
        }
    }
}
