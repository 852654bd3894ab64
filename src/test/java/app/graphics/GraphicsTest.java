package app.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;

import app.gl.buffers.GlBufferManager;
import app.graphics.buffer.TexturedQuadBuffer;
import app.graphics.shape.RotatableBox;
import gl.RecordingGl;
import math.Vec2;
import shape.Rectangle;

public class GraphicsTest {

    private static final float L = 1, T = 2, R = 3, B = 4;

    private static float[] corners(boolean flipX, boolean flipY) throws Exception {
        GlBufferManager.setInstance(new GlBufferManager());
        TexturedQuadBuffer quad = new TexturedQuadBuffer(new Rectangle(L, T, R, B), GL11.GL_STATIC_DRAW, false);
        for (String name : new String[] {"flipX", "flipY"}) {
            Field field = TexturedQuadBuffer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(quad, name.equals("flipX") ? flipX : flipY);
        }
        quad.updateBuffer();
        IntBuffer stored = quad.getStore().buffer;
        float[] values = new float[8];
        for (int i = 0; i < 8; i++) {
            values[i] = Float.intBitsToFloat(stored.get(i));
        }
        return values;
    }

    @Test
    public void quadCornersFollowTheFourFlipCases() throws Exception {
        assertArrayEquals(new float[] {L, T, L, B, R, T, R, B}, corners(false, false), 0);
        assertArrayEquals(new float[] {R, T, R, B, L, T, L, B}, corners(true, false), 0);
        assertArrayEquals(new float[] {L, B, L, T, R, B, R, T}, corners(false, true), 0);
        assertArrayEquals(new float[] {R, B, R, T, L, B, L, T}, corners(true, true), 0);
    }

    private static RotatableBox box(float degrees) {
        return new RotatableBox(0, 0, 200, 100) {
            {
                this.rotation = degrees;
            }
        };
    }

    @Test
    public void boxEdgesMoveToANewCentre() {
        RotatableBox box = new RotatableBox(10, 20, 100, 50);
        assertEquals(110, box.getRight(), 0);
        assertEquals(70, box.getTop(), 0);
        box.move(80, 60);
        assertEquals(30, box.getLeft(), 0);
        assertEquals(35, box.getBottom(), 0);
        assertEquals(60, box.centerY(), 0);
    }

    @Test
    public void mapPointTurnsScreenPixelsIntoBoxCoordinatesPerRotation() {
        Vec2 point = new Vec2(270, 270);
        box(0).mapPoint(point, 1080, 1080);
        assertEquals(50, point.getX(), 0.001);
        assertEquals(25, point.getY(), 0.001);

        point.set(270, 270);
        box(180).mapPoint(point, 1080, 1080);
        assertEquals(150, point.getX(), 0.001);
        assertEquals(75, point.getY(), 0.001);

        point.set(270, 540);
        box(90).mapPoint(point, 1080, 1080);
        assertEquals(100, point.getX(), 0.001);
        assertEquals(25, point.getY(), 0.001);
    }

    @Test
    public void viewsSetAnOrthographicProjection() {
        RecordingGl gl = new RecordingGl();
        box(0).applyView(gl.gl);
        assertEquals(List.of("glMatrixMode " + GL10.GL_PROJECTION, "glLoadIdentity",
                "glOrthof 0.0 200.0 100.0 0.0 -1.0 1.0"), gl.calls);

        gl.calls.clear();
        box(90).applyLocalView(gl.gl);
        assertEquals(List.of("glMatrixMode " + GL10.GL_PROJECTION, "glLoadIdentity",
                "glOrthof 0.0 200.0 100.0 0.0 -1.0 1.0", "glTranslatef 100.0 50.0 0.0",
                "glRotatef 90.0 0.0 0.0 1.0", "glTranslatef -100.0 -50.0 0.0"), gl.calls);
    }
}
