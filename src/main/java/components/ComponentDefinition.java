/*
 * Describes one component for a container: the type it provides, whether it adds to a set of that
 * type, its dependencies, and the factory that creates it. Builders gather dependencies and a
 * factory; build() checks for the factory and freezes the dependency list. withFactory gives the
 * same description with a new factory, and intoSet wraps a ready value as a set member.
 */
package components;

import com.google.firebase.components.ComponentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes a component: the type it provides (alone, or as one member of a set), the
 * dependencies it needs, an optional name, and the factory that creates it.
 */
public class ComponentDefinition<T> {
    private final String name;
    private final Class<? super T> type;
    private final List<ComponentDependency> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean intoSet;

    protected ComponentDefinition(String name, Class<? super T> type, List<ComponentDependency> dependencies,
                                  ComponentFactory<T> factory, boolean intoSet) {
        this.name = name;
        this.type = type;
        // The list is copied and then wrapped. A builder that keeps adding dependencies after
        // build() does not change components it has already built, and callers of getDependencies
        // cannot change it.
        this.dependencies = Collections.unmodifiableList(new ArrayList<>(dependencies));
        this.factory = factory;
        this.intoSet = intoSet;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type, false);
    }

    public static <T> Builder<T> intoSetBuilder(Class<T> type) {
        return new Builder<>(type, true);
    }

    /** A component that contributes the given value to the set of its type. */
    public static <T> ComponentDefinition<T> intoSet(T value, Class<T> type) {
        // The factory ignores the container and returns the same value on every call.
        return intoSetBuilder(type).factory(container -> value).build();
    }

    public String getName() {
        return name;
    }

    public Class<? super T> getType() {
        return type;
    }

    public List<ComponentDependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public boolean isIntoSet() {
        return intoSet;
    }

    /** The same component with another factory. */
    public ComponentDefinition<T> withFactory(ComponentFactory<T> factory) {
        // The dependency list is already an unmodifiable copy, so copying it again here only costs
        // a new list.
        return new ComponentDefinition<>(name, type, dependencies, factory, intoSet);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final boolean intoSet;
        private final List<ComponentDependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        private Builder(Class<T> type, boolean intoSet) {
            this.type = type;
            this.intoSet = intoSet;
        }

        public Builder<T> add(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public ComponentDefinition<T> build() {
            // A builder with no factory cannot build; dependencies may be empty.
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            // Components made by a builder always have a null name.
            return new ComponentDefinition<>(null, type, dependencies, factory, intoSet);
        }
    }
}
