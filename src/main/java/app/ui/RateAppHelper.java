/*
 * Decides on each call whether to ask the user to rate the app, using the apprater preferences
 * file. A dontshowagain flag stops prompts for good, and launch_count counts calls between
 * prompts. In the dialog, Yes opens the rating flow through ShareHelper and, like Never, sets
 * dontshowagain; No just closes the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import lion.fart.sounds.R;

public class RateAppHelper {
    public static void maybePromptRate(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Trace: the first call stores 1, and the second reaches 2, shows the dialog and resets
        // the count to 0. The prompt therefore recurs every second call until Yes or Never is
        // chosen.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        // Prompt once at least two launches have been counted
        if (launchCount >= 2) {
            showRateDialog(context, editor);
            editor.putLong("launch_count", 0);
        }

        // One commit saves the new count or its reset; showRateDialog returns as soon as the
        // dialog is shown, before any button is pressed.
        editor.commit();
    }

    private static void showRateDialog(final Context context,
                                       final SharedPreferences.Editor prefsEditor) {
        final View view = View.inflate(context, R.layout.dialog_rate_app, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(context.getString(R.string.rate_app_rate_us));
        builder.setPositiveButton(context.getString(R.string.button_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShareHelper.rateApp(context);
                // Reuses the editor from maybePromptRate, which was already committed, so this
                // commit stores only the flag.
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("dontshowagain", true);
                    prefsEditor.commit();
                }
            }
        });

        builder.setNegativeButton(context.getString(R.string.button_no), null);
        builder.setNeutralButton(context.getString(R.string.button_never), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (prefsEditor != null) {
                    prefsEditor.putBoolean("dontshowagain", true);
                    prefsEditor.commit();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }
}
