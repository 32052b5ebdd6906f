/*
 * Singleton helpers for blank checks, Chinese-character detection, digit checks, HTML-styled
 * two-part text and readable byte sizes. The formatting methods build small HTML strings and hand
 * them to Html.fromHtml. If any part is missing, they return an empty Spanned rather than a
 * partial one.
 */
package com.obbelix.chengzi.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple utility class to help with various String actions
 *
 */
public class StringUtils {

    private Pattern chinesePattern = Pattern
            .compile("[\u4E00-\u9FA5]");
    private final static int KB = 1024;
    private final static int MB = 1024 * KB;
    private final static int GB = 1024 * MB;

    private static Pattern numPattern = Pattern.compile("[0-9]*");


    private StringUtils() {
    }

    private static StringUtils sInstance;

    public static StringUtils instance() {
        if (sInstance == null) {
            synchronized (StringUtils.class) {
                if (sInstance == null) {
                    sInstance = new StringUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses Character.isWhitespace, so unlike isEmpty it also treats characters such as form feed
     * as blank; null and "" give true.
     */
    public boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formartEmptyString(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }

    public boolean isContainChinese(String str) {
        // find() succeeds on any single character in U+4E00–U+9FA5, so "abc中" gives true; str must
        // not be null, because matcher() throws on it.
        Matcher m = chinesePattern.matcher(str);
        return m.find();
    }

    /**
     * judge the string is empty
     */
    public boolean isEmpty(String s) {
        if (null == s || "".equals(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only space, tab, CR and LF count as blank here, so a string holding just a form feed
            // is not empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串前一部分带颜色
     */
    public Spanned formartFrontTextColor(Context context, String str1, String str2, int ColorId) {
        if (TextUtils.isEmpty(str1))
            return Html.fromHtml("");
        if (TextUtils.isEmpty(str2))
            return Html.fromHtml("");
        // 0 is never a valid resource id, so it returns an empty result before getColor would
        // throw on it.
        if (ColorId == 0)
            return Html.fromHtml("");
        // The resolved ARGB int is written as a plain decimal number into the color attribute.
        // str1 and str2 go in unescaped, so any markup they contain is parsed as HTML.
        return Html.fromHtml("<font color='" + context.getResources().getColor(ColorId) + "'>" + str1
                + "</font>" + str2);
    }

    /**
     * 字符串后一部分带颜色
     */
    public Spanned formartBehindTextColor(Context context, String str1, String str2, int ColorId) {
        if (TextUtils.isEmpty(str1))
            return Html.fromHtml("");
        if (TextUtils.isEmpty(str2))
            return Html.fromHtml("");
        if (ColorId == 0)
            return Html.fromHtml("");
        return Html.fromHtml(str1 + "<font color='" + context.getResources().getColor(ColorId) + "'>"
                + str2 + "</font>");
    }

    /**
     * 字符串前一部分加大
     */
    public Spanned formartFrontTextBig(String str1, String str2) {
        if (TextUtils.isEmpty(str1))
            return Html.fromHtml("");
        if (TextUtils.isEmpty(str2))
            return Html.fromHtml("");
        return Html.fromHtml("<big>" + str1 + "</big>" + str2);
    }

    /**
     * 字符串后一部分加大
     */
    public Spanned formartBehindTextBig(String str1, String str2) {
        if (TextUtils.isEmpty(str1))
            return Html.fromHtml("");
        if (TextUtils.isEmpty(str2))
            return Html.fromHtml("");
        return Html.fromHtml(str1 + "<big>" + str2 + "</big>");
    }

    /**
     * 是否是数字
     */
    public boolean isNumeric(String str) {
        // The pattern allows zero or more ASCII digits, so "" and "007" are numeric while "-1",
        // "1.5" and " 1" are not; null throws.
        Matcher isNum = numPattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * The size keeps its fraction to one decimal, so 1536 bytes gives "1.5K". Exact multiples move
     * up a unit: 1024 gives "1.0K".
     */
    public String bytes2kb(long bytes) {
        DecimalFormat format = new DecimalFormat("###.0");
        if (bytes / GB >= 1) {
            double gbsize = (double) bytes / GB;
            return format.format(gbsize) + "G";
        } else if (bytes / MB >= 1) {
            double msize = (double) bytes / MB;
            return format.format(msize) + "M";
        } else if (bytes / KB >= 1) {
            double kbsize = (double) bytes / KB;
            return format.format(kbsize) + "K";
        } else {
            // Below 1024 the count stays whole with no decimal, e.g. 1023 gives "1023B".
            // Thresholds use integer division, so 1048575 bytes still reports in K, as "1024.0K".
            return bytes + "B";
        }
    }
}
