// Stand-in for the match-3 engine's font manager (the engine is outside code, not rebuilt).
package font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<GameFont> fonts = new ArrayList<>();

    public void loadFont(GameFont font) {
        fonts.add(font);
    }
}
