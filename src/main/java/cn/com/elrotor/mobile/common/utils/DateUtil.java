package cn.com.elrotor.mobile.common.utils;

import java.util.Locale;

/**
 * Date and duration texts.
 */
public class DateUtil {

    /**
     * A publish time (seconds or milliseconds since 1970) for list items: "刚刚" under a minute,
     * "n分钟前", "n小时前" within a day, then "MM-dd" this year and "yyyy-MM-dd" before; "" for 0.
     */
    public static String formatPublishTime(long time) {
        if (time <= 0) return "";
        long millis = time < 100000000000L ? time * 1000 : time;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60000) return "刚刚";
        if (diff < 3600000) return diff / 60000 + "分钟前";
        if (diff < 86400000) return diff / 3600000 + "小时前";
        java.util.Calendar now = java.util.Calendar.getInstance(), then = java.util.Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    /** A time (seconds or milliseconds since 1970) as "yyyy-MM-dd HH:mm"; "" for 0. */
    public static String formatTime(long time) {
        if (time <= 0) return "";
        long millis = time < 100000000000L ? time * 1000 : time;
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(millis));
    }

    /** A duration in seconds as "m:ss", or "h:mm:ss" from one hour on; negative counts as 0. */
    public static String formatSeconds(int seconds) {
        int s = Math.max(0, seconds);
        int hours = s / 3600;
        int minutes = s % 3600 / 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, s % 60)
                : String.format(Locale.ROOT, "%d:%02d", minutes, s % 60);
    }

    /** Like formatPublishTime within 24 hours of now; "" for older times and for 0. */
    public static String getTimeAgoLimit24Hours(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        return time > 0 && System.currentTimeMillis() - millis < 86400000 ? formatPublishTime(time) : "";
    }

    /** A timeline entry's time: "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before. */
    public static String formatForTimeLineView(java.util.Date date) {
        java.util.Calendar now = java.util.Calendar.getInstance(), then = java.util.Calendar.getInstance();
        then.setTime(date);
        String pattern = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The clock time ("HH:mm") of a time in seconds or milliseconds; "" for 0. */
    public static String getDateToHorString(long time) {
        if (time <= 0) return "";
        long millis = time < 100000000000L ? time * 1000 : time;
        return new java.text.SimpleDateFormat("HH:mm", Locale.CHINA).format(new java.util.Date(millis));
    }

    /**
     * The time left until time (seconds or milliseconds since 1970): "n天n小时", "n小时n分钟" or
     * "n分钟" (at least 1); "0分钟" once it has passed.
     */
    public static String formatRemainingTime(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        long minutes = Math.max(0, millis - System.currentTimeMillis()) / 60000;
        if (minutes >= 1440) return minutes / 1440 + "天" + minutes % 1440 / 60 + "小时";
        if (minutes >= 60) return minutes / 60 + "小时" + minutes % 60 + "分钟";
        return (millis > System.currentTimeMillis() ? Math.max(1, minutes) : 0) + "分钟";
    }

    /** Whether the day date ("yyyy-MM-dd") comes before the day other; false when either is unreadable. */
    public static boolean isDateBefore(String date, String other) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.parse(date).before(format.parse(other));
        } catch (java.text.ParseException | NullPointerException e) {
            return false;
        }
    }

    /** A time (seconds or milliseconds since 1970) in the given pattern; "" for 0. */
    public static String formatDate(long time, String pattern) {
        if (time <= 0) return "";
        long millis = time < 100000000000L ? time * 1000 : time;
        return new java.text.SimpleDateFormat(pattern, Locale.CHINA).format(new java.util.Date(millis));
    }

    /** The weekday ("周一" … "周日") of a time in seconds or milliseconds. */
    public static String getWeek(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time < 100000000000L ? time * 1000 : time);
        return "周" + "日一二三四五六".charAt(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
    }

    /** The month and day ("MM/dd") of a time in seconds or milliseconds. */
    public static String getMonAndDayStyle1(long time) {
        return formatDate(time, "MM/dd");
    }

    /** The date ("yyyy-MM-dd") of a time in seconds or milliseconds; "" for 0. */
    public static String getDateString(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /** The month and day ("MM月dd日") of a time in seconds or milliseconds. */
    public static String getMonAndDay(long time) {
        return formatDate(time, "MM月dd日");
    }

    /** The weekday ("星期一" … "星期日") of a time in seconds or milliseconds. */
    public static String getWeekToXingQi(long time) {
        return getWeek(time).replace("周", "星期");
    }
}
