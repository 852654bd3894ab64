// Stand-in for the game engine's container of drawables (the engine is outside code, not rebuilt).
package engine;

public interface Container {
}
