package tree;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;

/**
 * A {@link JsonWriter} whose output is a {@link JsonElement} tree, read back with {@link #get()}.
 */
public final class JsonTreeWriter extends JsonWriter {
    private static final Writer UNWRITABLE_WRITER = new Writer() {
        @Override
        public void write(char[] buffer, int offset, int counter) {
            throw new AssertionError();
        }

        @Override
        public void flush() {
            throw new AssertionError();
        }

        @Override
        public void close() {
            throw new AssertionError();
        }
    };

    /** The JsonArrays and JsonObjects under modification, outermost to innermost. */
    private final List<JsonElement> stack = new ArrayList<JsonElement>();

    /** The name for the next JSON object value. If non-null, the top of the stack is a JsonObject. */
    private String pendingName;

    /** The JSON element constructed by this writer. */
    private JsonElement product = JsonNull.INSTANCE;

    public JsonTreeWriter() {
        super(UNWRITABLE_WRITER);
    }

    /**
     * Returns the top level object produced by this writer.
     */
    public JsonElement get() {
        if (!stack.isEmpty()) {
            throw new IllegalStateException("Expected one JSON element but was " + stack);
        }
        return product;
    }

    private JsonElement peek() {
        return stack.get(stack.size() - 1);
    }

    private void put(JsonElement value) {
        if (pendingName != null) {
            ((JsonObject) peek()).add(pendingName, value);
            pendingName = null;
        } else if (stack.isEmpty()) {
            product = value;
        } else {
            ((JsonArray) peek()).add(value);
        }
    }

    @Override
    public JsonWriter beginArray() {
        JsonArray array = new JsonArray();
        put(array);
        stack.add(array);
        return this;
    }

    @Override
    public JsonWriter endArray() {
        if (stack.isEmpty() || pendingName != null || !(peek() instanceof JsonArray)) {
            throw new IllegalStateException();
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    @Override
    public JsonWriter beginObject() {
        JsonObject object = new JsonObject();
        put(object);
        stack.add(object);
        return this;
    }

    @Override
    public JsonWriter endObject() {
        if (stack.isEmpty() || pendingName != null || !(peek() instanceof JsonObject)) {
            throw new IllegalStateException();
        }
        stack.remove(stack.size() - 1);
        return this;
    }

    @Override
    public JsonWriter name(String name) {
        if (stack.isEmpty() || pendingName != null || !(peek() instanceof JsonObject)) {
            throw new IllegalStateException();
        }
        pendingName = name;
        return this;
    }

    @Override
    public JsonWriter value(String value) {
        put(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter nullValue() {
        put(JsonNull.INSTANCE);
        return this;
    }

    @Override
    public JsonWriter value(boolean value) {
        put(new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter value(Boolean value) {
        put(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter value(double value) {
        put(new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter value(float value) {
        put(new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter value(long value) {
        put(new JsonPrimitive(value));
        return this;
    }

    @Override
    public JsonWriter value(Number value) {
        put(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
