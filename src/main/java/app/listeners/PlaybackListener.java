/*
 * Callback contract for progress updates from a media source of type T, with a nested listener for
 * playback errors.
 */
package app.listeners;

import events.BaseListener;
import media.Media;

public interface PlaybackListener<T extends Media> extends BaseListener {

    void onProgress(T source, int position, int duration);

    interface ErrorListener<T extends Media> extends BaseListener.BaseErrorListener {

        void onError(PlaybackListener<T> listener, T source, Throwable error);
    }
}
