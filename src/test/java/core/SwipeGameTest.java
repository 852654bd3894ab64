/*
 * Drives GameApp end to end without a device. runHeadless starts libGDX's headless loop with
 * graphics fixed at 1080 x 1920 and an input that only stores the processor the game sets. Each
 * test then acts through onLoop, which posts work to the loop thread and blocks until the result
 * comes back, while waitUntil polls a condition there until the game's state moves. Swipes and key
 * presses go straight to the stored processor. PlatformServices is a proxy that records each call
 * into calls, which the loop thread appends to and the tests read, so both sides lock it.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.entity.ShapedSprite;
import app.game.GameWorld;
import app.game.ScreenShake;
import app.ui.actors.SpriteActor;
import game.swipe.Assets;
import gdxhost.StandInGL20;

/**
 * Runs the swipe game through libGDX's headless loop on a 1080 x 1920 screen, on the stubs' GL,
 * with an input that hands touches to the game's processor.
 */
public class SwipeGameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each platform call is stored as its name, or its name and first argument, such as
     * "submitBestScore 12"; the list's own monitor guards it, because the loop thread appends
     * while the tests read.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Read by the proxy on the loop thread; the test sets it before the round starts.
     */
    private boolean signedIn;
    private HeadlessApplication application;
    private GameApp game;

    private final PlatformServices platform = (PlatformServices) Proxy.newProxyInstance(
            PlatformServices.class.getClassLoader(), new Class<?>[] {PlatformServices.class}, (proxy, method, args) -> {
                synchronized (calls) {
                    // Only the first argument is recorded, so calls that differ only in later
                    // arguments look the same.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                }
                if (method.getName().equals("isSignedIn")) {
                    return signedIn;
                }
                // isSignedIn answers from signedIn, every other boolean method answers true, and
                // all remaining methods return null.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });

    /** Runs the game in libGDX's headless loop on a 1080 x 1920 screen, on the stubs' GL. */
    static HeadlessApplication runHeadless(GameApp game, String preferencesDirectory) throws InterruptedException {
        // Set before the application starts, so the game's create already finds GL in place.
        Gdx.gl = Gdx.gl20 = StandInGL20.create();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Preferences go under each test's temporary folder, so a best score saved in one test
        // does not carry into the next.
        config.preferencesDirectory = preferencesDirectory;
        config.updatesPerSecond = 60;
        CountDownLatch created = new CountDownLatch(1);
        HeadlessApplication application = new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                // The loop's own graphics is kept only to forward delta time, so animations
                // advance with real frames while the size stays fixed.
                MockGraphics loop = (MockGraphics) Gdx.graphics;
                Gdx.graphics = new MockGraphics() {
                    @Override
                    public int getWidth() {
                        return 1080;
                    }

                    @Override
                    public int getHeight() {
                        return 1920;
                    }

                    @Override
                    public float getDeltaTime() {
                        return loop.getDeltaTime();
                    }
                };
                // Keeps the processor the game sets, so tests can call touchDown, touchUp and
                // keyDown on it directly.
                Gdx.input = new MockInput() {
                    private InputProcessor processor;

                    @Override
                    public void setInputProcessor(InputProcessor processor) {
                        this.processor = processor;
                    }

                    @Override
                    public InputProcessor getInputProcessor() {
                        return processor;
                    }
                };
                // create runs on the loop thread; the latch lets the test thread wait until the
                // game exists before any onLoop call.
                game.create();
                created.countDown();
            }

            @Override
            public void render() {
                game.render();
            }
        }, config);
        // Setup fails if create has not finished within 20 s.
        assertTrue(created.await(20, TimeUnit.SECONDS));
        return application;
    }

    @Before
    public void setUp() throws Exception {
        game = new GameApp(platform);
        application = runHeadless(game, folder.getRoot().getPath() + "/");
    }

    @After
    public void tearDown() {
        application.exit();
    }

    /** Runs on the game loop's thread and waits for the answer. */
    static <T> T onLoop(Supplier<T> action) throws InterruptedException {
        // A one-element array carries the result out of the lambda; the latch's countDown and
        // await make that write visible to the test thread.
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            result[0] = action.get();
            done.countDown();
        });
        // Fails after 10 s, for example when the loop has stopped or the action throws on the loop
        // thread and never counts down.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        @SuppressWarnings("unchecked") T answer = (T) result[0];
        return answer;
    }

    static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
        // Polls up to 300 times at 20 ms apart, about 6 s plus each round trip, then checks once
        // more so that a timeout fails with the condition still false.
        for (int i = 0; i < 300 && !onLoop(condition); i++) {
            Thread.sleep(20);
        }
        assertTrue(onLoop(condition));
    }

    private static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** A swipe in game units from (x, y), the y axis pointing up. */
    static void swipe(float x, float y, float dx, float dy) throws InterruptedException {
        onLoop(() -> {
            // Screen y runs down from the top, so game y is flipped against the 1920-pixel height;
            // from (540, 960) a dy of 300 ends at screen y 1920 - 960 - 300 = 660.
            input().touchDown((int) x, (int) (1920 - y), 0, 0);
            input().touchUp((int) (x + dx), (int) (1920 - y - dy), 0, 0);
            return null;
        });
    }

    private GameWorld world() {
        return game.world;
    }

    private Vector2 piece() throws InterruptedException {
        return onLoop(() -> world().getCircle().getPosition());
    }

    /** A private sprite of the menu's pieces, which the game draws but does not hand out. */
    private static Sprite sprite(Object owner, Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on type itself, so type must be the
            // class that declares the field.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A ShapedSprite field is unwrapped to its Sprite, and any other value is cast to
            // Sprite.
            return field.get(owner) instanceof ShapedSprite
                    ? ((ShapedSprite) field.get(owner)).getSprite() : (Sprite) field.get(owner);
        } catch (ReflectiveOperationException e) {
            // A renamed or absent field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private void startRound() throws InterruptedException {
        // Waits for the foreground's done flag before the starting swipe, then waits for the
        // running state.
        waitUntil(() -> world().getForeground().done);
        swipe(540, 960, 300, 0);
        waitUntil(() -> world().isRunning());
    }

    @Test
    public void theMenuStartsARoundAndSwipesMoveThePieceInsideThePanel() throws InterruptedException {
        assertTrue(onLoop(() -> world().isMenu()));
        SpriteActor button = onLoop(() -> world().getForeground().getTopButtons().get(1));
        // The icon must be drawn at 0.8 of its button's horizontal scale.
        assertEquals(0.8f * button.getSprite().getScaleX(), sprite(button, SpriteActor.class, "iconSprite").getScaleX(), 1e-4f);
        startRound();
        // Gives the menu shade time to fade until its alpha reaches 0.
        Thread.sleep(200);
        assertEquals(0, onLoop(() -> sprite(world().getForeground(), app.entity.MenuGroup.class, "shade").getColor().a), 1e-3f);

        Vector2 start = piece();
        swipe(540, 960, 300, 0);
        // The piece must move right, with y unchanged to within one unit.
        waitUntil(() -> world().getCircle().getPosition().x > start.x + 50);
        Vector2 right = piece();
        assertEquals(start.y, right.y, 1);

        swipe(540, 960, 300, 0);
        // A second swipe to the right must not move the piece any further, which keeps it inside
        // the panel.
        Thread.sleep(600);
        assertEquals(right.x, piece().x, 1);
    }

    @Test
    public void touchingTheTargetScoresAndBackRightAfterLeavesTheGameOverButtonsOnScreen() throws InterruptedException {
        startRound();
        onLoop(() -> {
            // Moves the target onto the piece so that the next frames count a touch and raise the
            // score.
            world().getOffscreenSprite().setPosition(world().getCircle().getPosition());
            return null;
        });
        waitUntil(() -> world().getScore() > 0);
        // Back pressed right after scoring ends the round, after which every bottom button must
        // lie within the world's height.
        onLoop(() -> input().keyDown(Input.Keys.BACK));
        waitUntil(() -> world().isGameOver() && world().getForeground().done);
        String offScreen = onLoop(() -> {
            StringBuilder ys = new StringBuilder();
            for (SpriteActor button : world().getForeground().getBottomButtons()) {
                float y = button.getPosition().y;
                // Collects the y of each button outside [0, height), so a failure shows the values
                // that are off screen.
                ys.append(y >= 0 && y < world().height ? "" : y + " ");
            }
            return ys.toString();
        });
        assertEquals("", offScreen);
    }

    @Test
    public void eachBurstFreesTheLastBurstsImagesAndAShakeKeepsTheCameraANumber() throws InterruptedException {
        int textures = onLoop(() -> {
            // Three bursts, each advanced with update(10), bring the texture count to a steady
            // value; a fourth burst must not raise it, so each burst frees the textures of the one
            // before.
            for (int i = 0; i < 3; i++) {
                world().getOffscreenSprite().explode();
                world().getOffscreenSprite().update(10);
            }
            return Texture.getNumManagedTextures();
        });
        assertEquals(textures, (int) onLoop(() -> {
            world().getOffscreenSprite().explode();
            return Texture.getNumManagedTextures();
        }));

        Vector2 center = new Vector2(540, 960);
        onLoop(() -> {
            ScreenShake shake = new ScreenShake(world());
            // The first update runs with the shake's starting duration; duration is then set to 1
            // for a second update, after which the camera's x must still be a number rather than
            // NaN.
            shake.update(0.1f, center);
            shake.duration = 1;
            shake.update(0.1f, center);
            return null;
        });
        assertFalse(onLoop(() -> Float.isNaN(world().getCamera().getCamera().position.x)));
    }

    @Test
    public void aCometEndsTheRoundSavingTheBestScoreAndUnlockingWhileSignedIn() throws InterruptedException {
        // Set before the round, so the proxy reports signed in when the round ends.
        signedIn = true;
        startRound();
        onLoop(() -> {
            // A score of 12 passes 10 but not 25, so only the first of the two achievements may
            // unlock; reset is called directly to end the round.
            world().setScore(12);
            world().reset();
            return null;
        });
        waitUntil(() -> world().isGameOver());
        // The best score and the game count are read back through Assets on the loop thread.
        assertEquals(12, (int) onLoop(Assets::getBestScore));
        assertEquals(1, (int) onLoop(Assets::getGames));
        synchronized (calls) {
            assertTrue(calls.toString(), calls.contains("unlockAchievement ACHIEVEMENT_ID_SCORE_10"));
            assertFalse(calls.contains("unlockAchievement ACHIEVEMENT_ID_SCORE_25"));
            assertTrue(calls.contains("submitBestScore 12"));
        }
    }

    @Test
    public void pauseResumeBackAndShare() throws InterruptedException {
        // Back pressed on the menu must reach the platform as onBackPressed.
        onLoop(() -> input().keyDown(Input.Keys.BACK));
        synchronized (calls) {
            assertTrue(calls.contains("onBackPressed"));
        }
        startRound();
        onLoop(() -> {
            world().pause();
            return null;
        });
        assertTrue(onLoop(() -> world().isPaused()));
        // A zero-length swipe, which is a tap, while paused must resume the round.
        swipe(100, 100, 0, 0);
        assertTrue(onLoop(() -> world().isRunning()));

        // Back pressed during a round ends it in game over.
        onLoop(() -> input().keyDown(Input.Keys.BACK));
        waitUntil(() -> world().isGameOver());
        waitUntil(() -> world().getForeground().done);
        onLoop(() -> {
            // Bottom button 2 is treated as share; its centre is tapped in screen coordinates,
            // with y flipped against 1920.
            Vector2 share = world().getForeground().getBottomButtons().get(2).getRect().getCenter(new Vector2());
            input().touchDown((int) share.x, (int) (1920 - share.y), 0, 0);
            input().touchUp((int) share.x, (int) (1920 - share.y), 0, 0);
            return null;
        });
        synchronized (calls) {
            // Any shareText call passes, whatever text it carries.
            assertTrue(calls.toString(), calls.stream().anyMatch(call -> call.startsWith("shareText")));
        }
    }
}
