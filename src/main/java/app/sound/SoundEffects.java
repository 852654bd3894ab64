/*
 * Loads a fixed set of raw match-3 sound clips into one SoundPool and plays them on request,
 * starting a new short-lived thread for each play. load must be called before any play method,
 * because until then soundPool is null and every sound id is -1. Playback depends on the static
 * GameSettings.soundEnabled flag and uses the shared volume for both channels.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import settings.GameSettings;
import lion.fart.sounds.R;

public class SoundEffects {

		Context context;

		/**
		 * A value of -1 means the clip is not loaded yet; load replaces it with the id that
		 * SoundPool.load returns.
		 */
		int harpSoundId = -1;
		int impactSoundId = -1;
		
		int combo0SoundId = -1;
		int combo1SoundId = -1;
		int combo2SoundId = -1;
		int combo3SoundId = -1;
		int combo4SoundId = -1;
		int combo5SoundId = -1;
		int combo6SoundId = -1;
		int combo7SoundId = -1;
		int combo8SoundId = -1;
		int combo9SoundId = -1;
		int combo10SoundId = -1;
		int combo11SoundId = -1;
		
		int bombSoundId = -1;
		int bombWaveSoundId = -1;
		
		int thunderSoundId = -1;

		/**
		 * Used as both the left and right volume on every play call, which is half of SoundPool's
		 * 0 to 1 range.
		 */
		float volume = 0.5f;

		SoundPool soundPool;

		public void load(Context context) {
			this.context = context;

			// create SoundPool object
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);

			// The pool allows at most 3 streams at once on the music stream, and the final 1 in
			// each load call is the load priority.
			harpSoundId = soundPool
					.load(context, R.raw.game_match3_harp, 1);
			impactSoundId = soundPool.load(context,
					R.raw.game_match3_impactmic, 1);

			combo0SoundId = soundPool.load(context,
					R.raw.game_match3_combo0, 1); 
			combo1SoundId = soundPool.load(context, R.raw.game_match3_combo1,
					1); 
			combo2SoundId = soundPool.load(context,
					R.raw.game_match3_combo2, 1); 
			combo3SoundId = soundPool.load(context,
					R.raw.game_match3_combo3, 1);
			combo4SoundId = soundPool.load(context,
					R.raw.game_match3_combo4, 1); 
			combo5SoundId = soundPool.load(context, R.raw.game_match3_combo5,
					1); 
			combo6SoundId = soundPool.load(context,
					R.raw.game_match3_combo6, 1); 
			combo7SoundId = soundPool.load(context,
					R.raw.game_match3_combo7, 1); 
			combo8SoundId = soundPool.load(context,
					R.raw.game_match3_combo8, 1); 
			combo9SoundId = soundPool.load(context, R.raw.game_match3_combo9,
					1);
			combo10SoundId = soundPool.load(context,
					R.raw.game_match3_combo10, 1); 
			combo11SoundId = soundPool.load(context,
					R.raw.game_match3_combo11, 1); 

			bombSoundId = soundPool.load(context, R.raw.game_match3_bomb, 1);
			bombWaveSoundId = soundPool.load(context,
					R.raw.game_match3_bomb_wave, 1);
			thunderSoundId = soundPool.load(context,
					R.raw.game_match3_thunder, 1);
		}
		
		public void playBombWave() {
			// The flag is checked before the thread is created, so no thread starts while sound is
			// off.
			if (GameSettings.soundEnabled) {

				new Thread(new Runnable() {

					public void run() {
						// The arguments give priority 1, loop 0 (play once) and rate 1.0 (normal
						// speed).
						soundPool.play(bombWaveSoundId,volume,volume,1,0,1.0f);
					}

				}).start();
			}
		}

		public void playCombo(final int comboIndex) {
			new Thread(new Runnable() {

				public void run() {
				
					// Here the flag is checked inside the thread, so a thread is still started
					// when sound is disabled.
					if (GameSettings.soundEnabled) {
						// combo levels start at 1; anything past 11 uses the last sound
						int comboSoundId = 0;
						// Indexes are shifted down by one, so comboIndex 5 plays combo4SoundId.
						// Zero and negative values also fall to default and play combo11SoundId.
						switch (comboIndex) {
						case 1:
							comboSoundId = combo0SoundId;
							break;
						case 2:
							comboSoundId = combo1SoundId;
							break;
						case 3:
							comboSoundId = combo2SoundId;
							break;
						case 4:
							comboSoundId = combo3SoundId;
							break;
						case 5:
							comboSoundId = combo4SoundId;
							break;
						case 6:
							comboSoundId = combo5SoundId;
							break;
						case 7:
							comboSoundId = combo6SoundId;
							break;
						case 8:
							comboSoundId = combo7SoundId;
							break;
						case 9:
							comboSoundId = combo8SoundId;
							break;
						case 10:
							comboSoundId = combo9SoundId;
							break;
						case 11:
							comboSoundId = combo10SoundId;
							break;
						default:
							comboSoundId = combo11SoundId;
							break;

						}

						soundPool.play(comboSoundId,volume,volume,1,0,1.0f);
					}
				}

			}).start();
		}

		public void playImpact() {
							
			// As in playBombWave, the flag is read on the calling thread before the playback
			// thread is started.
			if (GameSettings.soundEnabled) {

				new Thread(new Runnable() {

					public void run() {
						soundPool.play(impactSoundId,volume,volume,1,0,1.0f);
					}

				}).start();
			}
		}

		public void playThunder() {
			if (GameSettings.soundEnabled) {

				new Thread(new Runnable() {

					public void run() {
						soundPool.play(thunderSoundId,volume,volume,1,0,1.0f);
					}

				}).start();
			}
		}
	}
