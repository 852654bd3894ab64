/*
 * Tests of a JSON element tree: objects, arrays, primitives and a shared null element, with their
 * equality rules, conversions and compact printing. A TypeAdapter writes a point through a
 * JsonWriter into a tree, and its null-safe wrapper is checked both on reading and on writing.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class JsonTreeTest {

    /** Writes a point as {"x":..,"tags":[..]} and reads back x alone. */
    private static final TypeAdapter<int[]> POINT = new TypeAdapter<int[]>() {
        @Override
        public void write(JsonWriter out, int[] value) throws IOException {
            // Writes x, then a tags array mixing a string, a boolean, a float and a null, so the
            // tree holds every primitive kind.
            out.beginObject().name("x").value(value[0]).name("tags").beginArray();
            out.value("a").value(true).value(1.5f).nullValue().endArray().endObject();
        }

        @Override
        public int[] read(JsonReader in) throws IOException {
            // Reads only a bare number, which is what the "[null,5]" input gives the null-safe
            // wrapper.
            return new int[] {in.nextInt()};
        }
    };

    @Test
    public void buildsAndReadsBackATree() {
        JsonObject object = new JsonObject();
        // Adding "name" again replaces its value but keeps its first position, and adding null
        // stores JsonNull.INSTANCE.
        object.add("name", new JsonPrimitive("sneaky"));
        object.add("gone", null);
        object.add("name", new JsonPrimitive("quicky"));

        Iterator<Map.Entry<String, JsonElement>> entries = object.entrySet().iterator();
        Map.Entry<String, JsonElement> first = entries.next();
        assertEquals("name", first.getKey());
        assertEquals("quicky", first.getValue().getAsJsonPrimitive().getAsString());
        assertSame(JsonNull.INSTANCE, entries.next().getValue());
        assertFalse(entries.hasNext());

        assertSame(object, object.getAsJsonObject());
        // Asking an element for the wrong kind throws IllegalStateException.
        assertThrows(IllegalStateException.class, object::getAsJsonArray);
        assertThrows(IllegalStateException.class, object::getAsJsonPrimitive);
        assertThrows(IllegalStateException.class, () -> new JsonPrimitive(1).getAsJsonObject());
    }

    @Test
    public void primitivesCompareByTheNumericRules() {
        // Numbers compare by value across types: 1, 1L and 1.0 are equal, and so are double and
        // float NaN, each pair with matching hashes.
        assertEquals(new JsonPrimitive(1), new JsonPrimitive(1L));
        assertEquals(new JsonPrimitive(1).hashCode(), new JsonPrimitive(1L).hashCode());
        assertEquals(new JsonPrimitive(1), new JsonPrimitive(1.0));
        assertEquals(new JsonPrimitive(Double.NaN), new JsonPrimitive(Float.NaN));
        assertEquals(new JsonPrimitive(Double.NaN).hashCode(), new JsonPrimitive(Float.NaN).hashCode());
        // A number never equals a string of the same digits, and 1 differs from 1.5.
        assertNotEquals(new JsonPrimitive(1), new JsonPrimitive("1"));
        assertNotEquals(new JsonPrimitive(1), new JsonPrimitive(1.5));
    }

    @Test
    public void primitivesConvert() {
        JsonPrimitive numeric = new JsonPrimitive("42");
        assertEquals(42, numeric.getAsInt());
        assertEquals(42L, numeric.getAsNumber().longValue());
        // "TRUE" reads as true, so the case of the letters does not matter, while the number 1
        // reads as false.
        assertTrue(new JsonPrimitive("TRUE").getAsBoolean());
        assertFalse(new JsonPrimitive(1).getAsBoolean());
        assertEquals("2.5", new JsonPrimitive(2.5).getAsString());
        assertEquals("true", new JsonPrimitive(true).getAsString());
    }

    @Test
    public void printsNestedElementsAsJson() {
        JsonObject inner = new JsonObject();
        inner.add("d", new JsonPrimitive(2.5));
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(true));
        array.add(null);
        array.add(new JsonPrimitive("x\"y"));
        JsonObject object = new JsonObject();
        object.add("a", new JsonPrimitive(1));
        object.add("b", array);
        object.add("c", inner);
        object.add("e", null);

        // Output has no spaces, keeps insertion order, escapes the inner quote and prints null
        // entries as null.
        assertEquals("{\"a\":1,\"b\":[true,null,\"x\\\"y\"],\"c\":{\"d\":2.5},\"e\":null}", object.toString());
        assertEquals("null", JsonNull.INSTANCE.toString());
    }

    @Test
    public void adapterBuildsATreeAndReadsNullSafely() throws IOException {
        JsonObject tree = POINT.toJsonTree(new int[] {7}).getAsJsonObject();
        // The float 1.5f prints as 1.5.
        assertEquals("{\"x\":7,\"tags\":[\"a\",true,1.5,null]}", tree.toString());
        assertEquals(new JsonPrimitive(7), tree.entrySet().iterator().next().getValue());

        TypeAdapter<int[]> safe = POINT.nullSafe();
        // nullSafe returns null for a null token and hands any other value to POINT's read.
        JsonReader reader = new JsonReader(new StringReader("[null,5]"));
        reader.beginArray();
        assertNull(safe.read(reader));
        assertEquals(5, safe.read(reader)[0]);

        StringWriter out = new StringWriter();
        // Writing null through the wrapper prints null, and the tree form of null is the shared
        // JsonNull.INSTANCE.
        safe.write(new JsonWriter(out), null);
        assertEquals("null", out.toString());
        assertSame(JsonNull.INSTANCE, safe.toJsonTree(null));
    }
}
