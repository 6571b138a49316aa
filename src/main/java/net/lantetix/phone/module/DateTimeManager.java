/*
 * Formats and parses times in the server time zone and locale. The static helpers build on
 * createCalendar and need no instance. An instance holds a SimpleDateFormat in the server zone
 * whose pattern applyPattern can change, plus minutes-ago, yesterday, today and tomorrow labels
 * looked up through Koin at construction. formatTimeAgo and parseLiveTimeFormat fall back to that
 * formatter outside their windows, and their results pass through stripCurrentYear.
 */
package net.lantetix.phone.module;

import android.text.TextUtils;
import android.text.format.DateUtils;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.lantetix.module.common.constants.EtDateTime;
import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.utils.extensions.TimeExtenstionsKt;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;

import org.koin.java.KoinJavaComponent;

public class DateTimeManager {

    public static final TimeZone SERVER_TIME_ZONE = EtDateTime.SERVER_TIME_ZONE;
    public static final Locale SERVER_LOCALE = EtDateTime.SERVER_LOCALE;
    public static final String DATE_TIME_TEMPLATE_1 = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_TEMPLATE_2 = "HH:mm";
    public static final String DATE_TIME_TEMPLATE_3 = "yyyy-MM-dd";
    public static final String DATE_TIME_TEMPLATE_4 = "EEE, dd MMM yyyy HH:mm:ss z";
    public static final String DATE_TIME_TEMPLATE_5 = "HH:mm:ss";
    public static final String DATE_TIME_TEMPLATE_6 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_TEMPLATE_7 = "yyyy-MM-dd EE";
    public static final String DATE_TIME_TEMPLATE_8 = "EE\nM/dd";
    public static final String DATE_TIME_TEMPLATE_9 = "yyyyMMdd";
    public static final String DATE_TIME_TEMPLATE_10 = "HH:mm:ss:SSS";

    public final String minuteAgoText;
    public SimpleDateFormat hourMinuteFormat;
    public final String yesterdayText;
    public final String todayText;
    public final String tomorrowText;
    public final SimpleDateFormat dateFormat;

    public DateTimeManager(String pattern) {
        this(pattern, SERVER_LOCALE);
    }

    /**
     * An IEtStringRes must be registered with Koin before construction, or KoinJavaComponent.get
     * fails.
     */
    public DateTimeManager(String pattern, Locale locale) {
        dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(SERVER_TIME_ZONE);

        IEtStringRes stringRes = KoinJavaComponent.get(IEtStringRes.class);
        minuteAgoText = stringRes.toString(R.string.date_time_ago_in_minute);
        yesterdayText = stringRes.toString(R.string.date_time_yestoday);
        todayText = stringRes.toString(R.string.date_time_today);
        tomorrowText = stringRes.toString(R.string.date_time_tomorrow);
    }

    /**
     * Drops the first "Y-", where Y is the current year in the server zone, so "Y-MM-dd HH:mm"
     * becomes "MM-dd HH:mm" while text with any other year is unchanged.
     */
    public static String stripCurrentYear(String fullTime) {
        Calendar calendar = createCalendar();
        return fullTime.replaceFirst(Long.toString(calendar.get(Calendar.YEAR)) + "-", "");
    }

    /**
     * Returns epoch millis for the next occurrence of an "HH:mm" time in the server zone, with
     * seconds and millis at zero. A missing colon or a non-numeric part falls back to defaultHour
     * and defaultMin. A time equal to or before now goes to tomorrow: at 22:30, "08:15" and
     * "22:30" both land tomorrow, while "23:00" stays today.
     */
    public static long convertHourTimeToFutureDate(@NonNull String hourTime, int defaultHour,
        int defaultMin) {
        String[] parts = hourTime.split(":");
        int hour;
        int min;
        try {
            hour = Integer.valueOf(parts[0]);
            min = Integer.valueOf(parts[1]);
        } catch (NumberFormatException nfe) {
            hour = defaultHour;
            min = defaultMin;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            hour = defaultHour;
            min = defaultMin;
        }

        Calendar cal = createCalendar();
        int now_hour = cal.get(Calendar.HOUR_OF_DAY);
        int now_min = cal.get(Calendar.MINUTE);
        int now_date = cal.get(Calendar.DATE);

        if (hour < now_hour || hour == now_hour && min <= now_min) {
            ++now_date;
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);

        cal.clear();
        // Calendar is lenient by default, so a day past the month's end rolls over; day 32 of a
        // 31-day month becomes day 1 of the next month.
        cal.set(year, month, now_date, hour, min, 0);
        return cal.getTimeInMillis();
    }

    public static String convertToROCDate(long millis, String dateTemplate) {
        Calendar calendar = createCalendar();
        calendar.setTimeInMillis(millis);
        // Subtracts 1911 from the year and turns the zero-based month into 1..12. Year, month and
        // day are passed as longs in that order, so the template needs three integer slots such as
        // %d.
        long year = calendar.get(Calendar.YEAR) - 1911;
        long month = calendar.get(Calendar.MONTH) + 1;
        long day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format(dateTemplate, year, month, day);
    }

    public static Calendar createCalendar() {
        return Calendar.getInstance(SERVER_TIME_ZONE);
    }

    public static long getCurrentTimeInMillis() {
        // Epoch millis do not depend on the zone, so this equals the current system time.
        return createCalendar().getTimeInMillis();
    }

    public static long parseLastModifiedInMillis(String lastModified) {
        // Null or empty text gives 0; otherwise Date.parse reads text in forms such as
        // DATE_TIME_TEMPLATE_4 and throws IllegalArgumentException on text it cannot read.
        return TextUtils.isEmpty(lastModified) ? 0L : Date.parse(lastModified);
    }

    public static String parseTimeInHours(long millis, boolean showSeconds) {
        return TimeExtenstionsKt.parseTimeInHours(millis, showSeconds, SERVER_LOCALE);
    }

    public static String parseTimeInMinutes(long millis) {
        // Minutes are not wrapped into hours, so 125000 ms gives "02:05" and 6000000 ms gives
        // "100:00".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes));

        return String.format(SERVER_LOCALE, "%02d:%02d", (int) minutes, seconds);
    }

    public static long parseTodayTimeInMillis() {
        long time = 0;
        // No time zone is set on this format, so the result is midnight today in the device's
        // default zone. Formatting and then parsing drops the time of day, and a parse failure
        // returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", SERVER_LOCALE);
        String today = format.format(new Date());

        try {
            time = format.parse(today).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public final String formatTimeWithPrefix(long timeMillis, String prefix) {
        if (hourMinuteFormat == null) {
            hourMinuteFormat = new SimpleDateFormat(DATE_TIME_TEMPLATE_2, SERVER_LOCALE);
            hourMinuteFormat.setTimeZone(SERVER_TIME_ZONE);
        }

        String timeString = hourMinuteFormat.format(new Date(timeMillis));
        // Gives text such as "prefix 14:05"; the day itself is not shown.
        return stripCurrentYear(String.format("%s %s", prefix, timeString));
    }

    public void applyPattern(String pattern) throws IllegalArgumentException {
        if (TextUtils.isEmpty(pattern)) {
            throw new IllegalArgumentException("Invalid input pattern!!!");
        }

        if (!pattern.equals(dateFormat.toPattern())) {
            dateFormat.applyPattern(pattern);
        }
    }

    /**
     * Returns relative text only for a past time younger than maxInterval; future times are logged
     * and, like older times, formatted with dateFormat. With exactly a one-minute interval the
     * count is in seconds, padded to width 2, so 7 s gives " 7" followed by minuteAgoText. Other
     * intervals use the platform's relative span measured from now.
     */
    public final String formatTimeAgo(long timeMillis, long maxInterval) {
        Date date = new Date(timeMillis);
        long now = System.currentTimeMillis();
        String timeAgo = null;

        if (now >= timeMillis) {
            long aged = now - timeMillis;
            if (aged < maxInterval) {
                if (maxInterval == DateUtils.MINUTE_IN_MILLIS) {
                    // 小於1分鐘時回傳秒數
                    timeAgo = String.format("%2d %s", aged / 1000L, minuteAgoText);
                } else {
                    timeAgo = (String) DateUtils.getRelativeTimeSpanString(timeMillis);
                }
            }
        } else {
            EtLog.e("DateTimeMgr", "[getTimeAgo] future time: " + timeMillis);
        }

        if (timeAgo == null) {
            timeAgo = dateFormat.format(date);
        }

        return stripCurrentYear(timeAgo);
    }

    public String parseLiveTimeFormat(long nowMillis, long timeMillis) {
        String timeFormat = null;
        // Windows are 24-hour spans measured from nowMillis, not calendar days. Up to 24 h before
        // gets the yesterday label, up to 24 h after gets today, 24 to 48 h after gets tomorrow,
        // and anything further either way is formatted absolutely. For example, two hours before
        // now gets the yesterday label. The largest int product is 172,800,000 and fits in an int.
        if (timeMillis < nowMillis - 1000 * 60 * 60 * 24) { //以昨天12點之前
            timeFormat = parseTimeFormat(timeMillis);
        } else if (timeMillis < nowMillis) { //以昨天12點
            timeFormat = formatTimeWithPrefix(timeMillis, yesterdayText);
        } else if (timeMillis < nowMillis + 1000 * 60 * 60 * 24) { //以今天12點
            timeFormat = formatTimeWithPrefix(timeMillis, todayText);
        } else if (timeMillis < nowMillis + 1000 * 60 * 60 * 48) {
            timeFormat = formatTimeWithPrefix(timeMillis, tomorrowText);
        } else {
            timeFormat = parseTimeFormat(timeMillis);
        }

        return stripCurrentYear(timeFormat);
    }

    public String parseTimeAgoIfInDayMillis(long timeMillis) {
        return this.formatTimeAgo(timeMillis, DateUtils.DAY_IN_MILLIS);
    }

    public String parseTimeAgoIfInHourMillis(long timeMillis) {
        return this.formatTimeAgo(timeMillis, DateUtils.HOUR_IN_MILLIS);
    }

    public String parseTimeAgoIfInMinuteMillis(long timeMillis) {
        return this.formatTimeAgo(timeMillis, DateUtils.MINUTE_IN_MILLIS);
    }

    public String parseTimeAgoIfInThreeDaysMillis(long timeMillis) {
        return this.formatTimeAgo(timeMillis, 3 * DateUtils.DAY_IN_MILLIS);
    }

    public String parseTimeFormat(long timeMillis) {
        Date date = new Date(timeMillis);
        return dateFormat.format(date);
    }

    public long parseTimeInMillis(String timeFormat) {
        try {
            // Returns 0 when the start of the text does not match the current pattern.
            return dateFormat.parse(timeFormat).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
