/*
 * Turns touch and key events into game actions. Touch positions are converted from screen pixels
 * into grid cells and tested against the buttons for the current game state, and the press and
 * release points form a swipe whose angle picks a direction. touchDown records the press point and
 * presses buttons. touchUp records the release point and then moves the circle, fires a button
 * action or, once the foreground reports done, treats the gesture as a swipe that restarts. Keys
 * give the same moves plus reset, back and a debug toggle; every handler returns false, so no
 * event is marked as consumed.
 */
package game.swipe;

import app.ui.actors.SpriteActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import config.Config;
import app.game.GameWorld;

public class GameInput implements InputProcessor {

        private GameWorld game;
        /**
         * Both points hold cell coordinates, not pixels, and are reused on every touch; the
         * pointer index is ignored, so with several fingers the latest press overwrites the
         * earlier one.
         */
        private Vector2 downPoint;
        private Vector2 upPoint;
        private int activePointer = 0;
        /**
         * Pixels per grid cell; screen coordinates are divided by these, so they must be nonzero.
         */
        private float cellWidth;
        private float cellHeight;
        private int lastAngle;

        public GameInput(GameWorld game, float cellWidth, float cellHeight) {
            this.game = game;
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            downPoint = new Vector2();
            upPoint = new Vector2();
        }

        /**
         * Returns the swipe angle in degrees (0..359, counter-clockwise from the right),
         * or -1 if the swipe is shorter than the threshold.
         */
        public static int swipeDirection(Vector2 downPoint, Vector2 upPoint, int threshold) {
            double degree;
            // Y is taken as down minus up, the reverse of X, so with rows that grow upward a swipe
            // toward the top of the screen gives a negative deltaY and an angle near 270, which
            // the callers treat as up.
            float deltaY = downPoint.y - upPoint.y;
            float deltaX = upPoint.x - downPoint.x;
            double rad = Math.atan2(deltaY, deltaX);
            degree = Math.toDegrees(rad);
            // atan2 returns -180 to 180 degrees, so negatives are shifted into 0 to 360; e.g. -90
            // becomes 270.
            if (degree < 0d) {
                degree += 360d;
            }
            Vector2 swipeVector = new Vector2(deltaX, deltaY);
            // The length is in cells because both points come from toColumn and toRow; a 3-cell
            // drag against a threshold of 10 returns -1.
            if (swipeVector.len() < threshold) {
                return -1;
            }
            // The cast truncates, so 44.9 degrees becomes 44 and falls in the right-hand sector.
            return (int) degree;
        }

        @Override
        public boolean keyDown(int keycode) {
            // R rebuilds the layers, and BACK resets a running or paused game or otherwise hands
            // the press to the platform. The arrow keys move the circle as a slide would, and D
            // toggles the shared debug flag.
            if (keycode == Keys.R) {
                game.initLayers();
            } else if (keycode == Keys.BACK) {
                if (game.isRunning() || game.isPaused()) {
                    game.reset();
                } else {
                    game.platform.onBackPressed();
                }
            } else if (keycode == Keys.DPAD_RIGHT) {
                game.getCircle().moveRight(0F);
            } else if (keycode == Keys.DPAD_LEFT) {
                game.getCircle().moveLeft(0F);
            } else if (keycode == Keys.DPAD_DOWN) {
                game.getCircle().moveDown(0F);
            } else if (keycode == Keys.DPAD_UP) {
                game.getCircle().moveUp(0F);
            } else if (keycode == Keys.D) {
                Config.debugMode = !Config.debugMode;
            }

            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }

        @Override
        public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Buttons only receive a press here; their action fires in touchUp when release is
            // called on the same button.
            int column = toColumn(x);
            int row = toRow(y);
            // Only the set for the current state is pressed: the top buttons in the menu, the
            // pause button while running, the bottom buttons after game over.
            if (game.isMenu()) {
                for (int i = 0; i < game.getForeground().getTopButtons().size(); i++) {
                    ((SpriteActor) game.getForeground().getTopButtons().get(i)).press(column, row);
                }
            } else if (game.isRunning()) {
                game.getPauseButton().press(column, row);
            } else if (game.isGameOver()) {
                for (int i = 0; i < game.getForeground().getBottomButtons().size(); i++) {
                    ((SpriteActor) game.getForeground().getBottomButtons().get(i)).press(column, row);
                }
            }
            // The press point is stored in every state, so touchUp can measure a swipe whatever
            // screen was showing.
            downPoint.set(column, row);
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            int column = toColumn(x);
            int row = toRow(y);
            // Set before any branch, since both handleSlide and onSwipe read it.
            upPoint.set(column, row);
            if (game.isRunning()) {
                // The slide is handled before the pause check, so a release on the pause button
                // still moves the circle if the drag covered at least 10 cells.
                handleSlide();
                if (game.getPauseButton().release(column, row)) {
                    game.pause();
                }
                return false;
            } else if (game.isMenu()) {
                // Buttons are tested in the order 0, 2, 3, 1, and the first release that returns
                // true wins, so one release fires at most one menu action.
                if (((SpriteActor) game.getForeground().getTopButtons().get(0)).release(column, row)) {
                    game.getForeground().restart();
                    if (Assets.isAdsEnabled()) {
                        game.platform.showAd();
                    } else {
                        game.platform.showAd();
                    }
                } else if (((SpriteActor) game.getForeground().getTopButtons().get(2)).release(column, row)) {
                    game.platform.showLeaderboards();
                } else if (((SpriteActor) game.getForeground().getTopButtons().get(3)).release(column, row)) {
                    game.platform.shareText(Config.shareMessage);
                } else if (((SpriteActor) game.getForeground().getTopButtons().get(1)).release(column, row)) {
                    game.platform.showAchievements();
                }
                // While the foreground is not done the gesture ends here; once it is done, control
                // falls through to onSwipe.
                if (!game.getForeground().done) {
                    return false;
                }
            } else if (game.isGameOver()) {
                // Bottom button 0 restarts, 1 returns to the menu and 2 shares the configured
                // message, tested in that order.
                if (((SpriteActor) game.getForeground().getBottomButtons().get(0)).release(column, row)) {
                    game.getForeground().restart();
                } else if (((SpriteActor) game.getForeground().getBottomButtons().get(1)).release(column, row)) {
                    game.getForeground().exitToMenu();
                } else if (((SpriteActor) game.getForeground().getBottomButtons().get(2)).release(column, row)) {
                    game.platform.shareText(Config.shareMessage);
                }
                if (!game.getForeground().done) {
                    return false;
                }
            } else {
                // Any state other than running, menu or game over lands here; a tap resumes a
                // paused game and never reaches onSwipe.
                if (game.isPaused()) {
                    game.resume();
                }
                return false;
            }

            // Reached only from the menu or game over, once the foreground is done.
            onSwipe();
            return false;
        }

        private int toColumn(int screenX) {
            // Truncation maps pixels to cells: with cellWidth 20, x 45 gives 45 / 20 = 2.25, so
            // column 2.
            return (int) ((float) screenX / cellWidth);
        }

        private int toRow(int screenY) {
            // Rows count up from the bottom, because screen y grows downward and is subtracted
            // from game.height; with height 10, cellHeight 20 and y 45, 10 - 2.25 = 7.75 gives row
            // 7.
            return (int) (game.height - ((float) screenY / cellHeight));
        }

        private void onSwipe() {
            // Menu and game-over swipes need 30 cells, three times the in-game threshold, and
            // every sector restarts and clicks alike. The -1 from a shorter drag matches no
            // sector, so nothing happens.
            int direction = swipeDirection(downPoint, upPoint, 30);
            lastAngle = direction;
            // Sectors are 90 degrees wide, centred on 0, 90, 180 and 270. A boundary goes to the
            // branch tested first, so 45 is down, 135 and 225 are left, and 315 is right.
            if (direction >= 315 || (direction < 45 && direction >= 0)) {
                //right
                game.getForeground().restart();
                Assets.clickSound.play();
            } else if (direction >= 45 && direction < 135) {
                //DOWN
                game.getForeground().restart();
                Assets.clickSound.play();
            } else if (direction <= 225 && direction >= 135) {
                //LEFT
                game.getForeground().restart();
                Assets.clickSound.play();
            } else if (direction >= 225 && direction < 315) {
                //UP
                game.getForeground().restart();
                Assets.clickSound.play();
            }
        }

        private void handleSlide() {
            // During play a 10-cell drag is enough; the same sectors as onSwipe pick the move, and
            // -1 again matches none.
            int direction = swipeDirection(downPoint, upPoint, 10);
            lastAngle = direction;
            if (direction >= 315 || (direction < 45 && direction >= 0)) {
                Gdx.app.log("Slide", "Right");
                game.getCircle().moveRight(0F);
            } else if (direction >= 45 && direction < 135) {
                Gdx.app.log("Slide", "Down");
                game.getCircle().moveDown(0F);
            } else if (direction <= 225 && direction >= 135) {
                Gdx.app.log("Slide", "Left");
                game.getCircle().moveLeft(0F);
            } else if (direction >= 225 && direction < 315) {
                Gdx.app.log("Slide", "Up");
                game.getCircle().moveUp(0F);
            }
        }

}
