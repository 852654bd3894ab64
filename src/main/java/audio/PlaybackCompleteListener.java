package audio;

/**
 * Told on the main thread when AudioPlayer has played to the end.
 */
public interface PlaybackCompleteListener {
    /**
     * Runs on the main thread, so it may touch views directly.
     */
    void onComplete();
}
