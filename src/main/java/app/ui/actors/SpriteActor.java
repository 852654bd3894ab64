/*
 * A ShapedSprite that draws an icon sprite over its base sprite and sets the base sprite to the
 * stored tint or to Colors.pressed, depending on the pressed flag. update keeps the icon at the
 * actor's position each frame and ties the icon's scale to the base sprite's scale.
 */
package app.ui.actors;

import app.entity.ShapedSprite;
import app.game.GameWorld;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fx.Fader;

import game.swipe.Colors;

public class SpriteActor extends ShapedSprite {
    private com.badlogic.gdx.graphics.Color tint;
    private Fader overlay;

    private com.badlogic.gdx.graphics.g2d.Sprite iconSprite;

    public SpriteActor(
        GameWorld game,
        float x, float y,
        float width, float height,
        TextureRegion background,
        com.badlogic.gdx.graphics.Color backgroundColor,
        BoundsShape stateOfBounds,
        TextureRegion iconRegion
    ) {
        super(game, x, y, width, height, background, backgroundColor, stateOfBounds);
        overlay = new Fader();
        tint = backgroundColor;

        // The icon has the actor's size but is scaled to 0.8 around its centre, so a 100 by 100
        // actor shows an 80 by 80 icon inset 10 units on each side.
        iconSprite = new com.badlogic.gdx.graphics.g2d.Sprite(iconRegion);
        iconSprite.setPosition(getPosition().x, getPosition().y);
        iconSprite.setSize(width, height);
        iconSprite.setScale(0.8f, 0.8f);
        iconSprite.setOriginCenter();
    }

    public void setRegion(TextureRegion region) {
        iconSprite.setRegion(region);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, com.badlogic.gdx.graphics.glutils.ShapeRenderer sr) {
        super.draw(batch, sr);
        getSprite().setColor(pressed ? Colors.pressed : tint);
        iconSprite.draw(batch);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        iconSprite.setPosition(getPosition().x, getPosition().y);
        // One value is used for both axes: 80% of the base sprite's X scale.
        iconSprite.setScale(getSprite().getScaleX() * 0.8f);
    }
}
