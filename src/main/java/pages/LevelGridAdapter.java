/*
 * Feeds the level grid one numbered button per time attack level, as many buttons as
 * GameState.scoreTargets has entries. Tapping a button sets the shared GameState level and
 * GameSettings mode to time attack (1), then asks the activity to start the game.
 */
package pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import games.candyegg.SelectLevelActivity;
import lion.fart.sounds.R;
import scene.GameState;
import settings.GameSettings;

/**
 * The time attack levels, one entry each; a tap starts that level in mode 1.
 */
public class LevelGridAdapter extends BaseAdapter {
    private final SelectLevelActivity activity;

    public LevelGridAdapter(SelectLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return GameState.scoreTargets.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are 1-based level numbers, so position 0 is level 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled button is reused, and its text and listener are reset below so that it
        // matches the new position.
        Button button = convertView instanceof Button ? (Button) convertView : new Button(activity);
        button.setText(String.valueOf(position + 1));
        button.setBackgroundResource(R.drawable.button_blue);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static level and mode are set first so they are already in place when
                // startGame runs. For example, position 2 starts level 3.
                GameState.level = position + 1;
                GameSettings.selectedMode = 1;
                activity.startGame();
            }
        });
        return button;
    }
}
