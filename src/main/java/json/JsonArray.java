package json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A class representing an array type in Json. An array is a list of {@link JsonElement}s each of
 * which can be of a different type.
 */
public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    private final List<JsonElement> elements = new ArrayList<JsonElement>();

    /**
     * Adds the specified element to self; a null element is stored as {@link JsonNull}.
     *
     * @param element the element that needs to be added to the array.
     */
    public void add(JsonElement element) {
        // Storing JsonNull means iterating never yields null, and writers see an explicit JSON
        // null.
        elements.add(element == null ? JsonNull.INSTANCE : element);
    }

    @Override
    public Iterator<JsonElement> iterator() {
        return elements.iterator();
    }

    @Override
    public boolean equals(Object o) {
        // Two arrays are equal when they hold equal elements in the same order. hashCode uses the
        // same list, so the two agree.
        return (o == this) || (o instanceof JsonArray && ((JsonArray) o).elements.equals(elements));
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
