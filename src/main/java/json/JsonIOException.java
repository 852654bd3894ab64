package json;

/**
 * This exception is raised when Gson was unable to read an input stream or write to one.
 */
public final class JsonIOException extends RuntimeException {

    /**
     * This is unchecked, so callers need not declare it. The cause keeps the underlying I/O error.
     */
    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
