/*
 * Lists the phases that GameWorld stores as its current state and tests through its is-methods.
 */
package app.game;

public enum GameState {
    RUNNING, MENU, PAUSE, TUTORIAL, TRANSITION, GAMEOVER
}
