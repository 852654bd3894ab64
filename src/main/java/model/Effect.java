package model;

/**
 * A voice effect, with the values that AudioPlayer takes: pitch in semitones, rate and tempo as
 * percent changes of speed, echo, reverb and flanger as amounts from 0 to 1, and reverse.
 */
public class Effect {
    private final String name;
    private final float pitch;
    private final float rate;
    private final float tempo;
    private final float reverb;
    private final float echo;
    private final float flanger;
    private final boolean reverse;
    private boolean playing;

    /**
     * reverb comes before echo here, as in the effects list's columns. Both are floats, so mixing
     * them up would compile without error.
     */
    public Effect(String name, float pitch, float rate, float tempo, float reverb, float echo,
                  float flanger, boolean reverse) {
        this.name = name;
        this.pitch = pitch;
        this.rate = rate;
        this.tempo = tempo;
        this.reverb = reverb;
        this.echo = echo;
        this.flanger = flanger;
        this.reverse = reverse;
    }

    public String getName() {
        return name;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRate() {
        return rate;
    }

    public float getTempo() {
        return tempo;
    }

    public float getReverb() {
        return reverb;
    }

    public float getEcho() {
        return echo;
    }

    public float getFlanger() {
        return flanger;
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * playing is the only field that changes. The sound values are fixed when the effect is made.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
