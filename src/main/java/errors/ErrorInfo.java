package errors;

/**
 * An error's code and its description.
 */
public final class ErrorInfo {
    /**
     * Both fields are set once in the constructor.
     */
    public final int code;
    public final String description;

    public ErrorInfo(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
