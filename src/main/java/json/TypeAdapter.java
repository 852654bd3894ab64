package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import tree.JsonTreeWriter;

import java.io.IOException;

/**
 * Converts between Java objects of type T and JSON; subclasses supply read and write, and the tree
 * and null-safe forms are built on top of them.
 */
public abstract class TypeAdapter<T> {

    /**
     * Converts {@code value} to a JSON document and writes it to {@code out}.
     *
     * @param value the Java object to convert.
     */
    public abstract void write(JsonWriter out, T value) throws IOException;

    /**
     * Converts {@code value} to a JSON tree.
     *
     * @param value the Java object to convert.
     */
    public final JsonElement toJsonTree(T value) {
        try {
            // The tree writer collects the output as a JsonElement instead of text; any
            // IOException is wrapped in the unchecked JsonIOException.
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /**
     * Converts the JSON document in {@code in} to a Java object.
     *
     * @return the converted Java object.
     */
    public abstract T read(JsonReader in) throws IOException;

    /**
     * Returns a type adapter which works exactly like this type adapter but
     * handles nulls.
     */
    public final TypeAdapter<T> nullSafe() {
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                // The null token is consumed with nextNull before returning, so the reader ends up
                // past it just as a real read would leave it.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(in);
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // A null value is written as JSON null without calling the wrapped adapter, so
                // that adapter never receives null.
                if (value == null) {
                    out.nullValue();
                    return;
                }
                TypeAdapter.this.write(out, value);
            }
        };
    }
}
