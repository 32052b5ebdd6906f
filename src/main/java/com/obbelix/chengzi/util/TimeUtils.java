/*
 * Formats the current time and date in several patterns and formats a millisecond duration as
 * minutes and seconds. It also maps the clock time to a traditional two-hour period and quarter,
 * shown in three TextViews. The formatters are static fields set by the private constructor, which
 * runs once, when getInstance first loads the holder class; getInstance is the only way to reach
 * these instance methods. Every reading uses the default locale and time zone, and getChineseTime
 * works from the string that getCurTimeHourMin produces.
 */
package com.obbelix.chengzi.util;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {
    private static SimpleDateFormat formatMD;
    private static SimpleDateFormat formatS;
    private static SimpleDateFormat formatH;
    private static SimpleDateFormat formatM;
    private static SimpleDateFormat formatHH;
    private static SimpleDateFormat formatHM;
    private static SimpleDateFormat formatHMS;

    public static TimeUtils getInstance() {
        return MTimeUtilsHolder.mTimeUtils;
    }

    private static final class MTimeUtilsHolder {
        static final TimeUtils mTimeUtils = new TimeUtils();
    }

    private TimeUtils() {
        formatMD = new SimpleDateFormat("MM/dd");//用于显示日期
        formatS = new SimpleDateFormat("ss");//用于显示秒
        // hh has no AM/PM marker, so 13:05 and 01:05 both give "01".
        formatH = new SimpleDateFormat("hh");//用于显示小时(12小时制)
        formatM = new SimpleDateFormat("mm");//用于显示分钟
        formatHH = new SimpleDateFormat("HH");//用于显示小时(24小时制)
        formatHM = new SimpleDateFormat("HH:mm");//用于显示时间
        formatHMS = new SimpleDateFormat("HH:mm:ss");//用于显示时间
    }

    /**
     * 获取当前时间,小时分钟秒(24小时格式)
     */
    public String getCurTime() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatHMS.format(curDate);
    }

    /**
     * 获取当前时间, 小时:分钟
     */
    public String getCurTimeHourMin() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatHM.format(curDate);
    }

    /**
     * 获取当前时间, 小时(24小时格式下)
     */
    public String getCurTimeHour() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatHH.format(curDate);
    }

    /**
     * 获取当前时间, 小时(12小时格式下)
     */
    public String getCurTimeHour12() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatH.format(curDate);
    }

    /**
     * 获取当前时间, 分钟
     */
    public String getCurTimeMin() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatM.format(curDate);
    }

    /**
     * 获取当前时间, 秒
     */
    public String getCurTimeSec() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatS.format(curDate);
    }

    /**
     * 获取当前日期,月日
     */
    public String getCurDate() {
        Date curDate = new Date(System.currentTimeMillis());
        return formatMD.format(curDate);
    }

    /**
     * 获取当前是星期几
     */
    public String getCurWeek() {
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        calendar.setTime(curDate);
        String curWeek = "";
        // Returns only the weekday numeral, with Sunday as 日, e.g. "三" for Wednesday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                curWeek = "一";
                break;
            case Calendar.TUESDAY:
                curWeek = "二";
                break;
            case Calendar.WEDNESDAY:
                curWeek = "三";
                break;
            case Calendar.THURSDAY:
                curWeek = "四";
                break;
            case Calendar.FRIDAY:
                curWeek = "五";
                break;
            case Calendar.SATURDAY:
                curWeek = "六";
                break;
            case Calendar.SUNDAY:
                curWeek = "日";
                break;
        }
        return curWeek;
    }

    /**
     * 返回格式为00:15的时间
     */
    public String getLongTimeText(long curTime) {
        // Input is in milliseconds, and only exactly 0 gives "". Any other value under 1000
        // truncates to 0 seconds and gives "00:00".
        if (curTime == 0) return "";
        String timeText = "";
        long minute;
        long second;
        // Integer division drops the leftover milliseconds, so 59999 gives 59 seconds, "00:59".
        long s = (curTime / 1000);
        if (s < 60) {
            if (s < 10) {
                timeText = "00:0" + s;
            } else {
                timeText = "00:" + s;
            }
        } else {
            // Minutes are not wrapped into hours: 75000 ms gives "01:15", and 3723000 ms gives s =
            // 3723, minute = 62, "62:03".
            minute = s / 60;
            String temp = "";
            if (minute < 10) {
                temp = "0" + minute;
            } else {
                temp = "" + minute;
            }

            second = s % 60;

            if (second < 10) {
                timeText = temp + ":" + "0" + second;
            } else {
                timeText = temp + ":" + second;
            }
        }
        return timeText;
    }

    public void getChineseTime(TextView name, TextView strength, TextView identity) {
        // Turns "14:37" into 1437, so each comparison below reads as HHMM, that is, hours times
        // 100 plus minutes.
        int curTime = Integer.parseInt(getCurTimeHourMin().replace(":", ""));
        String timeName;
        String timeStrength;
        String timeIdentity;
        // Each period covers two hours starting at an odd hour. Subtracting the period's start
        // leaves the offset in the same HHMM form: 1437 falls in 1300–1459 and becomes 137.
        if (curTime >= 100 && curTime < 300) {
            timeName = "丑";
            curTime -= 100;
            timeStrength = "鸡鸣 [jī míng]";
        } else if (curTime >= 300 && curTime < 500) {
            timeName = "寅";
            curTime -= 300;
            timeStrength = "平旦 [píng dàn]";
        } else if (curTime >= 500 && curTime < 700) {
            timeName = "卯";
            curTime -= 500;
            timeStrength = "日出 [rì chū]";
        } else if (curTime >= 700 && curTime < 900) {
            timeName = "辰";
            curTime -= 700;
            timeStrength = "食时 [shí shí]";
        } else if (curTime >= 900 && curTime < 1100) {
            timeName = "巳";
            curTime -= 900;
            timeStrength = "隅中 [yú zhōng]";
        } else if (curTime >= 1100 && curTime < 1300) {
            timeName = "午";
            curTime -= 1100;
            timeStrength = "日中 [rì zhōng]";
        } else if (curTime >= 1300 && curTime < 1500) {
            timeName = "未";
            curTime -= 1300;
            timeStrength = "日昳 [rì dié]";
        } else if (curTime >= 1500 && curTime < 1700) {
            timeName = "申";
            curTime -= 1500;
            timeStrength = "晡时 [bu shi]";
        } else if (curTime >= 1700 && curTime < 1900) {
            timeName = "酉";
            curTime -= 1700;
            timeStrength = "日入 [rì rù]";
        } else if (curTime >= 1900 && curTime < 2100) {
            timeName = "戌";
            curTime -= 1900;
            timeStrength = "黄昏 [huáng hūn]";
        } else if (curTime >= 2100 && curTime < 2300) {
            timeName = "亥";
            curTime -= 2100;
            timeStrength = "人定 [rén dìng]";
        } else {
            // The 子 period spans midnight: 23:20 becomes 2320 - 2300 = 20, while 00:20 becomes 20
            // + 100 = 120, which places it in the period's second hour.
            if (curTime < 100) {
                timeName = "子";
                curTime += 100;
            } else {
                timeName = "子";
                curTime -= 2300;
            }
            timeStrength = "夜半 [yè bàn]";
        }
        // Offsets 0–59 fall in the first hour and map to quarters one to four in 15-minute steps.
        // Because of the HHMM form, the second hour starts at offset 100; values 60–99 never
        // occur, so the range from 60 only sees 100–114. The offset 137 from the example above
        // gives 七刻.
        if (curTime >= 0 && curTime < 15) {
            timeIdentity = "一刻";
        } else if (curTime >= 15 && curTime < 30) {
            timeIdentity = "二刻";
        } else if (curTime >= 30 && curTime < 45) {
            timeIdentity = "三刻";
        } else if (curTime >= 45 && curTime < 60) {
            timeIdentity = "四刻";
        } else if (curTime >= 60 && curTime < 115) {
            timeIdentity = "五刻";
        } else if (curTime >= 115 && curTime < 130) {
            timeIdentity = "六刻";
        } else if (curTime >= 130 && curTime < 145) {
            timeIdentity = "七刻";
        } else {
            timeIdentity = "八刻";
        }
        name.setText(timeName);
        strength.setText(timeStrength);
        identity.setText(timeIdentity);
    }

}
