/*
 * Checks which phrase RelativeTime.timeAgo picks for second counts spread over its ranges, from
 * negative and very small values that read "just now" up to several years.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void picksThePhraseForEachRange() {
        assertEquals("just now", RelativeTime.timeAgo(context, -30));
        assertEquals("just now", RelativeTime.timeAgo(context, 4));
        assertEquals("30 seconds ago", RelativeTime.timeAgo(context, 30));
        assertEquals("a minute ago", RelativeTime.timeAgo(context, 90));
        // 150 minutes is 2.5 hours, yet it must read "2 hours ago", not 3.
        assertEquals("2 hours ago", RelativeTime.timeAgo(context, 150 * 60));
        assertEquals("yesterday", RelativeTime.timeAgo(context, 30 * 3600));
        assertEquals("2 weeks ago", RelativeTime.timeAgo(context, 20 * 86400));
        // 100 days must read as 3 months, and 3 x 366 days, 1098 in all, must read as 3 years.
        assertEquals("3 months ago", RelativeTime.timeAgo(context, 100 * 86400L));
        assertEquals("3 years ago", RelativeTime.timeAgo(context, 3 * 366 * 86400L));
    }
}
