// Stand-in for Firebase's component container (Firebase components are not served): the lookup
// of the project's own component model.
package com.google.firebase.components;

import components.ComponentLookup;

public interface ComponentContainer extends ComponentLookup {
}
