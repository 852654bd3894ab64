/*
 * Hosts a libGDX game in a full-screen Android activity. It implements PlatformServices so the
 * game can ask for leaderboards, achievements, interstitial ads and text sharing. onCreate fills
 * the static Config labels from string resources, builds a FrameLayout that holds GameApp's view,
 * and sets up a SignInClient. The Play Games APIs are reached through the Games class and that
 * client. Score and achievement calls do nothing unless the player is signed in, while the
 * leaderboard and achievement screens start sign-in instead. onStart and onStop are forwarded to
 * the client.
 */
package games.swipeit;

import core.GameApp;
import core.PlatformServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.ui.ShareHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import com.google.android.gms.games.Games;

import config.Config;

import lion.fart.sounds.R;

import ads.AdHelper;

import signin.SignInClient;
import signin.SignInClient.SignInListener;

public class SwipeItLauncher extends AndroidApplication implements PlatformServices, SignInListener {

	/**
	 * Set to this in onCreate, so the Runnables and helpers can use it as the Activity.
	 */
	Activity 					activity;
	SharedPreferences 			prefs;
	protected View 				gameView;
	public GameApp 			game;
	private SignInClient        signInClient;
	boolean 					signingIn = false;



	/**
	 * GameApp receives this activity as its PlatformServices; the libGDX view fills the width and
	 * wraps its height inside the FrameLayout.
	 */
	private View createGameView(AndroidApplicationConfiguration cfg) {

		game = new GameApp(this);
		gameView = initializeForView(game, cfg);

		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		gameView.setLayoutParams(params);

		return gameView;

	}

	@Override
	public void unlockAchievement(String id) {

		// When the player is not signed in, the unlock is dropped rather than queued.
		if (isSignedIn()) {
			Games.Achievements.unlock(signInClient.getApiClient(),id);
		}
		
	}

	@Override
	public void submitScore(long score) {

		if (isSignedIn()) {
			Games.Leaderboards.submitScore(signInClient.getApiClient(), "YOUR_TOTAL_SCORE_LEADERBOARD_ID", score);
		}
		
	}

	@Override
	public void showAd() {

		try {

			// runOnUiThread puts the ad calls on the UI thread from whatever thread calls showAd.
			// The catch covers only the posting, not exceptions thrown later inside run.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Shows the loaded interstitial, then loads the next one so a later showAd has
					// one available.
					AdHelper.showInterstitial(activity);
					AdHelper.loadInterstitial(getApplicationContext(),"YOUR_AD_UNIT_ID");

				}

			});

		} 
		catch (Exception e)
		{
		}

	}

	@Override
	public void showLeaderboards() {

		// Without a signed-in player, this asks for sign-in instead of opening the leaderboard
		// screen.
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(signInClient.getApiClient()),9002);
		}
		else
			 startSignIn();
	}

	@Override
	public void submitBestScore(long score) {

		if (isSignedIn()) {
			// Same as submitScore but for the best-score leaderboard, and silently skipped when
			// not signed in.
			Games.Leaderboards.submitScore(signInClient.getApiClient(), "YOUR_BEST_SCORE_LEADERBOARD_ID", score);

		}
		
	}

	@Override
	public boolean isSignedIn() {

		// Relies on signInClient, which exists only after onCreate; a call before that throws
		// NullPointerException.
		return signInClient.isSignedIn();

	}

	@Override
	public void showAchievements() {

		if (isSignedIn()) {

			startActivityForResult(Games.Achievements
					.getAchievementsIntent(signInClient.getApiClient()),9002);

		}
		else
			 startSignIn();
		
	}
	
	@Override
	public void onSignInSucceeded() {
		
		
	}
	  
	@Override
	public boolean shareText(String shareText) {

		// Sets the target share intent parameter values
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The app link is appended after a single space. The method returns true for every call,
		// since exceptions are not caught.
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + ShareHelper.getAppLink(activity));
		sendIntent.setType("text/plain");

		// Start a chooser intent with the normal text
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share) + "..."));

		return true;

	}

	@Override
	public void setBannerVisible(boolean visible) {
	}

	@Override
	public void setMusicEnabled(boolean enabled) {

		
	}

	@Override
	public void onSignInFailed() {


	}

	public void startSignIn() {

		try {

			// beginSignIn is posted to the UI thread; a failure while posting is logged through
			// libGDX, not shown to the player.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					signInClient.beginSignIn();

				}

			});

		} catch (Exception e) {

			Gdx.app.log("MainActivity", "Log in failed: " + e.getMessage() + ".");

		}

	}
	
	@Override
	public void onBackPressed() 
	{
	   finish();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Get strings from resources
		Config.title = getString(R.string.game_avoid_the_farts);
		// Config labels are filled before the game view is created, and title also names the
		// SharedPreferences file.
		Config.bestLabel = getString(R.string.game_avoid_the_farts_best) + ": ";
		Config.scoreLabel = getString(R.string.game_avoid_the_farts_score) + ": ";
		Config.gamesPlayedLabel = getString(R.string.game_avoid_the_farts_games_played) + ": ";
		Config.swipeHint = getString(R.string.game_avoid_the_farts_swipe_anywhere);
		Config.shareMessage = getString(R.string.game_avoid_the_farts_share_message);


		prefs = getSharedPreferences(Config.title, Context.MODE_PRIVATE);

		// Default configuration
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		// Immersive mode hides the system bars, together with the fullscreen window flags below.
		cfg.useImmersiveMode = true;

		// Create the view
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Add the game view to layout
		View gameView = createGameView(cfg);
		layout.addView(gameView);

		// Setup Google Play
		signInClient = new SignInClient(this, 1);

		// no automatic sign in on start
		signInClient.setConnectOnStart(false);

		// This anonymous listener, not the activity's own SignInListener methods, is the one
		// passed to setup; both sets of callbacks have empty bodies.
		SignInListener listener = new SignInListener() {

			@Override
			public void onSignInSucceeded() {

			}

			@Override
			public void onSignInFailed() {


			}

		};

		signInClient.setup(listener);

		setContentView(layout);
		
		// Loads the first interstitial at startup; after that, each showAd loads the next one
		// itself.
		AdHelper.loadInterstitial(getApplicationContext(),"YOUR_AD_UNIT_ID");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	  
	@Override
	protected void onStart() {
		super.onStart();
		// The sign-in client gets onStart and onStop to follow the activity's visible lifetime.
		signInClient.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		signInClient.onStop();

	}

}
