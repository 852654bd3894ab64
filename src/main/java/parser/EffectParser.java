package parser;

import android.content.Context;

import java.util.ArrayList;

import model.Effect;

/**
 * Reads the effects list: one effect a line, "name;pitch;rate;tempo;reverb;echo;flanger;reverse",
 * with blank lines and lines starting with '#' left out. A line that does not have these eight
 * values is skipped.
 */
public class EffectParser {

    public static ArrayList<Effect> parse(Context context, String data) {
        ArrayList<Effect> effects = new ArrayList<>();
        // Null data gives an empty list.
        if (data == null) {
            return effects;
        }
        // trim also removes the \r at the end of lines split from CRLF text.
        for (String line : data.split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // split drops trailing empty strings. For example, a line ending in ";" with seven
            // values gives only seven parts and is skipped.
            String[] values = line.split(";");
            if (values.length != 8) {
                continue;
            }
            try {
                // parseFloat ignores surrounding spaces itself. parseBoolean gives false for
                // anything but "true" in any case, and never throws.
                effects.add(new Effect(values[0].trim(), Float.parseFloat(values[1]), Float.parseFloat(values[2]),
                        Float.parseFloat(values[3]), Float.parseFloat(values[4]), Float.parseFloat(values[5]),
                        Float.parseFloat(values[6]), Boolean.parseBoolean(values[7].trim())));
            } catch (NumberFormatException e) {
                // not an effect line
            }
        }
        return effects;
    }
}
