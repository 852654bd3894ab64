/*
 * Provides a drawable sprite that moves by velocity and acceleration and by tweens on its own
 * TweenManager, and has rectangle or circle bounds. Each update advances the tweens, integrates
 * motion, and moves the bounds, sprite and shadows to the new position. The draw, press and
 * release methods read the state that update leaves behind. Without regular update calls, tweens
 * and motion stand still.
 */
package app.entity;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import game.swipe.Assets;
import game.swipe.Colors;
import config.Config;
import app.game.GameWorld;
import app.tween.accessors.SpriteAccessor;
import app.tween.accessors.Vector2Accessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class ShapedSprite {
    public enum BoundsShape {
        RECTANGLE, CIRCLE
    }
    /**
     * Only the bounds object matching the shape is created; the other one stays null.
     */
    private float startX, startY, width, height;
    public GameWorld game;
    public BoundsShape shape;
    public boolean pressed = false;
    private Circle circle;
    public Vector2 shadowOffset = new Vector2(5, -5);
    private Rectangle rect;
    private TextureRegion region;
    private Vector2 position;
    private Vector2 velocity;
    private Vector2 acceleration;
    private Sprite sprite;
    /**
     * The shadow stays null until setShadow is called, and shadowEnabled keeps draw and
     * syncShadows away from it.
     */
    private Sprite shadow;
    private Sprite ghost;
    private Color color;
    public boolean shadowEnabled = false;
    private TweenManager tweens;

    public ShapedSprite(GameWorld game, float startX, float startY, float width, float height, TextureRegion region, Color color, BoundsShape shape) {
        this.game = game;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.region = region;
        this.shape = shape;

        if(shape == BoundsShape.CIRCLE) {
            this.circle = new Circle(startX, startY, width/2);
        }
        else if(shape == BoundsShape.RECTANGLE) {
            this.rect = new Rectangle(startX, startY, width, height);
        }

        position = new Vector2(startX, startY);
        velocity = new Vector2();
        acceleration = new Vector2();

        sprite = new Sprite(region);
        sprite.setPosition(position.x, position.y);
        sprite.setSize(width, height);
        this.color = color;
        sprite.setColor(color);

        ghost = new Sprite(region);
        ghost.setPosition(position.x, position.y);
        ghost.setSize(width, height);
        ghost.setAlpha(0.0f);

        // Accessors are registered before any Tween.to call on a Sprite or Vector2 so the engine
        // can animate those types.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());

        tweens = new TweenManager();
    }

    public void tweenX(float initialX, float finalX, float duration, float delay) {
        // Setting the start value first makes the tween run from initialX rather than from
        // wherever the sprite is.
        position.x = initialX;
        Tween.to(position, 2, duration)
                .target(finalX)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void tweenY(float initialY, float finalY, float duration, float delay) {
        position.y = initialY;
        Tween.to(position, 1, duration)
                .target(finalY)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void fadeTo(float initialAlpha, float finalAlpha, float duration, float delay) {
        sprite.setAlpha(initialAlpha);
        Tween.to(getSprite(), 1, duration)
                .target(finalAlpha)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void fadeOut(float duration, float delay) {
        // Same as fadeOutFrom with a starting alpha of 1.
        sprite.setAlpha(1.0f);
        Tween.to(getSprite(), 1, duration)
                .target(0.0f)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void fadeOutFrom(float initialAlpha, float duration, float delay) {
        sprite.setAlpha(initialAlpha);
        Tween.to(getSprite(), 1, duration)
                .target(0.0f)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public Circle getCircle() {
        return circle;
    }

    public TweenManager getTweens() {
        return tweens;
    }

    public Vector2 getPosition() {
        // This returns a copy, so changing it does not move the sprite; use setPosition instead.
        return position.cpy();
    }

    public Rectangle getRect() {
        return rect;
    }

    public Sprite getShadow() {
        return shadow;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public boolean isOnScreen() {
        // The sprite counts as on screen while its position is within one sprite size beyond each
        // edge; for example, width 100 needs x between -100 and the world width plus 100.
        return getPosition().x > 0 - getSprite().getWidth()
                && getPosition().x < game.width + getSprite().getWidth()
                && getPosition().y > 0 - getSprite().getHeight()
                && getPosition().y < game.height + getSprite().getHeight();
    }

    public boolean press(int x, int y) {
        // This reads rect, so it expects a RECTANGLE shape.
        if(rect.contains(x, y)) {
            pressed = true;
            return true;
        }
        return false;
    }

    public boolean release(int x, int y) {
        // A click counts only if both press and release land inside rect; pressed is cleared
        // either way, so a release outside cancels the press.
        if(rect.contains(x, y) && pressed) {
            pressed = false;
            Assets.clickSound.play();
            return true;
        }
        else {
            pressed = false;
            return false;
        }
    }

    public void draw(SpriteBatch batch, ShapeRenderer renderer) {
        // Fully transparent or off-screen sprites are skipped. The shadow is drawn before the
        // sprite so it lies underneath.
        if(isOnScreen() && sprite.getColor().a != 0) {
            if(shadowEnabled) {
                shadow.draw(batch);
            }
            sprite.draw(batch);
            if(ghost.getColor().a != 0) {
                ghost.draw(batch);
            }
            if(Config.debug) {
                // SpriteBatch and ShapeRenderer cannot draw at the same time, so the batch is
                // ended and then begun again, which needs the batch already begun.
                batch.end();
                renderer.begin(ShapeRenderer.ShapeType.Line);
                renderer.setColor(Colors.debugBounds);
                if(shape == BoundsShape.RECTANGLE) {
                    renderer.rect(rect.x, rect.y, rect.width, rect.height);
                }
                else if(shape == BoundsShape.CIRCLE) {
                    renderer.circle(circle.x, circle.y, circle.radius);
                }
                renderer.end();
                batch.begin();
            }
        }
    }

    public void scaleTo(float initialScale, float finalScale, float duration, float delay) {
        sprite.setScale(initialScale);
        Tween.to(getSprite(), 2, duration)
                .target(finalScale)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void tweenScale(float duration, float delay) {
        // Shrinks from the current scale to 0, unlike scaleTo, which sets the start scale first.
        Tween.to(getSprite(), 2, duration)
                .target(0.0f)
                .delay(delay)
                .ease(TweenEquations.easeInOutQuad)
                .start(tweens);
    }

    public void setColor(Color color) {
        this.color = color;
        // Sprite.setColor also sets alpha, so this overrides any fade in progress.
        this.sprite.setColor(color);
    }

    public void setPosition(float x, float y) {
        // This replaces the vector object, so a running tweenX or tweenY keeps animating the old
        // vector and no longer moves the sprite. The sprite and bounds follow on the next update.
        this.position = new Vector2(x, y);
    }

    public void setPosition(Vector2 position) {
        this.position = new Vector2(position.cpy());
    }

    public void setShadow(boolean shadow) {
        shadowEnabled = shadow;
        // The shadow is created even when shadow is false; it copies the sprite's region, then is
        // tinted black at 0.3 alpha.
        this.shadow = new Sprite(sprite);
        this.shadow.setSize(sprite.getWidth(), sprite.getHeight());
        this.shadow.setPosition(sprite.getX(), sprite.getY());
        this.shadow.setColor(Color.BLACK);
        this.shadow.setAlpha(0.3f);
    }

    public void setShadowOffset(float x, float y) {
        shadowOffset.set(x, y);
    }

    public void setVelocity(float x, float y) {
        this.velocity = new Vector2(x, y);
    }

    public void setVelocity(Vector2 velocity) {
        this.velocity = new Vector2(velocity.cpy());
    }

    public void update(float delta) {
        tweens.update(delta);
        // Velocity is integrated before position; for example, acceleration (0,-10), delta 0.1 and
        // zero velocity give velocity -1 and a position change of -0.1. Copies keep the stored
        // vectors from being scaled in place.
        velocity.add(acceleration.cpy().scl(delta));
        position.add(velocity.cpy().scl(delta));

        if(shape == BoundsShape.RECTANGLE) {
            rect.setPosition(position);
        }
        else if(shape == BoundsShape.CIRCLE) {
            // The circle centre sits one radius up and right of position, so position is its
            // lower-left corner; for example, position (100,50) with width 40 gives centre
            // (120,70).
            circle.setPosition(position.x + circle.radius, position.y + circle.radius);
        }

        sprite.setPosition(position.x, position.y);
        // Setting the origin after each move keeps scale and rotation about the sprite's centre.
        sprite.setOriginCenter();
        syncShadows();
    }

    public void syncShadows() {
        if(ghost.getColor().a != 0) {
            ghost.setRotation(getSprite().getRotation());
            ghost.setPosition(getPosition().x, getPosition().y);
            ghost.setOriginCenter();
        }
        if(shadowEnabled) {
            shadow.setScale(sprite.getScaleX(), sprite.getScaleY());
            shadow.setSize(sprite.getWidth(), sprite.getHeight());
            // The default offset (5,-5) puts the shadow right of and below the sprite, with the
            // same scale, size and rotation.
            shadow.setPosition(sprite.getX() + shadowOffset.x, sprite.getY() + shadowOffset.y);
            shadow.setOriginCenter();
            shadow.setRotation(sprite.getRotation());
        }
    }
}
