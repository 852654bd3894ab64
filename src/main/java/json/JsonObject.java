package json;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in Json. An object consists of name-value pairs
 * where names are strings, and values are any other type of {@link JsonElement}. This allows for
 * a creating a tree of JsonElements.
 */
public final class JsonObject extends JsonElement {
    /**
     * Equality and hashing of the object depend only on this map.
     */
    private final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<String, JsonElement>();

    @Override
    public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonObject
                && ((JsonObject) o).members.equals(members));
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }

    /**
     * Adds a member, which is a name-value pair, to self. The name must be a String, but the value
     * can be an arbitrary {@link JsonElement}, thereby allowing you to build a full tree of
     * JsonElements rooted at this node. A null value is stored as {@link JsonNull}.
     *
     * @param property name of the property.
     * @param value    the {@link JsonElement} that is the value of the property.
     */
    public void add(String property, JsonElement value) {
        // A null value is stored as the shared JsonNull instance, so readers of entrySet see a
        // JsonNull element rather than a Java null.
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        // As with a map put, adding a name that already exists replaces its previous value.
        members.put(property, value);
    }

    /**
     * Returns a set of members of this object.
     *
     * @return a set of members of this object.
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }
}
