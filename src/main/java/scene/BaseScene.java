/*
 * Holds the engine, stage layer, context and activity fields that scene subclasses fill in through
 * their own setup methods.
 */
package scene;

import android.content.Context;

import engine.GameEngine;
import games.candyegg.MainGameActivity;
import stage.Stage;

/**
 * Base class for stage management classes.
 *
 */
public class BaseScene {

  public GameEngine gameEngine;
  public Stage layer;
  public Context context;
  public MainGameActivity activity;

}
