package app.errors;

/**
 * The default Transition.
 */
public final class DefaultTransition implements Transition {
}
