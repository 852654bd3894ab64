package games.candyegg;

import android.content.Context;

import scene.BaseScene;
import scene.GameState;

import c7.b_2;

import screen.ScreenMetrics;

import g7.c_2;

import n7.d_2;

/**
 * Bar under the play area. It either counts down once per second or shows progress toward a coin
 * or level target.
 */
public class LevelTimer extends BaseScene {

	private p7.a_2 barTexture;
	private t7.b_2 barRegion;
	b_2 timerBar;
	private c_2 barSprite;
	boolean paused = false;
	boolean finished = false;
	int secondsLeft = 0;
	/**
	 * -1 means no time limit, and startCountdown then does nothing.
	 */
	int totalSeconds = -1;
	float barWidth = 0;

	/**
	 * Seconds used so far. Before startCountdown this gives totalSeconds minus 0.
	 */
	public int elapsedSeconds() {
		return totalSeconds - secondsLeft;
	}

	public void load(t6.a_2 owner, Context context) {
	
		this.gameEngine = owner;
		this.context = context;
		this.activity = (MainGameActivity)this.context;

		p7.b_2.f("image/");

		// The texture is 512x64, so progressbar.png must fit inside it.
		this.barTexture = new p7.a_2(512, 64, d_2.k);

		this.barRegion = p7.b_2.a(this.barTexture, context, "progressbar.png", 0, 0);

		owner.w().b(this.barTexture);



	}
	
	public void attach(d7.b_2 scene)
	{
		this.layer = scene;
		
		// The bar sits 10 scaled pixels below the top of the footer. The fill is inset 5 on each
		// side, so it is 10 narrower and shorter than the frame.
		int top =   ScreenMetrics.screenHeight - (int)(ScreenMetrics.footerHeight * ScreenMetrics.scaleY()) + (int) (ScreenMetrics.scaleY() * 10);
		int left =  (ScreenMetrics.screenWidth - (int)(this.barRegion.j() * ScreenMetrics.scaleX())) / 2;
		
		int width = (int)(this.barRegion.j() * ScreenMetrics.scaleX()) - (int) (ScreenMetrics.scaleX() * 10);
		int height = (int)(this.barRegion.a() * ScreenMetrics.scaleY()) -  (int) (ScreenMetrics.scaleY() * 10); 

		this.barWidth=width;

		this.timerBar = new b_2(left + (int) (ScreenMetrics.scaleX() * 5), top + 5, this.barWidth, height);
		this.timerBar.M(0.39f,0.73f ,1.0f);
		this.layer.p(this.timerBar);

		width = (int)(this.barRegion.j() * ScreenMetrics.scaleX());
		// Height is taken from the region's aspect ratio, so the frame is not distorted when
		// scaleX and scaleY differ.
		height = width * this.barRegion.a() / this.barRegion.j();
		
		this.barSprite = new c_2(left, top, width, height, this.barRegion);
		
		this.layer.p(this.barSprite);
		
	}
	

	public void reset() {

		this.timerBar.O(true);
		this.barSprite.O(true);
		this.finished = false;
		this.paused = false;

		this.timerBar.b0( this.barWidth);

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
		
		if (totalSeconds < 0)
			return;
		
		this.secondsLeft = this.totalSeconds;
		// Width removed per second. For example, a 300 px bar over 60 s loses 5 px each tick.
		final float step = this.barWidth / this.totalSeconds;
		this.timerBar.O(true);
		this.timerBar.b0( this.barWidth);
		// shrinks the bar once per second until time runs out or the timer is finished
		Thread thread = new Thread(new Runnable() {
			public void run() {

				// These flags are read on this worker thread but written from other threads
				// without synchronization.
				while (!finished && secondsLeft > 0) {

					// While paused, this loop spins without sleeping.
					if (paused == false) {
						try {
							Thread.sleep(1000);
							secondsLeft--;
							shrinkBar(step);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				timerBar.O(false);
				// onTimeUp is called from this worker thread, not the UI thread, and only when
				// time actually ran out rather than when finished was set.
				if (secondsLeft <= 0)
					activity.onTimeUp();
			}
		});

		thread.start();

	}
	
	public void shrinkBar(float decrement) {

		if (this.secondsLeft > 0)
			this.timerBar.b0(this.timerBar.a0() - decrement);

	}

	public void updateFromCoins() {

		// Fill is the fraction of the level's coin target. For example, 30 of 120 coins fills a
		// quarter of barWidth.
		float width = GameState.classicCoins / (float)GameState.levelCoinTargets[GameState.classicLevel-1] * (float) this.barWidth;

		this.timerBar.b0(width);

	}

	public void updateFromLevel() {

		// If levelProgressTarget is 0, the float division gives infinity or NaN.
		float width = GameState.levelProgress / (float)GameState.levelProgressTarget * (float) this.barWidth;

		activity.progressView.setProgress(GameState.levelProgress);
		this.timerBar.b0(width);

	}

}
