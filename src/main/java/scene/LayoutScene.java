package scene;

import android.content.Context;

import engine.GameEngine;
import games.candyegg.MainGameActivity;
import metrics.ScreenMetrics;
import stage.Stage;

/**
 * Class to manage computing of stage layout.
 *
 */
public class LayoutScene extends BaseScene {

  /**
   * Compute layout dimensions and other relevant metrics based
   * on screen width / height and margins.
   */
  public void computeLayout() {
    int availableWidth = ScreenMetrics.width - ScreenMetrics.getSideMargin();
    int availableHeight =
        ScreenMetrics.height - (int)ScreenMetrics.getTopBarHeight()
        - (int)ScreenMetrics.getBottomBarHeight();

    // The cell size comes from the shorter side so that 7 cells fit both ways; for example 700 by
    // 900 gives cells of 100.
    int cellDimension = availableWidth < availableHeight
        ? availableWidth / 7
        : availableHeight / 7;

    ScreenMetrics.cellWidth = cellDimension;
    ScreenMetrics.cellHeight = cellDimension;
    ScreenMetrics.gridColumns = 7;
    ScreenMetrics.gridRows = 7;

    int gridWidth = (7 * ScreenMetrics.cellWidth);
    // This uses the column count as the row count, which holds only while both are 7.
    int gridHeight = ScreenMetrics.gridColumns * ScreenMetrics.cellHeight;

    // Any space left over is split evenly, so the grid is centred on each axis.
    ScreenMetrics.gridLeft = (availableWidth - gridWidth) / 2;
    ScreenMetrics.gridTop =
        (int)ScreenMetrics.getTopBarHeight() + (availableHeight - gridHeight) / 2;
  }

  /**
   * Store the engine, context and activity for this stage.
   */
  public void init(GameEngine engine, Context context) {
    this.gameEngine = engine;
    this.context = context;
    activity = ((MainGameActivity)context);
  }

  /**
   * Store the layer and compute the layout.
   */
  public void setup(Stage layer) {
    this.layer = layer;
    computeLayout();
  }
}
