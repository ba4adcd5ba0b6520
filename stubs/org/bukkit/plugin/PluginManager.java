// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Hands each event to every registered @EventHandler method whose parameter takes it. */
public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Calls handlers in registration order, whereas Bukkit orders them by EventPriority and skips
     * handlers marked to ignore cancelled events.
     */
    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                System.out.println("[SEVERE] Could not pass event " + event.getClass().getSimpleName()
                        + " to " + handler.plugin().getName());
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
