/*
 * An abstract adapter over a list of items that an activity shows; subclasses supply each row's
 * view. The count and items come straight from the list. Each row's id is its position. getView
 * passes every row to getItemView.
 */
package base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an activity's items; subclasses make each row's view.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Activity activity;
    /**
     * The list is held by reference and is not copied, so changes to it show once the adapter is
     * told the data changed.
     */
    protected final ArrayList<?> items;

    public BaseListAdapter(Activity activity, ArrayList<?> items) {
        this.activity = activity;
        this.items = items;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the item when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row goes through getItemView; getHeaderView is not called from here.
        return getItemView(position, convertView, parent);
    }
}
