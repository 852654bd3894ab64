/*
 * The base of the voice changer's screens. onCreate loads a light and a bold Roboto font from the
 * assets: the bold one goes to titles and the light one to the other three typeface fields. Each
 * screen reaches the one shared effects list and gets helpers for short and long toasts and for a
 * single progress dialog.
 */
package cyvevex.voicechanger;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import data.EffectManager;

/**
 * Base of the voice changer's screens: the fonts, the shared effects list, and toasts, messages
 * and a progress dialog.
 */
public class DBFragmentActivity extends FragmentActivity {
    protected Typeface typeface;
    protected Typeface itemTypeface;
    protected Typeface titleTypeface;
    protected Typeface contentTypeface;
    /**
     * This is the process-wide instance, so every screen reads and writes the same effects list.
     */
    protected final EffectManager effectManager = EffectManager.getInstance();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen loads the fonts again from the assets when it is created; subclasses can use
        // the fields only after calling super.onCreate.
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        typeface = light;
        itemTypeface = light;
        titleTypeface = bold;
        contentTypeface = light;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageRes) {
        showToast(getString(messageRes));
    }

    public void showLongToast(int messageRes) {
        Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show();
    }

    public void showInfoMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        // The dialog is made on first use and reused. Because it cannot be cancelled, the user
        // cannot close it, and only dismissProgressDialog does.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // This does nothing if the dialog was never made or is already closed, so it can be called
        // without checking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
