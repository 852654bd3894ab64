// Stand-in for the game engine's container of drawables (the engine is outside code, not rebuilt).
package v6;

public interface Container {
}
