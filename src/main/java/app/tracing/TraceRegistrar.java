/*
 * Rebuilds each Firebase component whose name is set, so that creating its instance runs inside an
 * Android trace section labelled with that name. Unnamed components pass through unchanged, and
 * the returned list keeps the registrar's order.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TraceRegistrar implements ComponentRegistrarProcessor {

    /**
     * The finally block ends the section even when the factory throws, keeping begin and end calls
     * paired on the thread.
     */
    private static Object traceCall(String name, Component request, ComponentContainer container) {
        try {
            Trace.beginSection(name);
            return request.getFactory()
                .create(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> wrapped = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // Named components get their factory wrapped in a trace section
                Component original = component;
                // The lambda calls original's factory, not the new component's, so the wrapper
                // does not call itself.
                component = original.withFactory(container -> traceCall(name, original, container));
            }
            wrapped.add(component);
        }
        return wrapped;
    }
}
