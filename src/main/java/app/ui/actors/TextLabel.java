/*
 * A rectangular ShapedSprite that draws wrapped text inside its bounds with caller-supplied
 * shaders. The text can have a translucent black shadow, and the bounds are outlined when
 * Config.debug is on. setText and setShadow change what the next drawText call renders.
 */
package app.ui.actors;

import app.entity.ShapedSprite;
import app.game.GameWorld;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import config.Config;

import game.swipe.Colors;

public class TextLabel extends ShapedSprite {
    private boolean shadow;
    private final BitmapFont font;
    private final float padding;
    private int maxLines;
    private String text;
    private com.badlogic.gdx.graphics.Color color;

    public TextLabel(
        GameWorld game,
        float x, float y,
        float w, float h,
        TextureRegion bg,
        com.badlogic.gdx.graphics.Color bgColor,
        String text,
        BitmapFont font,
        com.badlogic.gdx.graphics.Color color,
        float padding,
        int maxLines
    ) {
        super(
            game,
            x,
            y,
            w,
            h,
            bg,
            bgColor,
            BoundsShape.RECTANGLE
        );
        this.font = font;
        this.text = text;
        this.color = color;
        this.padding = padding;
        this.maxLines = maxLines;
    }

    /**
     * Must be called between batch.begin and batch.end, since the debug branch ends and restarts
     * the batch. The text is inset 50 units from both sides and starts padding below the top edge,
     * so a rect at x 0 with width 400 wraps its text from x 50 over 300 units.
     */
    public void drawText(
        com.badlogic.gdx.graphics.g2d.SpriteBatch batch,
        com.badlogic.gdx.graphics.glutils.ShapeRenderer sr,
        com.badlogic.gdx.graphics.glutils.ShaderProgram fontShader,
        com.badlogic.gdx.graphics.glutils.ShaderProgram shadowShader
    ) {
        // The shadow is drawn first so the main text covers it; it is shifted by shadowOffset and
        // drawn in black at 0.3 alpha.
        if (shadow) {
            batch.setShader(shadowShader);
            font.setColor(
                com.badlogic.gdx.graphics.Color.BLACK.r,
                com.badlogic.gdx.graphics.Color.BLACK.g,
                com.badlogic.gdx.graphics.Color.BLACK.b,
                0.3f
            );
            font.draw(
                batch,
                text,
                getRect().x + 50 + shadowOffset.x,
                getRect().y + getRect().height - padding + shadowOffset.y,
                getRect().width - 100,
                maxLines,
                true
            );
        }

        batch.setShader(fontShader);
        font.setColor(color);
        font.draw(
            batch,
            text,
            getRect().x + 50,
            getRect().y + getRect().height - padding,
            getRect().width - 100,
            maxLines,
            true
        );
        // Resetting the font color to white and the batch shader to the default keeps this label's
        // settings out of later draws that share the font or batch.
        font.setColor(com.badlogic.gdx.graphics.Color.WHITE);

        batch.setShader(null);
        /* for debug */
        if (Config.debug) {
            // The sprite batch and the shape renderer cannot be active together, so the batch is
            // paused while the outline is drawn.
            batch.end();
            sr.begin(ShapeRenderer.ShapeType.Line);
            sr.setColor(Colors.debug);
            sr.rect(
                getRect().x,
                getRect().y,
                getRect().width,
                getRect().height
            );
            sr.end();
            batch.begin();
        }
    }

    public void setText(String newText) {
        this.text = newText;
    }

    @Override
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }
}
