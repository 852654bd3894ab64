/*
 * Home screen that sets up a portrait layout, asks for consent and fills three rows of launcher
 * buttons that open other screens, a dialog or a share sheet. onCreate calls setupHomeButtons,
 * which builds each row button through addHomeButton and wires its click handler. The recorder and
 * camera buttons first ask for a runtime permission with request codes 100 and 300.
 * onRequestPermissionsResult matches those codes and opens the screen only when every result is
 * granted. The analytics field, set in onCreate, is shared by the joke dialog event and the
 * screen-view event logged in onResume.
 */
package lion.fart.sounds;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import advertising.AdsInitializer;

import dialogs.StyledDialog;

import games.candyegg.SelectLevelActivity;
import games.swipeit.SwipeItLauncher;

import initialization.InitStatus;
import initialization.InitializationListener;

import java.util.ArrayList;

import app.ui.AppSettings;
import app.ui.ConsentManager;
import app.ui.DampedCosineInterpolator;
import app.ui.FileUtils;
import app.ui.LabeledValue;
import app.ui.PermissionUtils;
import app.ui.RateAppHelper;
import app.ui.ShareHelper;

import app.sounds.SoundItem;
import app.sounds.SoundLibrary;
import app.sounds.SoundPlayer;

import cyvevex.voicechanger.RecordActivity;

public class MainActivity2 extends FragmentActivity {
    /**
     * Kept as a field so hideSettingsButton can reach it after setupHomeButtons has looked it up.
     */
    private ImageButton settingsButton;
    /**
     * Created in onCreate after the buttons are wired, but it is only read from click handlers and
     * onResume, which run later.
     */
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.setupActivity(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        setContentView(R.layout.activity_main_2);
        ConsentManager.requestConsent(this);
        setupHomeButtons();
        RateAppHelper.maybePromptRate(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // The empty listener means nothing here waits for ad setup to finish before the screen can
        // be used.
        AdsInitializer.initialize(MainActivity2.this.getApplicationContext(), new InitializationListener() {
            @Override
            public void onInitialized(InitStatus initializationStatus) {
            }
        });
    }

    private void setupHomeButtons() {
        // One inflater is shared by every addHomeButton call below.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Button buttonSounds = findViewById(R.id.button_sounds);
        buttonSounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure while picking, opening or playing the random sound is swallowed, so
                // the tap still reaches the SoundsActivity launch below.
                try {
                    ArrayList<SoundItem> soundItems = SoundLibrary.getStandardSounds(getApplicationContext());
                    int position = AppSettings.randomInt(0, soundItems.size());
                    // The asset path is built from the item's key, so each standard sound needs a
                    // file at sounds/<key>.mp3; a missing file throws and is ignored by the catch.
                    AssetFileDescriptor descriptor = MainActivity2.this.getAssets().openFd("sounds/" + soundItems.get(position).getKey() + ".mp3");
                    SoundPlayer.playDescriptor(descriptor, false, true);
                } catch (Exception e) {
                }
                Intent intent = new Intent(MainActivity2.this, SoundsActivity.class);
                startActivity(intent);
            }
        });
        Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // The custom interpolator replaces whatever interpolator the bounce resource defines, and
        // the animation starts at once on the sounds button.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20);
        animBounce.setInterpolator(interpolator);
        buttonSounds.startAnimation(animBounce);
        LinearLayout llRow1 = findViewById(R.id.ll_row_1);
        String text = getString(R.string.help_timebomb_title);
        // Each label is put in sentence case: a title of "TIME BOMB" becomes "T" + "ime bomb" =
        // "Time bomb". An empty title string would throw at substring; every following button uses
        // the same pattern.
        Button buttonTimebomb = addHomeButton(inflater, llRow1, R.drawable.bt_home_timebomb, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonTimebomb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, TimeBombActivity.class);
                startActivity(intent);
            }
        });

        text = getString(R.string.help_motion_title);
        Button buttonMotion = addHomeButton(inflater, llRow1, R.drawable.bt_home_shaker, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, MotionActivity.class);
                startActivity(intent);
            }
        });

        text = getString(R.string.help_recorder_title);
        Button buttonRecorder = addHomeButton(inflater, llRow1, R.drawable.bt_home_record, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.RECORD_AUDIO);
                // If recording permission is missing, request code 100 is sent and RecordActivity
                // is opened later from onRequestPermissionsResult; otherwise it opens at once.
                if (PermissionUtils.hasUngrantedPermission(MainActivity2.this, permissions))
                    PermissionUtils.requestPermissions(MainActivity2.this, permissions, 100);
                else {
                    Intent intent = new Intent(MainActivity2.this, RecordActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Buttons join rows in the order they are added: time bomb, motion and recorder in row 1,
        // then piano, games and camera in row 2.
        LinearLayout llRow2 = findViewById(R.id.ll_row_2);

        text = getString(R.string.help_piano_title);
        Button buttonPiano = addHomeButton(inflater, llRow2, R.drawable.bt_home_piano, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonPiano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, PianoActivity.class);
                startActivity(intent);
            }
        });

        text = getString(R.string.help_games_title);
        Button buttonGames = addHomeButton(inflater, llRow2, R.drawable.bt_home_games, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGamesDialog();
            }
        });

        text = getString(R.string.help_camera_title);
        Button buttonCamera = addHomeButton(inflater, llRow2, R.drawable.bt_home_camera, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a camera the permission is never requested and only a toast is shown;
                // with one, code 300 leads to CameraActivity through onRequestPermissionsResult.
                if (AppSettings.hasCameraFeature(getApplicationContext())) {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(android.Manifest.permission.CAMERA);
                    if (PermissionUtils.hasUngrantedPermission(MainActivity2.this, permissions))
                        PermissionUtils.requestPermissions(MainActivity2.this, permissions, 300);
                    else {
                        Intent intent = new Intent(MainActivity2.this, CameraActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppSettings.showShortToast(getApplicationContext(), "No Camera detected!");
                }
            }
        });

        LinearLayout llRow3 = findViewById(R.id.ll_row_3);

        text = getString(R.string.transparent_joke_title);
        Button buttonTransparentJoke = addHomeButton(inflater, llRow3, R.drawable.bt_home_transparent_joke, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
        buttonTransparentJoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransparentJokeDialog();
            }
        });

        // The send button is added only while external storage is mounted, so row 3 holds either
        // one or two buttons.
        if (FileUtils.isExternalStorageMounted()) {
            text = getString(R.string.help_send_fart_title);
            Button buttonSendFart = addHomeButton(inflater, llRow3, R.drawable.bt_home_send_fart, text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase());
            buttonSendFart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity2.this, SendFartActivity.class);
                    startActivity(intent);
                }
            });
        }

        Button buttonRate = findViewById(R.id.button_rate);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getApplicationContext();
                ShareHelper.openStoreListing(ctx);
            }
        });

        ImageButton buttonShare = findViewById(R.id.button_share);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create the share Intent
                Intent shareIntent = new Intent();
                // Plain-text share whose body is the share text, a space, then the link from
                // ShareHelper; the chooser makes the user pick a target app each time.
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " " + ShareHelper.getShareLink(getApplicationContext()));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
            }
        });

        settingsButton = findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the consent form again, so the user can change the choice requested in
                // onCreate.
                ConsentManager.showConsentForm(MainActivity2.this);
            }
        });
    }

    /**
     * Inflates one button-with-label cell, appends it to the given row and returns only the inner
     * Button, so callers attach clicks to the button and not to its label.
     */
    private Button addHomeButton(LayoutInflater inflater, LinearLayout layout, int resIdBackground, String text) {
        // With no parent, the root's layout attributes from XML are not applied, so layout params
        // are set explicitly below before the cell is added.
        View mView = inflater.inflate(R.layout.custom_button_with_text_33, null);
        Button button = mView.findViewById(R.id.button);
        TextView tv = mView.findViewById(R.id.text);
        button.setBackgroundResource(resIdBackground);
        tv.setText(text);
        // Width 0 with a weight makes the row split its width by weight instead of by content
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.33f;
        mView.setLayoutParams(params);
        layout.addView(mView);
        return button;
    }

    private void showGamesDialog() {
        // Item order must match the switch in the click listener: index 0 is the match-3 game,
        // index 1 is avoid the farts. Each item's value is used as a drawable resource id.
        final LabeledValue[] items = {
                new LabeledValue(getString(R.string.game_match_3), R.drawable.ic_game_match_3),
                new LabeledValue(getString(R.string.game_avoid_the_farts), R.drawable.ic_game_avoid_the_farts),
        };

        ArrayAdapter<LabeledValue> adapter = new ArrayAdapter<LabeledValue>(this, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Super builds the row from select_dialog_item with the item's text in text1, and
                // the icon is then added to that same TextView.
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                //put the image on the text view
                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].value, 0, 0, 0);
                //add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                // At density 2.0, 5 * 2.0 + 0.5 = 10.5 truncates to 10 px; the added 0.5 rounds to
                // the nearest pixel.
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };

        new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // which is the tapped row's index in items; any other index does nothing.
                switch (which) {
                    case 0:
                        intent = new Intent(MainActivity2.this, SelectLevelActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(MainActivity2.this, SwipeItLauncher.class);
                        startActivity(intent);
                        break;
                }
            }
        }).show();
    }

    private void showTransparentJokeDialog() {
        StyledDialog.Builder builder = new StyledDialog.Builder(this);
        builder.setBackgroundColor(getResources().getColor(R.color.white));
        builder.setTitle(R.string.transparent_joke_title);
        builder.setTitleColor(getResources().getColor(R.color.pink));
        builder.setCustomView(R.layout.dialog_transparent_joke_start,
                true);
        builder.setContentColor(getResources().getColor(R.color.black_text));
        builder.setPositiveColor(getResources().getColor(R.color.pink));
        builder.setSecondaryColor(getResources().getColor(R.color.black_secondary_text));
        builder.setPositiveText(R.string.title_ok);
        builder.setCancelable(true);
        StyledDialog dialog = builder.build();
        dialog.show();
        builder.setOnPositive(new StyledDialog.ButtonCallback() {
            @Override
            public void onClick(StyledDialog dialog) {
                Intent intent = new Intent(MainActivity2.this, TransparentJokeActivity.class);
                startActivity(intent);
                // Finishing removes the home screen, so Back from the joke screen does not return
                // here.
                finish();
            }
        });

        // This event is logged each time the dialog is shown, whether or not OK is pressed.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "button click");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity - Dialog TransparentJoke - Button - Confirm");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * GONE also removes the button's layout space. settingsButton is only set once
     * setupHomeButtons has run in onCreate, so a call before that throws NullPointerException.
     */
    public void hideSettingsButton() {
        settingsButton.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Intent intent;
        switch (requestCode) {
            case 300:
                // A single denied result aborts the launch and shows the notice instead. An empty
                // result array (a cancelled request) launches nothing.
                if (grantResults.length == 0) {
                    return;
                }
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        // show notice dialog here if user denies permission
                        AppSettings.showAlert(this, getString(R.string.permission_msg_cant_use_without));
                        return;
                    }
                }
                intent = new Intent(MainActivity2.this, CameraActivity.class);
                startActivity(intent);
                return;
            // Same checks as the camera case, but a full grant opens RecordActivity.
            case 100:
                if (grantResults.length == 0) {
                    return;
                }
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        // show notice dialog here if user denies permission
                        AppSettings.showAlert(this, getString(R.string.permission_msg_cant_use_without));
                        return;
                    }
                }
                intent = new Intent(MainActivity2.this, RecordActivity.class);
                startActivity(intent);
                return;
        }
        // Request codes other than 100 and 300 go to the framework handler.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // FIREBASE ANALYTICS
    @Override
    public void onResume() {
        // Runs on first display and again on each return to this screen, giving one VIEW_ITEM
        // event per visit.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
