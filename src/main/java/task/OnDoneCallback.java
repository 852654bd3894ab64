package task;

/**
 * Called when a piece of work is done.
 */
public interface OnDoneCallback {
    void onDone();
}
