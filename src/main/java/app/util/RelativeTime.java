/*
 * Turns an age in seconds into a localized "time ago" phrase. Each band gives either a fixed
 * resource string or a count followed by a unit string.
 */
package app.util;

import android.content.Context;

import lion.fart.sounds.R;

public class RelativeTime {

    public static final String WEEKDAYS[] =     {   "Sun", "Mon", "Tue",
            "Wed", "Thur", "Fri", "Sat" };
    public static final String TIMES[] =        {   "T1", "T2", "T3",
            "T4", "T5", "T6",
            "T7", "T8", "T9",
            "T10", "T11", "T12" };
    public static  final String MONTHS[] =    {   "Jan", "Feb", "Mar",
            "Apr", "May", "Jun",
            "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec" };

    public static final String TAG = RelativeTime.class.getSimpleName();

    /**
     * The checks run from smallest to largest and the first band that fits wins. Past two minutes
     * each boundary compares the minute count. Negative input falls into "just now".
     */
    public static String timeAgo(Context context, long seconds) {
        // Dividing by a float literal keeps fractions of a minute, so 90 seconds gives 1.5.
        double minutes = seconds / 60.0f;
        String timeago = "";

        if(seconds < 5) {
            timeago = context.getString(R.string.title_just_now);
        }
        //seconds
        else if(seconds < 60) {
            timeago = seconds + " " + context.getString(R.string.title_second_ago);
        }
        //minutes
        else if(seconds < 120) {
            timeago = context.getString(R.string.title_a_minute_ago);
        }
        else if(minutes < 60) {
            timeago = (int) minutes + " " + context.getString(R.string.title_minute_ago);
        }
        //hours
        else if(minutes < 120) {
            timeago = context.getString(R.string.title_a_hour_ago);
        }
        else if(minutes < (24 * 60)) {
            // 7200 seconds is 120 minutes, just past the single-hour band, and floors to 2 hours.
            timeago = (int) Math.floor(minutes / 60) + " " + context.getString(R.string.title_hour_ago);
        }
        //days
        else if(minutes < (24 * 120)) {
            // Anything from 24 up to 48 hours reads as yesterday rather than as a day count.
            timeago = context.getString(R.string.title_yesterday);
        }
        else if(minutes < 7 * 24 * 60) {
            timeago = (int)Math.floor(minutes / 1440) + " " + context.getString(R.string.title_day_ago);
        }
        //weeks
        else if(minutes < 2 * 7 * 24 * 60) {
            timeago = context.getString(R.string.title_last_week);
        }
        else if (minutes < 31 * 24 * 60) {
            // From 14 up to 31 days this counts whole weeks, so 20 days gives 2.
            timeago = (int)Math.floor(minutes / (7 * 24 * 60)) + " " + context.getString(R.string.title_weeks_ago);
        }
        //months
        else if (minutes < 61 * 24 * 60) {
            timeago = context.getString(R.string.title_last_month);
        }
        else if (minutes < 365.25 * 24 * 60) {
            // Months are counted as 30 days each, so 100 days gives 3. The band ends at 365.25
            // days.
            timeago = (int)Math.floor(minutes/(30 * 24 * 60)) + " " + context.getString(R.string.title_month_ago);
        }
        //years
        else if (minutes < 731 * 24 * 60) {
            timeago = context.getString(R.string.title_last_year);
        }
        else if (minutes >= 731 * 24 * 60) {
            // From 731 days on, years are counted as 365 days each, so 800 days gives 2.
            timeago = (int)Math.floor(minutes/(365 * 24 * 60)) + " " + context.getString(R.string.title_year_ago);
        }
        else {
            timeago = context.getString(R.string.title_unknown);
        }

        return timeago;
    }

}
