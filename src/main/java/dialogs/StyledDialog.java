/*
 * Wraps an AlertDialog that a Builder sets up with a title view, a coloured message or list, a
 * custom view, and positive and negative buttons. Colour fields use 0 to mean "not set". show()
 * must come before the buttons can be styled, because their views exist only once the dialog is
 * shown; it then replaces each button's click handling so the builder's callback and autoDismiss
 * decide what happens. The builder's many setX methods are aliases for the short names.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog on android.app.AlertDialog, built from a Builder: a title, a text, a list of items or a
 * custom view, colours, typefaces, positive and negative buttons. The button and item callbacks
 * are read from the builder when a button or an item is clicked, so a callback set on the builder
 * after build().show() still runs.
 */
public class StyledDialog {
    /**
     * The builder is kept rather than copied, so later changes to its callbacks, autoDismiss or
     * custom view take effect on this dialog.
     */
    private final Builder builder;
    private final AlertDialog dialog;

    private StyledDialog(Builder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Styling happens after show() because getButton returns null and the window is not ready
     * until the dialog has been shown.
     */
    public void show() {
        dialog.show();
        // A colour of 0 means "not set", so fully transparent black cannot be chosen as a
        // background.
        if (builder.backgroundColor != 0) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        styleButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), builder.positiveColor, true);
        styleButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), builder.negativeColor, false);
        // The message view exists only when content was given; the title typeface is applied at
        // build time instead.
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && builder.contentTypeface != null) {
            message.setTypeface(builder.contentTypeface);
        }
    }

    private void styleButton(Button button, int color, boolean positive) {
        // A button is null when no text was set for it.
        if (button == null) {
            return;
        }
        if (color != 0) {
            button.setTextColor(color);
        }
        // Replacing the button's own listener bypasses AlertDialog's dismiss-on-click, so a dialog
        // built with autoDismiss(false) stays open after a click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, not when the dialog is shown.
                ButtonCallback callback = builder.buttonCallback;
                if (callback != null) {
                    if (positive) {
                        callback.onPositive(StyledDialog.this);
                    } else {
                        callback.onNegative(StyledDialog.this);
                    }
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public View getCustomView() {
        return builder.customView;
    }

    /** Told of the button clicks; onPositive runs onClick unless it is overridden. */
    public abstract static class ButtonCallback {
        /**
         * With the defaults, a positive click calls onClick, and a negative click does nothing.
         */
        public void onPositive(StyledDialog dialog) {
            onClick(dialog);
        }

        public void onNegative(StyledDialog dialog) {
        }

        public void onClick(StyledDialog dialog) {
        }
    }

    /** Told which item was chosen. */
    public interface ListCallback {
        void onSelection(StyledDialog dialog, View view, int which, CharSequence text);
    }

    /**
     * Collects the settings until build(). Text given as a resource id is resolved at once through
     * the context.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence[] items;
        private View customView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int backgroundColor;
        private int titleColor;
        private int contentColor;
        private int positiveColor;
        private int negativeColor;
        private Typeface titleTypeface;
        private Typeface contentTypeface;
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private ButtonCallback buttonCallback;
        private ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return title(titleRes);
        }

        public Builder setTitle(CharSequence title) {
            return title(title);
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            return setItems(context.getResources().getTextArray(itemsRes));
        }

        public Builder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        /**
         * The layout is inflated with no parent, so it is created without a container.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, null), wrapInScrollView);
        }

        public Builder setCustomView(int layoutRes, boolean wrapInScrollView) {
            return customView(layoutRes, wrapInScrollView);
        }

        public View getCustomView() {
            return customView;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return positiveText(textRes);
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            return negativeText(textRes);
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return backgroundColor(color);
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            return titleColor(color);
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder setContentColor(int color) {
            return contentColor(color);
        }

        /**
         * This sets the colour of the message and the items, the same field as contentColor.
         */
        public Builder textColor(int color) {
            return contentColor(color);
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setPositiveColor(int color) {
            return positiveColor(color);
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /**
         * Both aliases set the negative button's colour.
         */
        public Builder secondaryTextColor(int color) {
            return negativeColor(color);
        }

        public Builder setSecondaryColor(int color) {
            return negativeColor(color);
        }

        public Builder typeface(Typeface titleTypeface, Typeface contentTypeface) {
            this.titleTypeface = titleTypeface;
            this.contentTypeface = contentTypeface;
            return this;
        }

        public Builder setTypeface(Typeface titleTypeface, Typeface contentTypeface) {
            return typeface(titleTypeface, contentTypeface);
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        /**
         * This defaults to true; when false, only callbacks that call dismiss() close the dialog
         * after a button click.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public Builder setButtonCallback(ButtonCallback callback) {
            return callback(callback);
        }

        public Builder setOnPositive(ButtonCallback callback) {
            return callback(callback);
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder setItemsCallback(ListCallback callback) {
            return itemsCallback(callback);
        }

        /**
         * The text is returned unchanged when it is null or the colour is 0. Otherwise one span
         * colours the whole text.
         */
        private CharSequence colored(CharSequence text, int color) {
            if (text == null || color == 0) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);
            return spannable;
        }

        public StyledDialog build() {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            if (title != null) {
                TextView titleView = new TextView(context);
                // The padding is 20 dp turned into pixels. At density 2 that is 40 px on three
                // sides and 20 px at the bottom.
                int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
                titleView.setPadding(padding, padding, padding, padding / 2);
                // The size is in scaled pixels, the TextView default unit.
                titleView.setTextSize(20);
                titleView.setText(title);
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
                if (titleTypeface != null) {
                    titleView.setTypeface(titleTypeface);
                }
                alert.setCustomTitle(titleView);
            }
            if (content != null) {
                alert.setMessage(colored(content, contentColor));
            }
            if (customView != null) {
                alert.setView(customView);
            }
            if (positiveText != null) {
                // A null listener is passed here; show() adds the real click handling.
                alert.setPositiveButton(positiveText, null);
            }
            if (negativeText != null) {
                alert.setNegativeButton(negativeText, null);
            }
            // This controls whether back or an outside touch closes the dialog; it does not cover
            // the buttons.
            alert.setCancelable(cancelable);
            // A one-element array lets the item listener, made before the StyledDialog exists,
            // reach it. It is filled below, before any click can happen.
            StyledDialog[] built = new StyledDialog[1];
            if (items != null) {
                // The coloured copies are only for display; the callback receives the original
                // item text.
                CharSequence[] shown = new CharSequence[items.length];
                for (int i = 0; i < items.length; i++) {
                    shown[i] = colored(items[i], contentColor);
                }
                alert.setItems(shown, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listCallback != null) {
                            // The view argument is always null, and listCallback is read from the
                            // builder when the item is clicked.
                            listCallback.onSelection(built[0], null, which, items[which]);
                        }
                    }
                });
            }
            built[0] = new StyledDialog(this, alert.create());
            return built[0];
        }
    }
}
