// Stand-in for the match-3 engine's entity (the engine is outside code, not rebuilt): position,
// size, scale, rotation, colour, visibility and children, and the modifiers that run on it. It
// draws nothing.
package entity;

import java.util.ArrayList;
import java.util.List;

import core.Modifier;

public class GameEntity {
    private float x;
    private float y;
    private float width;
    private float height;
    private float scale = 1f;
    private float rotation;
    private final float[] color = {1f, 1f, 1f};
    private boolean visible = true;
    private final List<GameEntity> children = new ArrayList<>();
    private final List<Modifier<GameEntity>> modifiers = new ArrayList<>();

    public GameEntity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setColor(float red, float green, float blue) {
        color[0] = red;
        color[1] = green;
        color[2] = blue;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public synchronized void attachChild(GameEntity child) {
        children.add(child);
    }

    public synchronized boolean detachChild(GameEntity child) {
        return children.remove(child);
    }

    public synchronized List<GameEntity> getChildren() {
        return new ArrayList<>(children);
    }

    public synchronized void registerModifier(Modifier<GameEntity> modifier) {
        modifiers.add(modifier);
    }

    /** Runs the modifiers, dropping finished ones, then updates the children. */
    public void onUpdate(float seconds) {
        List<Modifier<GameEntity>> running;
        synchronized (this) {
            running = new ArrayList<>(modifiers);
        }
        for (Modifier<GameEntity> modifier : running) {
            modifier.onUpdate(seconds, this);
            if (modifier.isFinished()) {
                synchronized (this) {
                    modifiers.remove(modifier);
                }
            }
        }
        for (GameEntity child : getChildren()) {
            child.onUpdate(seconds);
        }
    }
}
