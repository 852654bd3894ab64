/*
 * Shows a screen of sound buttons split into a sounds tab and a songs tab, where each button plays
 * an MP3 from the app's assets on tap and offers a favorite toggle on long press. onCreate wires
 * the profile-photo button and the reward entry, reads the stored reward flag, and then builds the
 * tabs. fillSoundButtons lays the lists out in rows of three, and createSoundButton makes each
 * button. Tapping the reward entry loads a rewarded ad and shows it as soon as it arrives; earning
 * the reward stores the flag and appends the gift sounds to the sounds tab. The listeners share
 * the activity, appContext and analytics fields, which onCreate sets before any tap can reach
 * them, and pausing the screen stops playback.
 */
package lion.fart.sounds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.List;

import app.ui.AppSettings;

import ads.AdHelper;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.sounds.SoundPlayer;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import dialogs.StyledDialog;

public class SoundsActivity extends Activity {

    private Context appContext;
    private Activity activity;
    private ImageButton userProfilePhoto;
    private LinearLayout rewardLayout;
    /**
     * Holds the ad delivered by the latest successful load; it is shown straight away by the load
     * callback and set back to null when its full-screen content is dismissed.
     */
    private RewardedAd rewardAd;
    /**
     * Read from preferences in onCreate and used by setupTabs to decide whether the gift rows are
     * built; earning the reward during this visit does not change it, because the reward callback
     * appends the gift rows directly instead.
     */
    boolean rewardUnlocked;
    // Set from the intent extra; not read in this class
    boolean ownSoundsPack;

    // Firebase Analytics
    private FirebaseAnalytics analytics;


    /**
     * We create a sound button to play the corresponding sound.
     * A long click opens the favorites dialog.
     */
    private Button createSoundButton(final String folder, final SoundItem sound, int buttonBackground) {
        // Button properties
        int buttonPadding = getResources().getDimensionPixelOffset(R.dimen.padding_margin_10);
        // Width 0 with weight 1 gives each button an equal share of its row, whose weight sum is 3
        // in fillSoundButtons; margins are horizontal only, and the vertical spacing comes from
        // the row's own margins.
        int buttonMargin = getResources().getDimensionPixelOffset(R.dimen.padding_margin_5);
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsButton.setMargins(buttonMargin, 0, buttonMargin, 0);
        paramsButton.weight = 1;

        final Button button = new Button(activity);
        button.setText(sound.getTitle());
        button.setBackgroundResource(buttonBackground);
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        button.setLayoutParams(paramsButton);
        // If the sound is marked as favorite, change the Text Color
        button.setTextColor(ContextCompat.getColor(activity, sound.isFavorite(activity) ? R.color.pink : R.color.black_alpha));

        // Button Click Listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The asset path is the folder, a slash and the sound key plus ".mp3"; for
                // example, folder "sounds/reward_3_sounds" and key "k" open
                // "sounds/reward_3_sounds/k.mp3". If opening or playing throws, the exception is
                // swallowed and the analytics event is skipped too, since it sits inside the same
                // try.
                try {
                    // Open the asset's file descriptor
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd(folder + "/" + sound.getKey() + ".mp3");

                    // Play the descriptor
                    SoundPlayer.playDescriptor(assetFileDescriptor, false, true);

                    // Firebase Analytics Object
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity - Button - Sound/Song played: " + sound.getTitle());
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    // Log event in Firebase
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                } catch (Exception e) {
                }
            }
        });

        // Button Long Click Listener
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The button is passed along so the dialog can recolor its text after the favorite
                // flag flips.
                showFavoriteDialog(folder, sound, button);

                // Returning true consumes the long press, so the tap handler does not also play
                // the sound.
                return true;
            }
        });

        return button;
    }

    /**
     * Set up the profile photo button, which plays a random sound
     */
    private void setupUserProfilePhoto() {
        userProfilePhoto = findViewById(R.id.user_profile_photo);
        // Short Click Listener
        userProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // We choose a sound at random
                    List<SoundItem> sounds = SoundLibrary.getAllSounds(getApplicationContext());
                    // The index from AppSettings.randomInt is used directly with get, and every
                    // pick is opened from the "sounds/" folder; an empty list, an out-of-range
                    // index or a missing file throws, and the catch below drops the error
                    // silently.
                    int randomSound = AppSettings.randomInt(0, sounds.size());
                    // Open the asset's file descriptor
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd("sounds/" + sounds.get(randomSound).getKey() + ".mp3");
                    // Play the descriptor
                    SoundPlayer.playDescriptor(assetFileDescriptor, false, true);
                } catch (Exception e) {
                }

                // Firebase Analytics Object
                Bundle params = new Bundle();
                // Unlike the per-sound buttons, this event is logged outside the try, so it is
                // recorded even when playback fails.
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity - Button - UserProfilePhoto");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });
    }

    /**
     * Button to get 3 additional free sounds
     */
    private void setupRewardButton() {
        rewardLayout = findViewById(R.id.ll_reward_3_sounds);
        // Short Click Listener
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a fresh ad load, and the ad is shown later by the load callback,
                // so this call returns before anything appears on screen.
                showRewardAd();

                // Firebase Analytics Object
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity - Button - Reward 3 sounds");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });
    }


    /**
     * Fill LinearLayout with sound buttons, three per row
     */
    private void fillSoundButtons(LinearLayout linearLayout, String type, List<SoundItem> sounds, boolean rewarded) {
        int mMarginSmall = getResources().getDimensionPixelOffset(R.dimen.padding_margin_5);
        int mMarginBig = getResources().getDimensionPixelOffset(R.dimen.padding_margin_10);

        // Button properties
        LinearLayout.LayoutParams linearLayoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParameters.setMargins(mMarginSmall, mMarginSmall, mMarginSmall, mMarginSmall);

        // count numbers the sounds across all rows and drives both the row breaks and the button
        // colors; layout is the row being filled and stays null until the first sound.
        int count = 0;
        LinearLayout layout = null;
        for (SoundItem sound : sounds) {
            // New line every 3 sounds
            if (count % 3 == 0) {
                // A full row is attached only when the next row starts, so the last row, full or
                // partial, is attached by the last-line branch below instead.
                if (layout != null) {
                    linearLayout.addView(layout);
                }

                // Rows are built with appContext, so onCreate must set it before setupTabs runs.
                layout = new LinearLayout(appContext);
                layout.setLayoutParams(linearLayoutParameters);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setWeightSum(3);
            }

            // Rewarded sounds are all orange; the others alternate by count across rows, blue on
            // even and green on odd, so sounds 0 to 5 come out blue, green, blue, green, blue,
            // green.
            int buttonBackground = R.drawable.button_orange;
            if (!rewarded) {
                buttonBackground = R.drawable.button_green;
                if (count % 2 == 0) {
                    buttonBackground = R.drawable.button_blue;
                }
            }
            layout.addView(createSoundButton(type, sound, buttonBackground));
            count++;

            // Last line
            if (count == sounds.size()) {
                // Worked example: 7 sounds make rows of 3, 3 and 1, so mod is 1 and the last row
                // gets right padding of two big margins; 8 sounds leave 2 on the last row and one
                // big margin; a multiple of 3 adds no padding. An empty list never enters the
                // loop, so nothing is added.
                int mod = count % 3;
                if (mod == 1) {
                    layout.setPadding(0, 0, mMarginBig * 2, 0);
                } else if (mod == 2) {
                    layout.setPadding(0, 0, mMarginBig, 0);
                }
                linearLayout.addView(layout);
            }
        }
    }

    /**
     * Setup tabs
     */
    private void setupTabs() {
        // The two tab handlers mirror each other: the tapped tab gets the rounded background, the
        // other tab's background is removed with 0, and only the matching list stays visible. The
        // state before the first tap comes from the layout.
        final TextView soundsTab = (TextView) findViewById(R.id.tv_sounds);
        final LinearLayout linearLayoutSounds = (LinearLayout) findViewById(R.id.linearlayout_sounds);
        final TextView songsTab = (TextView) findViewById(R.id.tv_songs);
        final LinearLayout linearLayoutSongs = (LinearLayout) findViewById(R.id.linearlayout_songs);

        // Sounds Tab Click Listener
        soundsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundsTab.setBackgroundResource(R.drawable.textview_background_rounded_corner);
                songsTab.setBackgroundResource(0);
                linearLayoutSounds.setVisibility(View.VISIBLE);
                linearLayoutSongs.setVisibility(View.GONE);

                // Firebase Analytics Object
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity - Button - SOUNDS");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });

        // Songs Tab Click Listener
        songsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundsTab.setBackgroundResource(0);
                songsTab.setBackgroundResource(R.drawable.textview_background_rounded_corner);
                linearLayoutSounds.setVisibility(View.GONE);
                linearLayoutSongs.setVisibility(View.VISIBLE);

                // Firebase Analytics Object
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity - Button - SONGS");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                // Log event in Firebase
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });

        // Fill sound buttons
        fillSoundButtons(linearLayoutSounds, "sounds", SoundLibrary.getAllSounds(activity), false);

        // Fill songs buttons
        fillSoundButtons(linearLayoutSongs, "songs", SoundLibrary.getSongs(activity), false);

        // Check if user watched reward ads to add 3 free sounds
        if (this.rewardUnlocked) {
            // Gift rows are appended after the regular sound rows in the same container; they use
            // the reward subfolder for their asset paths and the orange style.
            fillSoundButtons(linearLayoutSounds, "sounds/reward_3_sounds", SoundLibrary.getGiftSounds(activity), true);
        }
    }

    /**
     * load Reward Ad
     */
    private void loadRewardAd() {
        // Animation
        ImageView img = (ImageView) findViewById(R.id.get_reward_loading_icon);
        // The spinner is stopped and hidden when loading fails; once the ad shows, the reward
        // entry holding it is hidden.
        img.setVisibility(View.VISIBLE);
        // One full turn around the image's own center every second, repeated without end at
        // constant speed, serves as the loading spinner.
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(1000);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        img.startAnimation(rotate);

        // Load Ad
        RewardedAd.load(this, "REWARDED_AD_UNIT_ID_PLACEHOLDER", AdHelper.buildAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure only the spinner is stopped and hidden; the reward entry stays
                // visible, so another tap starts a new load.
                img.clearAnimation();
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                // The ad is kept in a field so that the dismissal callback can drop the reference.
                rewardAd = ad;
                rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // With the reference dropped, a later tap has to load a new ad rather than
                        // reuse this one.
                        rewardAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Hiding the entry once the ad is on screen prevents further taps from
                        // starting another load.
                        rewardLayout.setVisibility(View.GONE);
                    }
                });

                // The ad is shown as soon as it loads, hosted by the activity field that onCreate
                // set.
                rewardAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // Store in Preferences
                        AppSettings.putBoolean("preference_reward_3_sounds", true);
                        // The unlocked sounds join the end of the sounds list at once.
                        fillSoundButtons((LinearLayout) findViewById(R.id.linearlayout_sounds), "sounds/reward_3_sounds", SoundLibrary.getGiftSounds(activity), true);

                        // Show Message
                        String message = activity.getString(R.string.reward_dialog_text_3_sounds);
                        // The dialog comes after the flag is stored and the rows are appended, so
                        // the new buttons are already in place when the message appears.
                        AdHelper.showRewardDialog(activity, message);
                    }
                });
            }
        });
    }

    /**
     * Change the favorite status in the dialog
     */
    private void showFavoriteDialog(final String folder, final SoundItem sound, final Button button) {
        // The single item's label is chosen from the current favorite state: add when the sound is
        // not a favorite, remove when it is.
        String text = getString(R.string.add_to_favorites);
        if (sound.isFavorite(activity)) {
            text = getString(R.string.remove_from_favorites);
        }

        AppSettings.hasTelephony(appContext);
        CharSequence[] charSequence;

        // A one-item list, so the selection callback acts only on index 0.
        charSequence = new CharSequence[]{
                text
        };

        // Both fonts are loaded from assets each time the dialog opens.
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

        StyledDialog.Builder builder = new StyledDialog.Builder(this);
        builder.setBackgroundColor(getResources().getColor(R.color.white));
        builder.setTitle(sound.getTitle());
        builder.setTitleColor(getResources().getColor(R.color.pink));
        builder.setItems(charSequence);
        builder.setContentColor(getResources().getColor(R.color.black_text));
        builder.setPositiveColor(getResources().getColor(R.color.pink));
        builder.setSecondaryColor(getResources().getColor(R.color.black_secondary_text));
        // The only button is the cancel text; the favorite toggle happens through the list item.
        builder.setPositiveText(R.string.title_cancel);
        builder.setCancelable(true);
        builder.setTypeface(bold, light);
        builder.setItemsCallback(new StyledDialog.ListCallback() {
            @Override
            public void onSelection(StyledDialog dialog, View view, int i, CharSequence text) {
                // The flag is inverted from its current stored value, and the text color is then
                // recomputed from the new value with the same pink or black rule that
                // createSoundButton uses.
                if (i == 0) {
                    // Invert Favorite
                    sound.setFavorite(activity, !sound.isFavorite(activity));
                    // If the sound is marked as favorite, change the Text Color
                    button.setTextColor(ContextCompat.getColor(activity, sound.isFavorite(activity) ? R.color.pink : R.color.black_alpha));
                }
            }
        });

        StyledDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Load and show the reward ad
     */
    private void showRewardAd() {
        // Load Ad
        loadRewardAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);

        setContentView(R.layout.activity_sounds);

        // Set before any helper runs: the row layouts use appContext, and the buttons, dialogs and
        // ad callbacks use activity.
        appContext = getApplicationContext();
        activity = this;

        // Special pack
        ownSoundsPack = getIntent().getBooleanExtra("own10SoundsPack1", false);

        // setupRewardButton assigns rewardLayout, so it must run before the visibility check
        // below.
        setupUserProfilePhoto();
        setupRewardButton();

        // Check if the user watched the reward to get 3 additional free sounds
        rewardUnlocked = AppSettings.getBoolean("preference_reward_3_sounds", false);
        // If the reward was already earned, the entry keeps whatever visibility the layout gives
        // it.
        if (!rewardUnlocked) {
            rewardLayout.setVisibility(View.VISIBLE);
        }

        // setupTabs reads rewardUnlocked, so it has to follow the preference read; analytics is
        // assigned afterwards, which works because the listeners only read it when tapped.
        setupTabs();

        // Firebase Analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Load Ad Mob Banner
        AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.adView), "SOUNDS_BANNER_AD_UNIT_ID_PLACEHOLDER");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback on pause keeps a sound from continuing after the user leaves this
        // screen.
        SoundPlayer.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Firebase Analytics
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "SoundsActivity");
        // Logged on every return to the foreground, including the first one right after onCreate,
        // which has already set analytics.
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
