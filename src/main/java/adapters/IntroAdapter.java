/*
 * Supplies the pages of a ViewPager from four parallel arrays, so page i takes the background
 * colour resource, icon, title and text at index i. The pager calls instantiateItem to inflate,
 * fill and attach a page, and destroyItem to detach it. isViewFromObject works because the key
 * that instantiateItem returns is the page view itself.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import lion.fart.sounds.R;

/**
 * The help pages: each with its background colour, icon, title and text.
 */
public class IntroAdapter extends PagerAdapter {
    private final Context context;
    private final int[] bgColors;
    private final int[] icons;
    private final String[] titles;
    private final String[] texts;

    public IntroAdapter(Context context, int[] bgColors, int[] icons, String[] titles, String[] texts) {
        this.context = context;
        this.bgColors = bgColors;
        this.icons = icons;
        this.titles = titles;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so the other three arrays must be at least as
        // long, or instantiateItem throws ArrayIndexOutOfBoundsException for the last positions.
        return titles.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.help_intro_page, container, false);
        page.setBackgroundColor(ContextCompat.getColor(context, bgColors[position]));
        ((ImageView) page.findViewById(R.id.help_icon)).setImageResource(icons[position]);
        ((TextView) page.findViewById(R.id.help_title)).setText(titles[position]);
        ((TextView) page.findViewById(R.id.help_text)).setText(texts[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
