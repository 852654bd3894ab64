/*
 * Level-select screen that shows three mode pages in a ViewPager: new mode at page 0, time attack
 * at page 1 and classic at page 2, each matched to one of three dot indicators. onCreate loads the
 * saved levels, coins, new-mode levels and settings through LevelSelector into GameState, and
 * creates the sound objects. onResume then rebuilds the pages and adapter every time, so the
 * labels reflect the latest GameState after returning from a game. Finally it selects the page for
 * GameSettings.selectedMode. The play buttons record their mode in memory and through
 * levelSelector before launching MainGameActivity.
 */
package games.candyegg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.sound.SoundEffects;
import app.sound.SoundManagerBase;
import app.ui.AppSettings;

import scene.GameState;
import scene.LevelSelector;

import pages.LevelGridAdapter;
import pages.LevelPagerAdapter;
import pages.LevelPages;

import settings.GameSettings;

import lion.fart.sounds.R;

public class SelectLevelActivity extends Activity {

    /**
     * Static, so these sound objects outlive this instance and can be reached without a reference
     * to the activity.
     */
    public static SoundManagerBase soundManager;
    public static SoundEffects soundEffects;
    LevelSelector levelSelector;

    LevelPages pageViews;
    LevelPagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView indicator1;
    ImageView indicator2;
    ImageView indicator3;

    boolean destroyed = false;

    /**
     * Classic labels show level/total and coins/target for the current level. classicLevel is
     * 1-based and must lie between 1 and levelCoinTargets.length, or the coin target lookup
     * throws.
     */
    public void setupClassicMode() {

        ((TextView) this.pageViews.getPage(2).findViewById(R.id.tv_classic)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/angry_birds.ttf"));

        Button btn = (Button) this.pageViews.getPage(2).findViewById(R.id.btn_play);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The in-memory mode is what onResume reads to reopen this page when the player
                // comes back; saveMode keeps it across launches.
                GameSettings.selectedMode = 2;
                levelSelector.saveMode(2);

                startGame();

            }
        });

        ((TextView) this.pageViews.getPage(2).findViewById(R.id.txt_level)).setText(
                getResources().getString(R.string.level) + ": " + GameState.classicLevel + "/" + GameState.levelCoinTargets.length);

        ((TextView) this.pageViews.getPage(2).findViewById(R.id.txt_coin)).setText(
                getResources().getString(R.string.coin) + ": " + GameState.classicCoins + "/" + GameState.levelCoinTargets[GameState.classicLevel-1]);

    }

    /**
     * Fills page 0; its level label reads newModeLevel out of newModeLevelCount, loaded in
     * onCreate by loadNewModeLevels.
     */
    public void setupNewMode() {

        ((TextView) this.pageViews.getPage(0).findViewById(R.id.tv_newMode)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/angry_birds.ttf"));

        Button btn = (Button) this.pageViews.getPage(0).findViewById(R.id.btn_play_new_mode);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                GameSettings.selectedMode = 0;
                //save selected mode
                levelSelector.saveMode(0);

                startGame();

            }
        });

        ((TextView) this.pageViews.getPage(0).findViewById(R.id.txt_level)).setText(getResources().getString(R.string.level) + ": " + (GameState.newModeLevel) + "/" + GameState.newModeLevelCount);

    }

    /**
     * The time-attack page has no single play button; its levels are offered through a grid filled
     * by LevelGridAdapter with this activity as context.
     */
    public void setupTimeAttackMode() {

        ((TextView) this.pageViews.getPage(1).findViewById(R.id.tv_timeAttack)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/angry_birds.ttf"));

        GridView gridview = (GridView) this.pageViews.getPage(1).findViewById(R.id.gridview);
        LevelGridAdapter adapter = new LevelGridAdapter(this);
        gridview.setAdapter(adapter);

    }

    /**
     * This activity is not finished here, so leaving the game returns to it and onResume runs
     * again, refreshing the labels.
     */
    public void startGame() {

        Intent intent = new Intent(this, MainGameActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Orientation is fixed to portrait before the layout is inflated.
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.game_match3_activity_select_level);

        this.levelSelector = new LevelSelector(this);

        // These loads fill GameState before onResume's setup methods read it to build the page
        // labels.
        levelSelector.loadLevels();
        levelSelector.loadCoins();
        levelSelector.loadNewModeLevels();
        levelSelector.loadSettings();

        //indicators
        indicator1 = (ImageView) findViewById(R.id.indicator_1);
        indicator2 = (ImageView) findViewById(R.id.indicator_2);
        indicator3 = (ImageView) findViewById(R.id.indicator_3);

        soundEffects = new SoundEffects();
        soundEffects.load(this);

        soundManager = new SoundManagerBase();
        soundManager.attach(this);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        destroyed = true;
        // Only soundManager is released here; soundEffects stays in the static field after the
        // activity is gone.
        soundManager.release();
    }

    /**
     * Back finishes the activity, but false is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back button pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            finish();
        }
        return false;

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Fresh pages and adapter on each resume are what make the labels show progress made in
        // the game.
        this.pageViews = new LevelPages(this);

        viewPager = (ViewPager)findViewById(R.id.my_view_pager);

        pagerAdapter = new LevelPagerAdapter(this,pageViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All three dots are reset to white, then only the one for the selected position
                // turns blue; positions outside 0–2 leave all white.
                indicator1.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                indicator2.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                indicator3.setImageDrawable(getResources().getDrawable(R.drawable.circle_white));
                if(position==0){
                    indicator1.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                }else if(position==1){
                    indicator2.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                }else if(position==2){
                    indicator3.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupNewMode();
        setupTimeAttackMode();
        setupClassicMode();

        // Opens the page of the last chosen mode; a value outside 0–2 leaves the pager on its
        // default page with no dot highlighted.
        switch (GameSettings.selectedMode) {
            case 0:
                viewPager.setCurrentItem(0);
                indicator1.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                break;
            case 1:
                viewPager.setCurrentItem(1);
                indicator2.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                break;
            case 2:
                viewPager.setCurrentItem(2);
                indicator3.setImageDrawable(getResources().getDrawable(R.drawable.circle_blue));
                break;

        }

    }

}
