/*
 * Multi-page help screen: loadData builds the page content, and bindViews hands it to an
 * IntroAdapter on a ViewPager and builds one indicator dot per page. onPageSelected keeps the dots
 * and the next and finish buttons in step with the current page. Back steps to the previous page
 * or, on the first page, closes the screen. The finish button opens MainActivity2.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import adapters.IntroAdapter;

import app.sounds.SoundLibrary;

import app.ui.AppSettings;

public class HelpActivity extends Activity
        implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    private ViewPager pager;
    private IntroAdapter adapter;
    private LinearLayout dotsLayout;
    private ImageView[] dots;
    private ImageButton nextButton;
    private ImageButton finishButton;
    private int pageCount;

    private int[] bgColors;
    private int[] icons;
    private String[] titles, texts;

    /**
     * The four arrays are parallel: entry i of each belongs to help page i, nine pages in all.
     * Adding, removing or reordering a page means changing every array at the same index.
     */
    private void loadData() {
        bgColors = new int[] {
            R.color.white,
            R.color.green_sea,
            R.color.purple_light,
            R.color.yellow_light,
            R.color.green_dark,
            R.color.blue_light,
            R.color.white,
            R.color.blue_light,
            R.color.orange
        };
        icons = new int[] {
            R.drawable.ic_sound,
            R.drawable.ic_camera,
            R.drawable.ic_granate,
            R.drawable.ic_mail,
            R.drawable.ic_recorder,
            R.drawable.ic_shake,
            R.drawable.ic_piano,
            R.drawable.ic_games,
            R.drawable.ic_transparent_joke
        };
        titles = new String[] {
            getString(R.string.help_sounds_title),
            getString(R.string.help_camera_title),
            getString(R.string.help_timebomb_title),
            getString(R.string.help_send_fart_title),
            getString(R.string.help_recorder_title),
            getString(R.string.help_motion_title),
            getString(R.string.help_piano_title),
            getString(R.string.help_games_title),
            getString(R.string.transparent_joke_title)
        };
        // The sounds text is a format string filled with the number of sounds and then the number
        // of songs from SoundLibrary, in that order; the last page has an empty text.
        texts = new String[] {
            String.format(
                getString(R.string.help_sounds_text),
                SoundLibrary.getAllSounds(this).size(),
                SoundLibrary.getSongs(this).size()
            ),
            getString(R.string.help_camera_text),
            getString(R.string.help_timebomb_text),
            getString(R.string.help_send_fart_text),
            getString(R.string.help_recorder_text),
            getString(R.string.help_motion_text),
            getString(R.string.help_piano_text),
            getString(R.string.help_games_text),
            ""
        };
    }

    private void bindViews() {
        pager = (ViewPager) findViewById(R.id.pager_introduction);
        nextButton = (ImageButton) findViewById(R.id.btn_next);
        finishButton = (ImageButton) findViewById(R.id.btn_finish);
        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        nextButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        adapter = new IntroAdapter(this, bgColors, icons, titles, texts);

        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(this);

        // buildDots reads the page count from the adapter, so it can only run after the adapter
        // has been created and set.
        buildDots();
    }

    /**
     * Adds one default dot per page to dotsLayout with 4-pixel side margins, then marks the first
     * dot as selected to match the pager's starting page; it needs at least one page, since
     * dots[0] is read directly.
     */
    private void buildDots() {
        pageCount = adapter.getCount();
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.view_pager_dot_default));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.view_pager_dot_selected));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.view_pager_dot_default));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.view_pager_dot_selected));
        if (position + 1 == pageCount) {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            finishButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                pager.setCurrentItem((pager.getCurrentItem() < pageCount) ? pager.getCurrentItem() + 1 : 0);
                break;
            }
            case R.id.btn_finish: {
                // Calling finish after starting MainActivity2 removes the help screen from the
                // back stack, so pressing back on the main screen does not return here.
                Intent intent = new Intent(this, MainActivity2.class);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.activity_view_pager_help);
        // loadData must run before bindViews because the adapter is built from the arrays that
        // loadData fills.
        loadData();
        bindViews();
    }
}
