// Stand-in for the match-3 engine's text label (the engine is outside code, not rebuilt): an
// entity with a text in a font.
package text;

import entity.GameEntity;
import font.GameFont;

public class TextLabel extends GameEntity {
    private final GameFont font;
    private String text;

    public TextLabel(float x, float y, GameFont font, String text) {
        this(x, y, font, text, text.length());
    }

    public TextLabel(float x, float y, GameFont font, String text, int maxLength) {
        super(x, y, font.getTextWidth(text), 0);
        this.font = font;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        setWidth(font.getTextWidth(text));
    }
}
