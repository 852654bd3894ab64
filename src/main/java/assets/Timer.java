package assets;

/**
 * Counts the seconds passed.
 */
public class Timer {
    private float elapsed;

    /**
     * delta is in seconds; it adds up with no reset or cap.
     */
    public void update(float delta) {
        elapsed += delta;
    }

}
