/*
 * Adapts the fixed LevelPages to a ViewPager. The pages are prebuilt views that are added to the
 * container when shown and removed when dropped.
 */
package pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Shows the LevelPages in the select screen's pager.
 */
public class LevelPagerAdapter extends PagerAdapter {
    private final LevelPages pages;

    public LevelPagerAdapter(Activity activity, LevelPages pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.getPage(position);
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached here, since LevelPages keeps the same view for the next
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
