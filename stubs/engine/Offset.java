// Stand-in for the game engine's offset source (the engine is outside code, not rebuilt): a point
// that a view follows.
package engine;

public interface Offset {
    float[] getOffset();
}
