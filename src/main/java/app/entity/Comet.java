/*
 * A moving circular hazard drawn as a sprite with a particle trail. update moves it by its
 * velocity through the superclass, centres the sprite and collision circle on its position, and
 * marks it DEAD once it is more than 100 units outside the world. DEAD comets are neither updated
 * nor drawn, so a fixed pool can be reused by setting state back to MOVING. The trail is drawn and
 * moved only while the sprite's horizontal scale is exactly 1.
 */
package app.entity;

import app.game.GameWorld;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import game.swipe.Assets;

public class Comet extends ShapedSprite {

    private ParticleEffect trail;
    public enum CometState { MOVING, DEAD }

    /**
     * Null until setState is called, and null is not DEAD, so a comet with no state set is still
     * updated and drawn.
     */
    public CometState state;

    public Comet(
            GameWorld game, float x, float y, float w, float h, TextureRegion region, Color color,
            BoundsShape shape
    ) {
        super(game, x, y, w, h, region, color, shape);

        this.getSprite().setRegion(Assets.cometRegion);
        this.setColor(Color.WHITE);
        this.setVelocity(new Vector2());
        this.setShadowOffset(3f, -3f);
        trail = new ParticleEffect();
        trail.load(Gdx.files.internal("games/swipeit/misc/trail.p"), Gdx.files.internal("games/swipeit"));
        // The trail starts off screen so nothing shows before the first update moves it onto the
        // comet.
        trail.setPosition(-100, -100);
    }

    public CometState getState() {
        return state;
    }

    public void drawTrail(SpriteBatch spriteBatch) {
        // A comet at any scale other than exactly 1 shows no trail.
        if (this.getSprite().getScaleX()==1f) {
            trail.draw(spriteBatch);
        }
    }
    public void setState(CometState state) {
        this.state = state;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, ShapeRenderer renderer) {
        if(state != CometState.DEAD) {
            super.draw(spriteBatch, renderer);
        }
    }

    @Override
    public void update(float delta) {
        if(state!=CometState.DEAD) {
            super.update(delta);
            // The position is the centre, so the sprite's corner is offset by half its size: a
            // 75x75 comet at (100, 200) is drawn from (62.5, 162.5).
            getSprite().setPosition(getPosition().x - getSprite().getWidth() / 2.0f, getPosition().y - getSprite().getHeight() / 2.0f);
            getCircle().setPosition(getSprite().getX()+getSprite().getWidth() / 2.0f, getSprite().getY() +  getSprite().getHeight() / 2.0f);
            // Spawn points sit 90 units outside the world, inside this 100-unit slack, so a
            // freshly launched comet is not killed on its first update.
            if( (this.getPosition().x < -100) ||
                (this.getPosition().x > game.width + 100) ||
                (this.getPosition().y > game.height + 100) ||
                (this.getPosition().y <  -100)
            ) {
                this.setState(CometState.DEAD);
            }
            // The effect keeps advancing while the comet is scaled, but it follows the comet only
            // at scale 1, so otherwise it stays where it was last placed.
            trail.update(delta);
            if (this.getSprite().getScaleX() == 1f) {
                trail.setPosition(this.getCircle().x, this.getCircle().y);
            }
        }
    }
}
