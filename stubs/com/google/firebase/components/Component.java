// Stand-in for Firebase's Component (Firebase components are not served): a named component of
// the project's own component model.
package com.google.firebase.components;

import java.util.Collections;

import components.ComponentDefinition;

public final class Component<T> extends ComponentDefinition<T> {

    public Component(String name, Class<T> type, ComponentFactory<T> factory) {
        super(name, type, Collections.emptyList(), factory, false);
    }

    @Override
    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(getName(), (Class<T>) getType(), factory);
    }
}
