/* Stand-in of Fabric API (fabric-api-base) for running Daltevel here. */
package net.fabricmc.fabric.api.event;

import java.util.function.Function;

import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

/** Creates events whose invoker is built from the array of registered listeners. */
public final class EventFactory {
    private EventFactory() {}

    /** The invoker factory is also used, with an empty array, while nothing is registered. */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, null, invokerFactory);
    }

    /** emptyInvoker is the invoker while nothing is registered. */
    public static <T> Event<T> createArrayBacked(Class<T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, emptyInvoker, invokerFactory);
    }
}
