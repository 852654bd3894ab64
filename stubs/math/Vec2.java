// Stand-in for the game engine's 2D vector (the engine is outside code, not rebuilt).
package math;

public class Vec2 {
    private float x;
    private float y;

    public Vec2(float x, float y) {
        set(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
