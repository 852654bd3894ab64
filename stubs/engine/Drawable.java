// Stand-in for the game engine's drawable (the engine is outside code, not rebuilt): updated each
// frame with the time since the last one.
package engine;

public interface Drawable {
    void onUpdate(float delta);
}
