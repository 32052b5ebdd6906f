/*
 * Collects stateless helpers that read app version data from PackageManager, screen size and
 * navigation-bar height from the display and resources, and device identifiers. Each method works
 * only from the Context or Activity passed in, and the single instance holds no state. Version
 * lookups return an empty string, null or 0 instead of throwing when the context, package name or
 * package is missing.
 */
package com.obbelix.chengzi.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

/**
 * APP 辅助类
 */
public class AppUtils {

    private static AppUtils sInstance = null;

    private AppUtils(){

    }

    public static AppUtils instance(){

        if (null == sInstance){

            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (AppUtils.class){

                if (null == sInstance){
                    sInstance = new AppUtils();
                }
            }
        }

        return sInstance;
    }


    /**
     * 获取版本名称.
     */
    public String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * 根据packageName 获取应用的版本名称.
     */
    public String getAppVersionName(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        // A blank package name yields null, while a null context above yields an empty string, so
        // callers must handle both.
        if (StringUtils.instance().isSpace(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // A missing package is caught below and also ends in null.
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取App版本号.
     */
    public int getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * 获取版本号信息.
     */
    public int getAppVersionCode(Context context, String packageName) {

        // Blank names and unknown packages both give 0, so 0 cannot tell the two apart.
        if (StringUtils.instance().isSpace(packageName)) {
            return 0;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? 0 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取设备屏幕分辩率: 宽 x 高
     */
    public String getResolution(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Built as width, "*", height in pixels, e.g. "1080*2340"; the height comes from
        // getMetrics, which can leave out system bars.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 获取应用程序包名
     */
    public String getPackageName(Context context) {

        return context.getPackageName();
    }

    /**
     * 获取设备类型  如：PLK-AL10
     */
    public String getDeviceType() {

        return android.os.Build.MODEL;
    }

    /**
     * 获取设备序列号
     */
    public String getDeviceSN() {
        return Build.SERIAL;
    }


    /**
     * Builds a UUID string whose high 64 bits are the sign-extended hash of the Android ID, or of
     * an empty string when that ID is missing. The low 64 bits come from two fixed strings, so the
     * result varies only with the Android ID.
     */
    public String getDeviceToken(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // AndroidID
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidID)) {
            androidID = "";
        }
        String IMEI = "";
        String serial = "";

        long idLong1 = androidID.hashCode();
        // Shifting by 32 moves this hash into the upper half of the low word, and the serial hash
        // fills the lower half through the OR.
        long idLong2 = (long) IMEI.hashCode() << 32;
        long idLong3 = serial.hashCode() | idLong2;

        return new UUID(idLong1, idLong3).toString();
    }


    public int getScreenHeight(Context context) {
        if (context == null)
            return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        if (null == wm)
            return 0;
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public int getScreenWidth(Context context) {
        if (context == null)
            return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        if (null == wm)
            return 0;
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    /**
     * Compares the usable display height with the physical screen height. A bar is assumed when
     * the usable height plus the bar's dimension still fits. For example, real height 2340, usable
     * 2210 and bar 130 give 2340 <= 2340, so true. With no bar taking space, 2340 + 130 > 2340
     * gives false.
     */
    public boolean checkDeviceHasNavigationBar(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point realSize = new Point();
        display.getRealSize(realSize);

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int heightPixels = outMetrics.heightPixels;
        int navigationHeight = getNavigationBarHeight(activity);
        return heightPixels + navigationHeight <= realSize.y;
    }

    /**
     * 获取底部导航栏距离
     *
     * @param context mContext
     */
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own dimension resource; getIdentifier returns 0 when it is absent,
        // and the height then stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId != 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }


}
