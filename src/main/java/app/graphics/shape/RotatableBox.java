/*
 * Keeps an axis-aligned box in floating-point coordinates and turns it into an OpenGL ES
 * orthographic projection, optionally rotated about the box centre. onUpdate recentres the box on
 * an optional offset source. mapPoint converts a screen pixel into a point inside the box, undoing
 * any rotation first. applyView projects the box at its own position, while applyLocalView
 * projects a box of the same size starting at the origin.
 */
package app.graphics.shape;

import engine.Offset;

import math.PointRotator;

import math.Vec2;

import engine.Container;

import engine.Drawable;

import glutil.GlUtil;

import javax.microedition.khronos.opengles.GL10;

public class RotatableBox implements Drawable {
    /**
     * Scratch point shared by every instance and overwritten on each rotated mapPoint call.
     */
    protected static final float[] TEMP_POINT = new float[2];
    private Offset offset;
    protected int insetLeft;
    protected int insetTop;
    protected int insetRight;
    protected int insetBottom;
    private float nearPlane = -1.0f;
    private float farPlane = 1.0f;
    protected float rotation = 0.0f;
    protected float pivot = 0.0F;
    private float left;
    private float right;
    private float bottom;
    private float top;

    /**
     * Right and top are derived by adding width and height to left and bottom.
     */
    public RotatableBox(float left, float bottom, float width, float height) {
        this.left = left;
        right = left + width;
        this.bottom = bottom;
        top = bottom + height;
    }

    private void rotateAround(GL10 gl, float x, float y, float rotation) {
        // Translate, rotate about the z axis in degrees, then translate back, so the rotation
        // turns around (x, y) instead of the origin.
        gl.glTranslatef(x, y, 0);
        gl.glRotatef(rotation, 0, 0, 1);
        gl.glTranslatef(-x, -y, 0);
    }

    /**
     * Fractions scale into the box: left 0, right 200 and texX 0.25 give x 50.
     */
    private void setMapped(Vec2 pos, float texX, float texY) {
        float left = this.getLeft();
        float right = this.getRight();
        float bottom = this.getBottom();

        float x = left + texX * (right - left);
        float y = bottom + texY * (this.getTop() - bottom);

        pos.set(x, y);
    }

    public void applyView(GL10 gl) {
        GlUtil.setProjectionMatrix(gl);
        // The box top goes into glOrthof's bottom slot and the box bottom into its top slot, so y
        // grows downward on screen.
        gl.glOrthof(this.getLeft(), this.getRight(), this.getTop(), this.getBottom(), this.nearPlane, this.farPlane);
        if(this.rotation != 0) {
            this.rotateAround(gl, this.centerX(), this.centerY(), this.rotation);
        }
    }

    public void onDraw(GL10 gl) {

    }

    @Override
    public void onUpdate(float delta) {
        this.applyOffset();
    }

    public void move(float dx, float dy) {
        // The arguments are a target centre, not a delta. A box from left 0 to right 100 moved
        // with dx 80 shifts by 30, so it spans 30 to 130 and is centred on 80.
        dx = dx - this.centerX();
        dy = dy - this.centerY();

        this.left += dx; this.right += dx;
        this.bottom += dy; this.top += dy;
    }

    public void setInsets(int left, int top, int right, int bottom) {
        this.insetLeft = left; this.insetTop = top;
        this.insetRight = right; this.insetBottom= bottom;
    }

    public void applyOffset() {
        // With no offset source the box stays where it is.
        if(this.offset != null) {
            float[] off = this.offset.getOffset();
            this.move(off[0], off[1]);
        }
    }

    public void mapPoint(Vec2 vec2, int screenWidth, int screenHeight) {
        float texX, texY;

        // Rotation is compared as exact degrees. 0 and 180 skip PointRotator, and 180 mirrors both
        // fractions, so x 200 on an 800-pixel screen gives texX 0.75.
        if(this.rotation == 0) {
            texX = vec2.getX() / screenWidth;
            texY = vec2.getY() / screenHeight;
        } else if(this.rotation == 180) {
            texX = 1.0f - (vec2.getX() / screenWidth);
            texY = 1.0f - (vec2.getY() / screenHeight);
        } else {
            TEMP_POINT[0] = vec2.getX(); TEMP_POINT[1] = vec2.getY();
            // Rotates about the screen centre. The halves use integer division, so odd sizes round
            // down.
            PointRotator.rotate(TEMP_POINT, this.rotation, screenWidth / 2, screenHeight / 2);
            texX = TEMP_POINT[0] / screenWidth;
            texY = TEMP_POINT[1] / screenHeight;
        }

        this.setMapped(vec2, texX, texY);
    }

    public float centerX() {
        return this.left + (this.right - this.left) * .5f;
    }

    public float centerY() {
        return this.bottom + (this.top - this.bottom) * .5f;
    }

    public Container getParent() {
        return null;
    }

    public float getHeight() {
        return this.top - this.bottom;
    }

    public float getRight() {
        return this.right;
    }

    public float getTop() {
        return this.top;
    }

    public float getLeft() {
        return this.left;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getWidth() {
        return this.right - this.left;
    }

    public boolean isClipped() {
        return false;
    }

    public void applyLocalView(GL10 gl) {
        GlUtil.setProjectionMatrix(gl);
        float scrW = this.getWidth(), scrH = this.getHeight();
        // Same downward y as applyView, but spanning 0 to the box size, with rotation around the
        // middle of that local area.
        gl.glOrthof(0, scrW, scrH, 0, this.nearPlane, this.farPlane);
        if(this.rotation != 0) {
            this.rotateAround(gl, scrW * .5f, scrH * .5f, this.rotation);
        }
    }
}
