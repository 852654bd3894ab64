// Stand-in for the BASS audio library (not served; a native library): the two calls that
// EffectActivity makes. Nothing is initialized or loaded; the voice effects are the project's own
// code and do not use BASS.
package com.un4seen.bass;

public final class BASS {
    private BASS() {
    }

    /** Reports the output device as ready. */
    public static boolean BASS_Init(int device, int freq, int flags) {
        return true;
    }

    /** Loads no plugin: 0 is BASS's answer for a plugin that was not loaded. */
    public static int BASS_PluginLoad(String file, int flags) {
        return 0;
    }
}
