/*
 * Four priority constants, each holding a fixed integer level from 3 down to 0.
 */
package app.priority;

public enum Priority {
    NORMAL(3),
    UI(2),
    GAME(1),
    FASTEST(0);

    private final int level;

    Priority(int level) {
        this.level = level;
    }

}
