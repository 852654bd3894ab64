/*
 * Draws a horizontal bar near the bottom of the screen, inside a frame sprite, and uses it either
 * as a countdown timer or as a progress bar. load must run before attach, because attach sizes
 * everything from barRegion. attach must run before reset, startCountdown or the update methods,
 * because they all use timerBar. startCountdown starts a background thread that shrinks the bar
 * once a second and calls the activity's onTimeUp when the count reaches zero. The volatile flags
 * let other threads pause or stop that loop. updateFromCoins and updateFromLevel instead set the
 * width directly from GameState ratios.
 */
package games.candyegg;

import android.content.Context;

import scene.BaseScene;
import scene.GameState;

import engine.GameEngine;

import gl.GameConstants;

import metrics.ScreenMetrics;

import region.TextureRegion;

import shape.RectangleShape;

import sprite.ClippedSprite;

import stage.Stage;

import texture.Texture;
import texture.TextureLoader;

public class LevelTimer extends BaseScene {

	private Texture barTexture;
	private TextureRegion barRegion;
	RectangleShape timerBar;
	private ClippedSprite barSprite;
	volatile boolean paused = false;
	volatile boolean finished = false;
	volatile int secondsLeft = 0;
	int totalSeconds = -1;
	float barWidth = 0;

	/**
	 * Counts down from totalSeconds, so total 60 with 45 left gives 15; with the defaults (-1
	 * total, 0 left) it returns -1.
	 */
	public int elapsedSeconds() {
		return totalSeconds - secondsLeft;
	}

	public void load(GameEngine owner, Context context) {
	
		this.gameEngine = owner;
		this.context = context;
		// The cast requires the context to be a MainGameActivity; any other Context throws
		// ClassCastException here.
		this.activity = (MainGameActivity)this.context;

		TextureLoader.setAssetBasePath("image/");

		this.barTexture = new Texture(512, 64, GameConstants.DEFAULT);

		this.barRegion = TextureLoader.createFromAsset(this.barTexture, context, "progressbar.png", 0, 0);

		// Registering the texture with the engine's manager is what gets barRegion's image loaded
		// for drawing.
		owner.getTextureManager().add(this.barTexture);



	}
	
	public void attach(Stage scene)
	{
		this.layer = scene;
		
		// top is 10 scaled pixels below the upper edge of the bottom bar; left centres the scaled
		// frame horizontally.
		int top =   ScreenMetrics.height - (int)(ScreenMetrics.getBottomBarHeight()) + (int) (ScreenMetrics.getScale() * 10);
		int left =  (ScreenMetrics.width - (int)(this.barRegion.getWidth() * ScreenMetrics.getScale())) / 2;
		
		// The fill is 10 scaled pixels narrower and shorter than the frame and is shifted 5 scaled
		// pixels right, so it sits inside it; with scale 2 and a 400-wide region the frame is 800
		// and the fill 780.
		int width = (int)(this.barRegion.getWidth() * ScreenMetrics.getScale()) - (int) (ScreenMetrics.getScale() * 10);
		int height = (int)(this.barRegion.getHeight() * ScreenMetrics.getScale()) -  (int) (ScreenMetrics.getScale() * 10); 

		// Full fill width, restored by reset and startCountdown and used as the 100% reference by
		// every width calculation.
		this.barWidth=width;

		this.timerBar = new RectangleShape(left + (int) (ScreenMetrics.getScale() * 5), top + 5, this.barWidth, height);
		this.timerBar.setColor(0.39f,0.73f ,1.0f);
		this.layer.attachChild(this.timerBar);

		width = (int)(this.barRegion.getWidth() * ScreenMetrics.getScale());
		// Keeps the region's aspect ratio with integer division: width 800 on a 400x40 region
		// gives height 80.
		height = width * this.barRegion.getHeight() / this.barRegion.getWidth();
		
		this.barSprite = new ClippedSprite(left, top, width, height, this.barRegion);
		
		this.layer.attachChild(this.barSprite);
		
	}
	

	/**
	 * Restores visibility and full width only; secondsLeft is untouched and no countdown is
	 * started.
	 */
	public void reset() {

		this.timerBar.setVisible(true);
		this.barSprite.setVisible(true);
		this.finished = false;
		this.paused = false;

		this.timerBar.setWidth( this.barWidth);

	}
	
	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public void setTotalSeconds(int seconds)
	{
		this.totalSeconds = seconds;
	}
	
	public void startCountdown() {
		
		// A negative totalSeconds (the default -1) means setTotalSeconds was never called, so
		// nothing starts. Each valid call starts another thread.
		if (totalSeconds < 0)
			return;
		
		this.secondsLeft = this.totalSeconds;
		// Width removed per tick, e.g. 780 / 60 = 13. With totalSeconds 0 the loop never runs, and
		// onTimeUp fires at once.
		final float step = this.barWidth / this.totalSeconds;
		this.timerBar.setVisible(true);
		this.timerBar.setWidth( this.barWidth);
		// shrinks the bar once per second until time runs out or the timer is finished
		Thread thread = new Thread(new Runnable() {
			public void run() {

				while (!finished && secondsLeft > 0) {

					if (paused == false) {
						try {
							Thread.sleep(1000);
							// Sleeping before the decrement puts the first tick one second after
							// start; an interrupt skips that tick's decrement.
							secondsLeft--;
							shrinkBar(step);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// While paused, the loop waits briefly between checks.
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// The bar is hidden whether the loop ended through setFinished or by expiry, but
				// onTimeUp is called only on expiry.
				timerBar.setVisible(false);
				if (secondsLeft <= 0)
					activity.onTimeUp();
			}
		});

		thread.start();

	}
	
	public void shrinkBar(float decrement) {

		// On the final tick secondsLeft has just become 0, so the last step is not removed; the
		// bar is hidden right after anyway.
		if (this.secondsLeft > 0)
			this.timerBar.setWidth(this.timerBar.getWidth() - decrement);

	}

	public void updateFromCoins() {

		// timedStage is 1-based. Score 30 of target 120 with barWidth 780 gives 195, and the
		// result is not clamped above barWidth.
		float width = GameState.timedScore / (float)GameState.timedTargets[GameState.timedStage-1] * (float) this.barWidth;

		this.timerBar.setWidth(width);

	}

	public void updateFromLevel() {

		// Sets the same ratio width from level progress and also pushes the raw progress value to
		// the activity's progress view.
		float width = GameState.levelProgress / (float)GameState.levelProgressTarget * (float) this.barWidth;

		activity.progressView.setProgress(GameState.levelProgress);
		this.timerBar.setWidth(width);

	}

}
