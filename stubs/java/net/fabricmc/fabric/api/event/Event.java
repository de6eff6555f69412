/* Stand-in of Fabric API (fabric-api-base) for running Daltevel here. */
package net.fabricmc.fabric.api.event;

/**
 * An event: listeners are registered with {@link #register} and called, in registration order,
 * through the object that {@link #invoker()} returns.
 */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
