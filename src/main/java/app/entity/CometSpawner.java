/*
 * Keeps a pool of 25 comets and relaunches dead ones from points just outside the centre panel's
 * edges, each flying straight toward the opposite side. update advances the spawn timer, the tween
 * manager and every comet, then tests each comet against the player's circle; a hit while the game
 * runs resets the game and starts a one-second flash tween. start shrinks all comets, stops
 * spawning, parks the comets at the origin after 0.4s and calls the game's initEffects after 1.2s.
 * beginRound runs start, respawns the offscreen sprite and launches one comet.
 */
package app.entity;

import app.game.GameWorld;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import config.Config;
import config.Opacity;
import fx.Fader;
import game.swipe.Assets;
import game.swipe.Colors;

import java.util.ArrayList;

public class CometSpawner {

    /**
     * Twelve points, three per edge, built once from the panel's position and size and placed 90
     * units outside the world.
     */
    private ArrayList<Vector2> spawnPoints = new ArrayList<>();
    /**
     * The outer two points of each edge (indices 0, 2, 3, 5, 6, 8, 9 and 11), used instead of all
     * twelve while the game is not running; each edge's middle point is left out.
     */
    private ArrayList<Vector2> safePoints = new ArrayList<>();
    private ArrayList<Comet> comets = new ArrayList<>();
    /**
     * Negative, so margin is 90 units left of or below zero and game.width - margin is 90 units
     * past the right edge.
     */
    private int margin = - 90;
    private Fader flashTween = new Fader();
    /**
     * Seconds between launches: it drops by 0.05 per update while above 0.9 and is then held at
     * 0.9, unless the game is not running, when Opacity.idleSpawnInterval replaces it.
     */
    private float spawnInterval = 1.5f;
    private Fader spawnTween = new Fader();
    private boolean spawning = true;
    /**
     * Advanced in update; holds start's two timer tweens and the flash tween.
     */
    public TweenManager timeline;
    private float timer;
    private final GameWorld game;
    private TweenCallback onDone;

    public CometSpawner(final GameWorld game) {

        this.game = game;

        buildPoints();

        timeline = new TweenManager();

        comets.clear();

        // Every pooled comet starts DEAD at a random spawn point, so only launchComet brings one
        // into play.
        for(int i = 0; i < 25; i++) {

            Vector2 point = spawnPoints.get(MathUtils.random(0, spawnPoints.size() - 1));

            Comet comet = new Comet(game, point.x, point.y, 75, 75,
                Assets.circleRegion,
                GameWorld.parseColor(Opacity.cometColor),
                ShapedSprite.BoundsShape.CIRCLE
            );

            comet.setState(Comet.CometState.DEAD);
            comets.add(comet);
        }

        // Run when start's 1.2-second tween completes.
        onDone = new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                game.initEffects();
            }
        };

        // reset launches the first comet right away and turns spawning on.
        this.reset();
    }

    private void launchComet() {

        Comet comet;

        // Pick a comet that's dead to replace.
        while(true) {
            // Retries random indices until a DEAD comet comes up, so a dead comet must exist in
            // the pool for this loop to finish.
            comet = comets.get(MathUtils.random(0, comets.size() - 1));
            if(comet.getState() == Comet.CometState.DEAD) {
                break;
            }
        }

        Vector2 point;

        if(game.isRunning()) {
            point = spawnPoints.get(MathUtils.random(0, spawnPoints.size() - 1));
        } else {
            point = safePoints.get(MathUtils.random(0, safePoints.size() - 1));
        }

        comet.setPosition(point);
        comet.setState(Comet.CometState.MOVING);

        // The edge is found from the point: with margin -90, an east point at x = width + 90
        // passes x > width + 40 and moves left at 250, a west point at x = -90 passes x < -40 and
        // moves right, and north and south points fall through to the y tests.
        if (point.x > game.width - margin - 50) {
            comet.setVelocity(-250, 0);
        }
        else if (point.x < margin + 0 + 50) {
            comet.setVelocity(250, 0);
        }
        else if (point.y > game.height - margin - 50) {
            comet.setVelocity(0, -250);
        }
        else if (point.y < margin + 0 + 50) {
            comet.setVelocity(0, 250);
        }
    }

    private void reset() {
        timer = 0f;
        launchComet();
        spawning = true;
    }

    private void buildPoints() {

        // Lanes along each edge sit at w/6, w/2 and 5w/6 of the panel, with the outer two pulled
        // 10 units inward; for a 300-wide panel at x = 0 the x values are 60, 150 and 240.
        ShapedSprite panel = game.getCenterPanelSprite();

        // North edge points
        spawnPoints.add(new Vector2(panel.getPosition().x + 10f + (panel.getSprite().getWidth()/6f), game.height - margin));
        spawnPoints.add(new Vector2(panel.getPosition().x + (panel.getSprite().getWidth()/6f) + panel.getSprite().getWidth()/3f, game.height - margin));
        spawnPoints.add(new Vector2(panel.getPosition().x + (panel.getSprite().getWidth()/6f) - 10f + panel.getSprite().getWidth()/3f*2f, game.height - margin));

        // South edge points
        spawnPoints.add(new Vector2(panel.getPosition().x + 10f + (panel.getSprite().getWidth()/6f), margin));
        spawnPoints.add(new Vector2(panel.getPosition().x + (panel.getSprite().getWidth()/6f) + panel.getSprite().getWidth()/3f, margin));
        spawnPoints.add(new Vector2(panel.getPosition().x + (panel.getSprite().getWidth()/6f) - 10f + panel.getSprite().getWidth()/3f*2f, margin));

        // West edge points
        spawnPoints.add(new Vector2(margin, panel.getPosition().y + 10f + (panel.getSprite().getHeight()/6f)));
        spawnPoints.add(new Vector2(margin, panel.getPosition().y + (panel.getSprite().getHeight()/6f) + panel.getSprite().getHeight()/3f));
        spawnPoints.add(new Vector2(margin, panel.getPosition().y + (panel.getSprite().getHeight()/6f) - 10f + panel.getSprite().getHeight()/3f*2f));

        // East edge points
        spawnPoints.add(new Vector2(game.width - margin, panel.getPosition().y + 10f + (panel.getSprite().getHeight()/6f)));
        spawnPoints.add(new Vector2(game.width - margin, panel.getPosition().y + (panel.getSprite().getHeight()/6f) + panel.getSprite().getHeight()/3f));
        spawnPoints.add(new Vector2(game.width - margin, panel.getPosition().y + (panel.getSprite().getHeight()/6f) - 10f + panel.getSprite().getHeight()/3f*2f));

        // These indices are the first and third point of each edge's group of three.
        safePoints.add(spawnPoints.get(0));
        safePoints.add(spawnPoints.get(2));
        safePoints.add(spawnPoints.get(3));
        safePoints.add(spawnPoints.get(5));
        safePoints.add(spawnPoints.get(6));
        safePoints.add(spawnPoints.get(8));
        safePoints.add(spawnPoints.get(9));
        safePoints.add(spawnPoints.get(11));
    }

    private void updateTimer(float delta) {

        // spawning is turned off by start, so no comets launch after a round begins until reset
        // runs again.
        if(spawning) {
            timer += delta;
            if(spawnInterval > 0.9f) {
                spawnInterval -= 0.05f;
            } else {
                spawnInterval = 0.9f;
            }
            // This check runs after the decrement, so while the game is idle the idle interval
            // always wins.
            if(!game.isRunning()) {
                spawnInterval = Opacity.idleSpawnInterval;
            }
            if (timer >= spawnInterval) {
                // The timer restarts from zero rather than keeping the overshoot, so each gap is
                // at least spawnInterval.
                timer = 0;
                launchComet();
            }
        }
    }

    public void start() {

        for(int i =0; i < comets.size(); i++) {
            // Comets stop moving and shrink; their state is left as it is.
            comets.get(i).setVelocity(new Vector2());
            comets.get(i).tweenScale(0.3f, 0.1f);
        }

        // Tweening spawnTween to 1 over 0.4 seconds acts as a timer whose completion moves every
        // comet to (0, 0).
        Tween.to(spawnTween, -1, 0.4f).target(1.0f).delay(0.0f)
        .setCallback(new TweenCallback() {
            @Override
            public void onEvent(int eventType, BaseTween<?> source) {
                for (int i = 0; i < comets.size(); i++) {
                    comets.get(i).setPosition(0,0);
                }
            }
        }).setCallbackTriggers(TweenCallback.COMPLETE).ease(TweenEquations.easeInOutQuad).start(timeline);
        spawning = false;
        // A second, 1.2-second tween on the same Fader runs alongside the first and fires onDone,
        // 0.8 seconds after the comets are parked.
        Tween.to(spawnTween, -1, 1.2f).target(1.0f).delay(0.0f)
        .setCallback(onDone)
        .setCallbackTriggers(TweenCallback.COMPLETE).ease(TweenEquations.easeInOutQuad).start(timeline);
    }

    public void render(SpriteBatch sb, ShapeRenderer sr) {

        // All trails are drawn before any comet, so every comet body sits on top of every trail.
        for(int i =0; i < comets.size(); i++) {
            comets.get(i).drawTrail(sb);
        }

        for(int i =0; i < comets.size(); i++) {
            comets.get(i).draw(sb, sr);
        }

        if(Config.debugDraw) {

            // The sprite batch is ended so the shape renderer can draw, then begun again so the
            // caller's later end() still matches.
            sb.end();
            sr.begin(ShapeRenderer.ShapeType.Filled);
            sr.setColor(Colors.pointColor);

            for(int i = 0; i < spawnPoints.size(); i++) {
                sr.circle(spawnPoints.get(i).x, spawnPoints.get(i).y, 5);
            }

            sr.end();
            sb.begin();
        }
    }

    public void beginRound() {
        // start turns spawning off, so the comet launched below is a single launch, not the start
        // of a timed stream.
        this.start();
        game.getOffscreenSprite().respawn();
        launchComet();
    }

    public void update(float delta) {

        // The timer runs first, so a comet launched this frame is updated and collision-tested in
        // the same frame.
        updateTimer(delta);
        timeline.update(delta);

        for(int i = 0; i < comets.size(); i++) {
            comets.get(i).update(delta);
            // Uses the comet's circle, which Comet.update keeps centred on the comet.
            if (Intersector.overlaps(game.getCircle().getCircle(), comets.get(i).getCircle())) {
                if(game.isRunning()) {
                    game.reset();
                    // The flash value restarts at 0 on each hit, so every hit gets a full
                    // one-second tween.
                    flashTween.setValue(0.0f);
                    Tween.to(flashTween, -1, 1.0f).target(1.0f).setCallbackTriggers(TweenCallback.COMPLETE).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int eventType, BaseTween<?> source) {
                            // After the one-second flash, an ad is shown at random, with
                            // probability Config.adChance, and only when not muted.
                            if((!Assets.isMuted()) && Math.random() < Config.adChance) {
                                game.platform.showAd();
                            }
                        }
                    }).start(timeline);
                }
            }
        }
    }
}
