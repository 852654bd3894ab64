/*
 * A rectangle-bounded sprite with a fixed light colour at full alpha. It draws exactly as its
 * superclass does, and each update also advances its own Timer by the frame's delta.
 */
package app.entity;

import app.game.GameWorld;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import assets.Timer;

public class Obstacle  extends ShapedSprite {

    private Timer timer;

    public Obstacle(GameWorld game,
                      float x, float y, float w, float h,
                      TextureRegion reg
    ) {

        super(game, x, y, w, h, reg, GameWorld.parseColorWithAlpha("#ecf0f1", 1.0f), BoundsShape.RECTANGLE);

        timer = new Timer();

    }

    @Override
    public void draw(SpriteBatch spriteBatch, ShapeRenderer renderer) {
        super.draw(spriteBatch, renderer);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        timer.update(delta);
    }

}
