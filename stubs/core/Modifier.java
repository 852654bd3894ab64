// Stand-in for the match-3 engine's modifier (the engine is outside code, not rebuilt): a change
// that runs on an item over time, updated each frame.
package core;

public interface Modifier<T> {
    /** Advances by seconds; returns the seconds left over once it has finished. */
    float onUpdate(float seconds, T item);

    boolean isFinished();

    void reset();
}
