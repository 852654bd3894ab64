package json;

import com.google.gson.stream.JsonWriter;

import internal.Streams;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A class representing an element of Json. It could either be a {@link JsonObject}, a {@link JsonArray},
 * a {@link JsonPrimitive} or a {@link JsonNull}.
 */
public abstract class JsonElement {

    /**
     * Returns the array for this element.
     *
     * @return the array for this element.
     * @throws IllegalStateException if this element is not an array.
     */
    public JsonArray getAsJsonArray() {
        // The type checks use instanceof, so each getAs method accepts any subclass of the
        // requested type and fails with IllegalStateException otherwise.
        if (isJsonArray()) {
            return (JsonArray) this;
        }

        // The message embeds this element through toString, which serializes the whole tree, so a
        // large element gives an equally large message.
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    /**
     * Returns the object for this element
     *
     * @return the object for this element
     * @throws IllegalStateException if this element is not an object.
     */
    public JsonObject getAsJsonObject() {
        if (isJsonObject()) {
            return (JsonObject) this;
        }

        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    /**
     * Returns the primitive representation for this element
     *
     * @return the primitive representation for this element
     * @throws IllegalStateException if this element is not a primitive.
     */
    public JsonPrimitive getAsJsonPrimitive() {
        if (isJsonPrimitive()) {
            return (JsonPrimitive) this;
        }

        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    /**
     * Provides check for verifying if this element is an array or not.
     *
     * @return true if this element is of type {@link JsonArray}, false otherwise.
     */
    public boolean isJsonArray() {
        return this instanceof JsonArray;
    }

    /**
     * Provides check for verifying if this element represents JSON null.
     *
     * @return true if this element is of type {@link JsonNull}, false otherwise.
     */
    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    /**
     * Provides check for verifying if this element is an object or not.
     *
     * @return true if this element is of type {@link JsonObject}, false otherwise.
     */
    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    /**
     * Provides check for verifying if this element is a primitive or not.
     *
     * @return true if this element is of type {@link JsonPrimitive}, false otherwise.
     */
    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    @Override
    public String toString() {
        // Output goes to an in-memory StringWriter, so an IOException is not expected here; one is
        // rethrown unchecked as AssertionError rather than declared on toString.
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            // Lenient mode is set before writing so that this element's JSON is produced through
            // the writer's lenient path.
            jsonWriter.setLenient(true);
            Streams.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
