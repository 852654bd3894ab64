/*
 * Serialises a JsonElement tree to a Gson JsonWriter by walking it recursively. Each element is
 * written as a JSON null, a primitive, an array or an object, and arrays and objects recurse into
 * their children.
 */
package internal;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import json.JsonElement;
import json.JsonPrimitive;

/**
 * Writes a tree of {@link JsonElement}s to a {@link JsonWriter}.
 */
public final class Streams {

    private Streams() {
    }

    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        // A Java null and a JsonNull both become a JSON null, so callers may pass either one.
        if (element == null || element.isJsonNull()) {
            writer.nullValue();
        } else if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            // Numbers are checked first and booleans next. Any other primitive is written as its
            // string value.
            if (primitive.isNumber()) {
                writer.value(primitive.getAsNumber());
            } else if (primitive.isBoolean()) {
                writer.value(primitive.getAsBoolean());
            } else {
                writer.value(primitive.getAsString());
            }
        } else if (element.isJsonArray()) {
            writer.beginArray();
            for (JsonElement e : element.getAsJsonArray()) {
                write(e, writer);
            }
            writer.endArray();
        } else {
            writer.beginObject();
            // Each entry writes its name before its value, because JsonWriter needs a name before
            // any value inside an object.
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                writer.name(e.getKey());
                write(e.getValue(), writer);
            }
            writer.endObject();
        }
    }
}
