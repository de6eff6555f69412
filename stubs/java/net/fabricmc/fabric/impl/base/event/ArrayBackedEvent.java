/* Stand-in of Fabric API (fabric-api-base) for running Daltevel here. */
package net.fabricmc.fabric.impl.base.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;

/** Keeps the listeners in registration order and rebuilds the invoker on every registration. */
public final class ArrayBackedEvent<T> extends Event<T> {
    private final Function<T[], T> invokerFactory;
    private final T emptyInvoker;
    private T[] listeners;

    @SuppressWarnings("unchecked")
    public ArrayBackedEvent(Class<? super T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.emptyInvoker = emptyInvoker;
        this.listeners = (T[]) Array.newInstance(type, 0);
        update();
    }

    @Override
    public synchronized void register(T listener) {
        Objects.requireNonNull(listener, "listener");
        listeners = Arrays.copyOf(listeners, listeners.length + 1);
        listeners[listeners.length - 1] = listener;
        update();
    }

    private void update() {
        // Fabric's own factory hands back a lone listener itself as the invoker, but here a single
        // listener still goes through invokerFactory.
        if (listeners.length == 0 && emptyInvoker != null) {
            invoker = emptyInvoker;
        } else {
            invoker = invokerFactory.apply(listeners.clone());
        }
    }
}
