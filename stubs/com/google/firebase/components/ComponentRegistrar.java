// Stand-in for Firebase's ComponentRegistrar (Firebase components are not served): a library's
// list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
