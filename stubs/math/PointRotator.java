// Stand-in for the game engine's point rotation helper (the engine is outside code, not rebuilt):
// rotates a point about a centre by the given degrees.
package math;

public final class PointRotator {
    private PointRotator() {
    }

    public static void rotate(float[] point, float degrees, float centerX, float centerY) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double x = point[0] - centerX;
        double y = point[1] - centerY;
        point[0] = (float) (centerX + x * cos - y * sin);
        point[1] = (float) (centerY + x * sin + y * cos);
    }
}
