package json;

/**
 * A class representing a Json {@code null} value.
 */
public final class JsonNull extends JsonElement {
    /**
     * Singleton for JsonNull.
     */
    public static final JsonNull INSTANCE = new JsonNull();

    /**
     * The constructor is private, so INSTANCE stays the only JsonNull.
     */
    private JsonNull() {
    }
}
