package scene;

/**
 * The match-3 progress and targets. Time attack (mode 1) plays level against scoreTargets. Classic
 * (mode 2) plays timedStage with timedScore coins against timedTargets; classicLevel and
 * classicCoins are that progress as saved. The new mode (mode 0) plays classicStage, clearing
 * classicCount of classicTarget cells (computeTarget), shown as levelProgress of
 * levelProgressTarget; newModeLevel is that level as saved.
 */
public class GameState {
    /** Coins to collect in each classic level. */
    public static final int[] levelCoinTargets = {100, 150, 200, 250, 300, 400, 500, 600, 800, 1000};
    /** The classic levels' coin targets, as the game screen reads them. */
    public static final int[] timedTargets = levelCoinTargets;
    /** Coins to collect in each time attack level before the time is up. */
    public static final int[] scoreTargets = {50, 70, 90, 110, 130, 150, 180, 210, 240, 270, 300, 350};
    /** Seconds that each time attack level lasts. */
    public static int levelSeconds = 60;

    /**
     * Counts from 1. LevelGridAdapter sets it from 1 to scoreTargets.length.
     */
    public static int level = 1;

    public static int classicLevel = 1;
    public static int classicCoins = 0;
    public static int timedStage = 1;
    public static int timedScore = 0;

    /**
     * There are 30 levels, so computeTarget takes indexes 0 to 29.
     */
    public static final int newModeLevelCount = 30;
    public static int newModeLevel = 1;
    public static int classicStage = 1;
    public static int classicTarget = 0;
    public static int classicCount = 0;
    public static int levelProgress = 0;
    public static int levelProgressTarget = 1;

    /** Cells to clear in the new mode's level of this index (0 for the first). */
    public static int computeTarget(int stageIndex) {
        // For example, index 0 needs 15 cells and index 29 needs 160.
        return 15 + 5 * stageIndex;
    }
}
