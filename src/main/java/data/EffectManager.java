package data;

import java.util.ArrayList;

import model.Effect;

/**
 * The effects list, shared by the voice changer's screens.
 */
public class EffectManager {
    private static final EffectManager INSTANCE = new EffectManager();

    private ArrayList<Effect> effects = new ArrayList<>();

    public static EffectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the list itself, not a copy. The lock guards only the swap of the reference.
     */
    public synchronized ArrayList<Effect> getEffects() {
        return effects;
    }

    public synchronized void setEffects(ArrayList<Effect> effects) {
        this.effects = effects;
    }

    /** Marks every effect as not playing. */
    public synchronized void clear() {
        // Items are not removed; only their playing flags are reset.
        for (Effect effect : effects) {
            effect.setPlaying(false);
        }
    }
}
