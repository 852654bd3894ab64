/*
 * A panel with two shadowed text labels: one shows the current score and one shows the stored high
 * score. The panel sprite starts fully transparent. Each update advances the panel's tweens and
 * then moves both labels to the panel's position. The two move methods slide the panel past the
 * top edge or down to just below it.
 */
package app.entity;

import game.swipe.Assets;
import config.Config;
import app.game.GameWorld;
import app.ui.actors.TextLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class PanelSprite extends ShapedSprite {
    public TextLabel topPanel, bottomPanel;

    public PanelSprite(GameWorld game, float startX, float startY, float width, float height, TextureRegion region, Color color, BoundsShape shape) {
        super(game, startX, startY, width, height, region, color, shape);
        // The label text is built once here, so it holds the score and high score as they were at
        // construction.
        topPanel = new TextLabel(
                this.game,
                startX,
                startY,
                width,
                height - 70,
                Assets.panelRegion,
                GameWorld.parseColorWithAlpha("#bdc3c7", 1.0f),
                Config.scoreLabel + this.game.getScore(),
                Assets.scoreFont,
                GameWorld.parseColorWithAlpha("#FFFFFF", 1.0f),
                18.0f,
                8
        );
        topPanel.setShadow(true);
        bottomPanel = new TextLabel(
                this.game,
                startX,
                startY,
                width,
                height,
                Assets.panelRegion,
                GameWorld.parseColorWithAlpha("#bdc3c7", 1.0f),
                Config.bestLabel + Assets.getHighScore(),
                Assets.highScoreFont,
                GameWorld.parseColorWithAlpha("#FFFFFF", 1.0f),
                18.0f,
                8
        );
        bottomPanel.setShadow(true);
        bottomPanel.setShadowOffset(3, -3);
        // With zero alpha, ShapedSprite.draw skips the panel sprite itself, but drawWithShaders
        // still draws both labels.
        getSprite().setAlpha(0.0f);

    }

    public void moveToTop() {
        final float tweenDuration = 0.3f;
        final float tweenDelay = 0.3f;
        // Eases from the current y to 10 above the world height after a 0.3 delay, using the same
        // time units as update's delta.
        tweenY(
                getPosition().y,
                game.height + 10,
                tweenDuration,
                tweenDelay
        );
    }

    public TextLabel getBottomPanel() {
        return bottomPanel;
    }

    public TextLabel getTopPanel() {
        return topPanel;
    }

    public void drawWithShaders(SpriteBatch batch, ShapeRenderer renderer, ShaderProgram regularShader, ShaderProgram shaderGray) {
        // The panel is drawn first so the labels appear over it.
        super.draw(batch, renderer);
        topPanel.drawText(batch, renderer, regularShader, shaderGray);
        bottomPanel.drawText(batch, renderer, regularShader, shaderGray);
    }

    public void moveBelowTop() {
        final float tweenDuration = 0.4f;
        final float tweenDelay = 0.9f;
        // The y is set to the world height as soon as this is called, before the 0.9 delay, and
        // then eases down so the panel's top ends 20 below the edge; for example, a world height
        // of 800 and a sprite height of 100 end at y 680.
        tweenY(
                game.height,
                game.height - getSprite().getHeight() - 20,
                tweenDuration,
                tweenDelay
        );
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        topPanel.update(delta);
        // The labels are placed after super.update, so they use this frame's tweened position.
        topPanel.setPosition(getPosition());
        bottomPanel.update(delta);
        bottomPanel.setPosition(getPosition());
    }
}
