package events;

/**
 * Base of the event listeners.
 */
public interface BaseListener {

    /** Base of the listeners that are told of errors. */
    interface BaseErrorListener extends BaseListener {
    }
}
