/*
 * Tests the five desktop clock themes at a fixed simulated time. theme(index) stores the theme in
 * preferences and sets the clock to 13:47:25. It then starts DesktopActivity and idles 1.5 s, so
 * the first per-second update shows 13:47:26. The default time zone is replaced in setUp and
 * restored in tearDown, so the displayed hours do not depend on the machine. The last two tests
 * call a view and TimeUtils directly, without the activity.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelix.chengzi.main.DesktopActivity;
import com.obbelix.chengzi.util.TimeUtils;
import com.obbelix.chengzi.view.FlipLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * util 包交给 Robolectric 插桩，TimeUtils 读到的 System.currentTimeMillis() 就是可设置的模拟时钟。
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obbelix.chengzi.util")
public class ClockThemesTest {
    /**
     * A fixed zone keeps the expected digits the same on any machine.
     */
    private static final TimeZone TZ = TimeZone.getTimeZone("Asia/Shanghai");
    private static final int[] DIGITS = {R.id.tv_clock_time_hour_1, R.id.tv_clock_time_hour_2, R.id.tv_clock_time_min_1,
            R.id.tv_clock_time_min_2, R.id.tv_clock_time_sec_1, R.id.tv_clock_time_sec_2};
    private TimeZone mSavedZone;

    @Before
    public void setUp() {
        mSavedZone = TimeZone.getDefault();
        TimeZone.setDefault(TZ);
        //无限循环的动画只在时钟前进时出帧
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Setting firstIn to false keeps the first-run dialog from covering the themes.
        RuntimeEnvironment.getApplication().getSharedPreferences("chengzi_config", Context.MODE_PRIVATE).edit()
                .putBoolean("firstIn", false).commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mSavedZone);
    }

    //模拟时钟只能向前拨：2024-01-15（周一）h:m:s
    private static void at(int h, int m, int s) {
        Calendar c = Calendar.getInstance(TZ);
        // clear() zeroes the milliseconds and every other field, so the time lands on an exact
        // second.
        c.clear();
        c.set(2024, Calendar.JANUARY, 15, h, m, s);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    //13:47:25 启动主题 index，一秒后的一跳显示 13:47:26
    private static View theme(int index) {
        RuntimeEnvironment.getApplication().getSharedPreferences("chengzi_config", Context.MODE_PRIVATE).edit()
                .putInt("main_fragment_index", index).commit();
        at(13, 47, 25);
        View v = Robolectric.buildActivity(DesktopActivity.class).setup().get().findViewById(R.id.v_base);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return v;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field of the RotateAnimation the view is running, for example "mToDegrees".
     */
    private static float degrees(View v, int id, String field) throws Exception {
        Field f = RotateAnimation.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getFloat(v.findViewById(id).getAnimation());
    }

    @Test
    public void normalThemeFlipsToTheTime() {
        View v = theme(0);
        assertEquals(13, ((FlipLayout) v.findViewById(R.id.fl_hour)).getCurrentValue());
        assertEquals(47, ((FlipLayout) v.findViewById(R.id.fl_min)).getCurrentValue());
        assertEquals(26, ((FlipLayout) v.findViewById(R.id.fl_sec)).getCurrentValue());
    }

    @Test
    public void digitThemeShowsDigitsDateAndWeek() {
        View v = theme(1);
        StringBuilder shown = new StringBuilder();
        for (int id : DIGITS) shown.append(text(v, id));
        assertEquals("134726", shown.toString());
        assertEquals("01/15", text(v, R.id.tv_date));
        assertEquals("一", text(v, R.id.tv_week));
        //过了零点，日期和星期跟着变
        at(23, 59, 59);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("01/16", text(v, R.id.tv_date));
        assertEquals("二", text(v, R.id.tv_week));
    }

    @Test
    public void deskThemeTurnsHandsAndSwingsPendulum() throws Exception {
        View v = theme(2);
        // The second hand is 26 × 6 = 156°. The minute hand is 47 × 6 + 26 × 0.1 = 284.6°. The
        // hour hand is 1 × 30 + 47 × 0.5 = 53.5°, so seconds do not move it.
        assertEquals(156f, degrees(v, R.id.iv_desk_clock_ss, "mToDegrees"), 0.01f);
        assertEquals(284.6f, degrees(v, R.id.iv_desk_clock_mm, "mToDegrees"), 0.01f);
        assertEquals(53.5f, degrees(v, R.id.iv_desk_clock_hh, "mToDegrees"), 0.01f);
        Animation swing = v.findViewById(R.id.iv_clock_swig).getAnimation();
        Animation rotate = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_rotate);
        assertTrue(swing instanceof RotateAnimation);
        assertEquals(rotate.getDuration(), swing.getDuration());
        assertEquals(Animation.INFINITE, swing.getRepeatCount());
        assertEquals(Animation.REVERSE, swing.getRepeatMode());
        //59 秒到 0 秒，秒针接着向前走 6°，不倒转一圈
        at(13, 47, 58);
        // Starting at 58 s and idling 2.5 s crosses into second 0. The hand turns from −6° to 0°
        // instead of from 354°.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0f, degrees(v, R.id.iv_desk_clock_ss, "mToDegrees"), 0.01f);
        assertEquals(-6f, degrees(v, R.id.iv_desk_clock_ss, "mFromDegrees"), 0.01f);
    }

    @Test
    public void glowThemeShowsOneImagePerDigit() {
        View v = theme(3);
        // One drawable per digit of 134726, in display order.
        int[] glow = {R.drawable.icon_glow_1, R.drawable.icon_glow_3, R.drawable.icon_glow_4, R.drawable.icon_glow_7,
                R.drawable.icon_glow_2, R.drawable.icon_glow_6};
        for (int i = 0; i < DIGITS.length; i++) {
            ImageView iv = v.findViewById(DIGITS[i]);
            assertEquals(glow[i], shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shiChenThemeShowsHourNameAndSpins() throws Exception {
        View v = theme(4);
        // 13:47 falls in the period starting at 13:00. 47 min is 3 whole quarters, so it is the
        // fourth quarter.
        assertEquals("未", text(v, R.id.tv_chinese_time));
        assertEquals("日昳 [rì dié]", text(v, R.id.tv_text_time));
        assertEquals("四刻", text(v, R.id.tv_chinese_time_ke));
        assertEquals("13:47:26", text(v, R.id.tv_d_time));
        assertEquals(284.6f, degrees(v, R.id.iv_clock_minite, "mToDegrees"), 0.01f);
        Animation arc = v.findViewById(R.id.arc_view).getAnimation();
        assertEquals(60000, arc.getDuration());
        assertEquals(Animation.INFINITE, arc.getRepeatCount());
    }

    //渐变以弧的中心为圆心：0° 处黑，过了 19% 的顶上（270°）为白
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arcGradientTurnsAroundItsCentre() {
        View arc = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_shi_chen_clock, null).findViewById(R.id.arc_view);
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        arc.measure(size, size);
        arc.layout(0, 0, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(b));
        // The pixel at the right edge is at 0°, and the one at the top is at 270°.
        assertEquals(Color.BLACK, b.getPixel(197, 100));
        assertEquals(Color.WHITE, b.getPixel(100, 3));
    }

    @Test
    public void taijiTapStepsPeriodRoundItsCycle() {
        View taiji = theme(4).findViewById(R.id.iv_taiji);
        assertEquals(60000, taiji.getAnimation().getDuration());
        // Each tap steps to the next period. After 6000 it returns to 60000, closing the cycle of
        // 16 values.
        for (long d : new long[]{5000, 1000, 500, 400, 300, 200, 100, 70, 150, 250, 350, 450, 700, 1500, 6000, 60000}) {
            taiji.performClick();
            assertEquals(d, taiji.getAnimation().getDuration());
        }
    }

    @Test
    public void chineseTimeAcrossPeriodBoundaries() {
        Context ctx = RuntimeEnvironment.getApplication();
        TextView name = new TextView(ctx), strength = new TextView(ctx), ke = new TextView(ctx);
        // Each pair sits on either side of a period boundary. 0:59 is 119 min into the period that
        // began at 23:00, which is the eighth quarter. 1:00 starts the next period at its first
        // quarter.
        int[][] times = {{0, 59}, {1, 0}, {22, 59}, {23, 0}};
        String[] want = {"子夜半 [yè bàn]八刻", "丑鸡鸣 [jī míng]一刻", "亥人定 [rén dìng]八刻", "子夜半 [yè bàn]一刻"};
        for (int i = 0; i < times.length; i++) {
            at(times[i][0], times[i][1], 0);
            TimeUtils.getInstance().getChineseTime(name, strength, ke);
            assertEquals(want[i], "" + name.getText() + strength.getText() + ke.getText());
        }
    }
}
