// Stand-in for Firebase's component factory (Firebase components are not served): creates a
// component from the container that holds its dependencies.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
