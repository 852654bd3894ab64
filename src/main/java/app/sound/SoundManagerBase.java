package app.sound;

import android.content.Context;

import app.sounds.SoundPlayer;

public class SoundManagerBase {

	/**
	 * Stops all playback through SoundPlayer; subclasses inherit this behaviour.
	 */
	public void release() {
		SoundPlayer.stop();
	}

	public void attach(Context context) {
		// nothing to set up in the base class
	}

}
