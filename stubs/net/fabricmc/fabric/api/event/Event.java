// Stand-in for Fabric API's Event (not Fabric itself): listeners are kept in the order they
// register, and the game fires them all through invoker().
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerOverListeners) {
        this.invoker = invokerOverListeners.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** Drops every listener, as a new launch of the game starts with none. */
    public void clear() {
        // Fabric's Event has no way to drop listeners; this method exists only in the stub.
        listeners.clear();
    }
}
