/*
 * Lists saved recordings, filling each row with the name, an optional "time ago" label and play
 * and share buttons. Row views are recycled through a holder kept in the view tag. The age shown
 * in each row is measured against one timestamp taken when the adapter is built, and button taps
 * go to the GalleryActionListener if one is set.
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
import java.util.Date;

import lion.fart.sounds.R;

import base.BaseListAdapter;

import app.util.RelativeTime;

import model.Recording;

public class GalleryAdapter extends BaseListAdapter {

    public static final String TAG = GalleryAdapter.class.getSimpleName();
    private Typeface typeface;
    private GalleryActionListener listener;

    /**
     * Set once in the constructor, so all ages use the same reference time and do not move forward
     * until a new adapter is created.
     */
    private Date createdAt;

    public GalleryAdapter(Activity activity, ArrayList<?> items, Typeface typeface) {
        super(activity, items);
        this.typeface = typeface;
        createdAt = new Date();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final GalleryViewHolder h;
        if (vi == null) {
            h = new GalleryViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.item_gallery, null);

            vi.setTag(h);
        } else {
            h = (GalleryViewHolder) vi.getTag();
        }

        h.nameView = (TextView) vi.findViewById(R.id.tv_name_effect);
        h.timeView = (TextView) vi.findViewById(R.id.tv_time);
        h.playButton = (Button) vi.findViewById(R.id.btn_play);
        h.shareButton = (Button) vi.findViewById(R.id.btn_share);

        h.nameView.setTypeface(typeface);
        h.timeView.setTypeface(typeface);

        final Recording recording = (Recording) items.get(position);
        h.playButton.setBackgroundResource(recording.isPlaying() ?
                R.drawable.pause : R.drawable.play);

        h.nameView.setText(recording.getName());

        // A recording with no date has its time label hidden.
        Date recordingDate = recording.getDate();
        if (recordingDate != null) {
            h.timeView.setVisibility(View.VISIBLE);
            // Age of the recording in seconds
            long timeDiff = (createdAt.getTime() - recordingDate.getTime()) / 1000;
            // Example: createdAt 10:00:00 and a recording at 09:58:30 differ by 90000 ms, which
            // the line above turns into 90 s before it is passed here; a recording dated after
            // createdAt gives a negative value.
            String timeAgo = RelativeTime.timeAgo(activity, timeDiff);
            h.timeView.setText(timeAgo);
        } else {
            // GONE rather than INVISIBLE, so the row takes no space for the missing label.
            h.timeView.setVisibility(View.GONE);
        }

        // Set again on every bind with this row's Recording, so recycled rows report the item they
        // now show.
        h.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlay(recording);
                }
            }
        });
        h.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(recording);
                }
            }
        });

        return vi;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void setListener(GalleryActionListener listener) {
        this.listener = listener;
    }

    public interface GalleryActionListener {

        void onPlay(Recording recording);

        void onShare(Recording recording);
    }

    private static class GalleryViewHolder {

        public TextView nameView;
        public TextView timeView;
        public Button playButton;
        public Button shareButton;
    }
}
