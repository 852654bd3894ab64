package app.errors;

/**
 * The helper that ThrowableUtil creates.
 */
public interface Transition {
}
