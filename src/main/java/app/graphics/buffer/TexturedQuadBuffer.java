package app.graphics.buffer;

import app.gl.buffers.ManagedGlBuffer;

import glutil.BufferStore;

import shape.Rectangle;

/**
 * Eight ints hold four (x, y) corners as raw float bits.
 */
public class TexturedQuadBuffer extends ManagedGlBuffer {
    protected final Rectangle rect;
    private boolean flipX, flipY;

    public TexturedQuadBuffer(Rectangle rect, int target, boolean autoLoad) {
        super(8, target, autoLoad);
        this.rect = rect;
    }

    /**
     * Synchronized so that reading the rectangle and flags and filling data happen as one step.
     */
    public synchronized void updateBuffer() {
        Rectangle r = this.rect;
        // Raw bits carry the float values into the int array unchanged.
        int left =  Float.floatToRawIntBits(r.getLeft()),
            top =  Float.floatToRawIntBits(r.getTop()),
            right = Float.floatToRawIntBits(r.getRight()),
            bottom = Float.floatToRawIntBits(r.getBottom());
        int[] data = this.data;

        // Every branch writes two corners on one vertical edge and then two on the other: flipX
        // swaps left and right, flipY swaps top and bottom.
        if(this.flipY) {
            if(this.flipX) { // flip X and Y
                data[0] = right;  data[1] = bottom; // bottom right
                data[2] = right;  data[3] = top; // top right
                data[4] = left;   data[5] = bottom; // bottom left
                data[6] = left;   data[7] = top; // top left
            } else { // flip Y
                data[0] = left;  data[1] = bottom; // bottom left
                data[2] = left;  data[3] = top; // top left
                data[4] = right;   data[5] = bottom; // bottom right
                data[6] = right;   data[7] = top; // top right
            }
        } else if(this.flipX) { // flip X
            data[0] = right;  data[1] = top; // top right
            data[2] = right;  data[3] = bottom; // bottom right
            data[4] = left;   data[5] = top; // top left
            data[6] = left;   data[7] = bottom; // bottom left
        } else { // don't alter texture mapping
            data[0] = left;  data[1] = top; // top left
            data[2] = left;  data[3] = bottom; // bottom left
            data[4] = right;   data[5] = top; // top right
            data[6] = right;   data[7] = bottom; // bottom right
        }

        // The new corners are written to the store, then the base class is told the contents
        // changed.
        BufferStore model = this.store;
        model.bind(0);
        model.write(data);
        model.bind(0);
        super.invalidate();
    }
}
