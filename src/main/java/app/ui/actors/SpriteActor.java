package app.ui.actors;

import app.entity.ShapedSprite;
import app.game.GameWorld;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fx.Fader;

import game.swipe.Colors;

/**
 * A shaped sprite with a second picture drawn on top, at 80% scale, that follows the base sprite's
 * position and scale.
 */
public class SpriteActor extends ShapedSprite {
    private com.badlogic.gdx.graphics.Color tint;
    private Fader overlay;

    /* addition sprite */
    private com.badlogic.gdx.graphics.g2d.Sprite sprite2;

    public SpriteActor(
        GameWorld game,
        float x, float y,
        float width, float height,
        TextureRegion background,
        com.badlogic.gdx.graphics.Color backgroundColor,
        BoundsShape stateOfBounds,
        TextureRegion addSpriteRegion
    ) {
        super(game, x, y, width, height, background, backgroundColor, stateOfBounds);
        overlay = new Fader();
        // The tint is kept so the colour can go back to it after the pressed colour.
        tint = backgroundColor;

        sprite2 = new com.badlogic.gdx.graphics.g2d.Sprite(addSpriteRegion);
        sprite2.setPosition(getPosition().x, getPosition().y);
        sprite2.setSize(width, height);
        sprite2.setScale(0.8f, 0.8f);
        // Scaling is about the centre, so the smaller picture stays centred on the base.
        sprite2.setOriginCenter();
    }

    public void setRegion(TextureRegion region) {
        sprite2.setRegion(region);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, com.badlogic.gdx.graphics.glutils.ShapeRenderer sr) {
        super.draw(batch, sr);
        (pressed ? getSprite() : getSprite()).setColor(pressed ? Colors.pressed : tint);
        sprite2.draw(batch);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        sprite2.setPosition(getPosition().x, getPosition().y);
        // One value is used for both axes: 80% of the base sprite's X scale.
        sprite2.setScale(getSprite().getScaleX() * 0.8f);
    }
}
