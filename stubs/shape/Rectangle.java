// Stand-in for the game engine's rectangle (the engine is outside code, not rebuilt): its edges.
package shape;

public class Rectangle {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Rectangle(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
