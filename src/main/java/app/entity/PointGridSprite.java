/*
 * Builds a sprite holding nine fixed points, the centres of a 3x3 grid inside its area inset by 10
 * on each side. Rows are filled from the lowest y upward, so index 4 is the middle cell. The
 * points are computed once in the constructor, and update leaves them where they are.
 */
package app.entity;

import config.Config;
import game.swipe.Colors;
import app.game.GameWorld;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class PointGridSprite extends ShapedSprite {
    public ArrayList<Vector2> points = new ArrayList<Vector2>();

    public PointGridSprite(GameWorld game, float startX, float startY, float width, float height, TextureRegion region, Color color, BoundsShape shape) {
        super(game, startX, startY, width, height, region, color, shape);
        float innerWidth = width - 20;
        float innerHeight = height - 20;
        float originX = startX + 10;
        float originY = startY + 10;

        // Creates a 3x3 grid of points within the object's area
        for(int row = 0; row < 3; row++) {
            for(int col = 0; col < 3; col++) {
                // Each point is the centre of its cell; for example, width 320 gives an inner
                // width of 300 and x values of 60, 160 and 260 plus startX.
                points.add(new Vector2(innerWidth / 6 + col * innerWidth / 3 + originX, innerHeight / 6 + row * innerHeight / 3 + originY));
            }
        }

    }

    public ArrayList<Vector2> getPoints() {
        return points;
    }

    public Vector2 getCenterPoint() {
        // Row-major order with three per row puts row 1, column 1 at index 4.
        return points.get(4);
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer renderer) {
        super.draw(batch, renderer);
        if(Config.debug) {
            for(int i = 0; i < points.size(); i++) {
                // The batch must already be begun; it is ended so the ShapeRenderer can draw, then
                // restarted after each point.
                batch.end();
                renderer.begin(ShapeRenderer.ShapeType.Filled);
                renderer.setColor(Colors.debugPoints);
                renderer.circle(points.get(i).x, points.get(i).y, 3);
                renderer.end();
                batch.begin();
            }
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }
}
