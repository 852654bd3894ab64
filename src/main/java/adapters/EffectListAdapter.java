/*
 * Lists sound effects, filling one row view per Effect with its name, a play/pause button and a
 * save button. Row views are recycled through a holder stored in the view's tag, and each bind
 * wires the buttons to the single EffectSelectionListener held by the adapter. Taps are forwarded
 * only while a listener is set.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import lion.fart.sounds.R;

import base.BaseListAdapter;

import model.Effect;

public class EffectListAdapter extends BaseListAdapter {

    public static final String TAG = EffectListAdapter.class.getSimpleName();
    private Typeface typeface;
    private EffectSelectionListener listener;

    /**
     * Typeface is kept and applied to the name label on every bind, so recycled rows also use it.
     */
    public EffectListAdapter(Activity activity, ArrayList<?> items, Typeface typeface) {
        super(activity, items);
        this.typeface = typeface;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final EffectViewHolder h;
        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // is stored as the tag; otherwise the holder is read back from the tag.
        if (vi == null) {
            h = new EffectViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.item_effects, null);

            vi.setTag(h);
        } else {
            h = (EffectViewHolder) vi.getTag();
        }

        // The view lookups run on every bind, not only when inflating, so the holder always points
        // at this row's own views.
        h.nameView = (TextView) vi.findViewById(R.id.tv_name_effect);
        h.playButton = (Button) vi.findViewById(R.id.btn_play);
        h.saveButton = (Button) vi.findViewById(R.id.btn_save);

        h.nameView.setTypeface(typeface);
        final Effect effect = (Effect) items.get(position);
        // The icon comes from the Effect's current playing flag, so the list must be redrawn after
        // that flag changes for the button to switch.
        h.playButton.setBackgroundResource(effect.isPlaying() ?
                R.drawable.pause : R.drawable.play);

        h.nameView.setText(effect.getName());

        // Listeners are set again on every bind and capture this position's Effect, so a recycled
        // row never reports its previous item; the listener field is read at click time, so a
        // later setListener call still takes effect.
        h.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay(effect);
                }
            }
        });
        h.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSave(effect);
                }
            }
        });

        return vi;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Returns null because this adapter provides no header rows.
        return null;
    }

    public void setListener(EffectSelectionListener listener) {
        this.listener = listener;
    }

    public interface EffectSelectionListener {

        void onPlay(Effect effect);

        void onSave(Effect effect);
    }

    private static class EffectViewHolder {

        public TextView nameView;
        public Button playButton;
        public Button saveButton;
    }
}
