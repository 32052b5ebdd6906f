/*
 * Robolectric tests for the focus timer screen. Time only moves through idle, because the
 * Choreographer is paused, and the clock package is instrumented. Shared state: a holds the
 * activity under test for the text, vis and click helpers, and rings records every sound data
 * source. setUp stores default times of 1 minute focus and 30 seconds rest. Most tests start the
 * activity, click, advance whole seconds and then read the countdown text, the dial or the latest
 * dialog.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbelix.chengzi.clock.ClockActivity;
import com.obbelix.chengzi.stub.LocalServices;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.view.ClockCustomStartBottomDialog;
import com.obbelix.chengzi.view.ConfirmDialog;
import com.obbelix.chengzi.view.DialProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

// 计时页的包也插桩，它的 System.currentTimeMillis 才跟随 Robolectric 的时钟
@Config(instrumentedPackages = "com.obbelix.chengzi.clock")
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    /**
     * Each data source given to a MediaPlayer is added here, so a test can count how many sounds
     * were set up.
     */
    private final List<Object> rings = new ArrayList<>();
    /**
     * Set by start() or directly by a test; the helpers below read it, so it must be set first.
     */
    private ClockActivity a;

    @Before
    public void setUp() throws Exception {
        LocalServices.start();
        // 画帧只随时钟走，不再每帧把时钟拨快
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            rings.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // 存的默认时间：专注 1 分钟，休息 30 秒
        SPUtil.putLong("CLOCK_WORK_TIME_MIN_DEFALUT", 60000);
        // The rest time is the minutes plus the seconds: 0 + 30000 ms = 30 s.
        SPUtil.putLong("CLOCK_REST_TIME_MIN_DEFALUT", 0);
        SPUtil.putLong("CLOCK_REST_TIME_SEC_DEFALUT", 30000);
    }

    @After
    public void tearDown() {
        LocalServices.stop();
        // Glide is torn down so that its singleton and pending loads do not carry over to the next
        // test.
        Glide.tearDown();
    }

    private ClockActivity start() {
        return a = Robolectric.buildActivity(ClockActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /** 按整秒走：一次走得长，中途新排的任务会被推到终点 */
    static void idle(int sec) {
        for (int i = 0; i < sec; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void quickStartCountsDownOnDial() {
        start();
        assertEquals("01:00", text(R.id.tv_time));
        click(R.id.ll_quick_start);
        idle(15);
        DialProgress dp = a.findViewById(R.id.dp_progress);
        assertEquals("00:45", text(R.id.tv_time));
        assertEquals(250, dp.getValue(), 20);
        assertEquals(1000, dp.getMaxValue(), 0);
    }

    @Test
    public void phaseEndRingsAndConfirmStartsRest() {
        start();
        click(R.id.ll_quick_start);
        // 61 s passes the end of the 60 s focus phase. Exactly one sound has been set up by then.
        idle(61);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("专注时间到了哦", title(d));
        Vibrator v = a.getSystemService(Vibrator.class);
        assertTrue(shadowOf(v).isVibrating());
        assertEquals(1, rings.size());
        d.findViewById(R.id.tv_commit2).performClick();
        idle(10);
        assertFalse(d.isShowing());
        assertFalse(shadowOf(v).isVibrating());
        // After confirming, 10 s of the 30 s rest have passed, so 00:20 is shown. The next 21 s
        // pass the end of the rest.
        assertEquals("00:20", text(R.id.tv_time));
        idle(21);
        assertEquals("休息时间到了哦", title(ShadowDialog.getLatestDialog()));
    }

    private static void touch(View v, int action) {
        // The arguments are downTime, eventTime, action, x, y and metaState; only the action
        // matters here.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void stopNeedsHoldOverFiveSeconds() {
        start();
        click(R.id.ll_quick_start);
        View stop = a.findViewById(R.id.ll_stop);
        touch(stop, MotionEvent.ACTION_DOWN);
        idle(2);
        touch(stop, MotionEvent.ACTION_UP);
        // A 2 s hold is too short, so the timer keeps going and a toast explains why.
        assertEquals("要按住5秒哦", ShadowToast.getTextOfLatestToast());
        touch(stop, MotionEvent.ACTION_DOWN);
        idle(6);
        // The timer still runs while held: 60 − 2 − 6 = 52 s. It resets only after release.
        assertEquals("00:52", text(R.id.tv_time));
        touch(stop, MotionEvent.ACTION_UP);
        idle(5);
        assertEquals("01:00", text(R.id.tv_time));
        assertEquals(View.GONE, vis(R.id.ll_stop));
        assertEquals(View.VISIBLE, vis(R.id.ll_quick_start));
    }

    /** 屏幕上某个窗口里是否显示着这段文字 */
    private static boolean onScreen(String s) {
        // Every window is checked, so text shown in a popup counts as well as text in the
        // activity.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (has(WindowManagerGlobal.getInstance().getRootView(name), s)) return true;
        }
        return false;
    }

    private static boolean has(View v, String s) {
        // isShown requires the whole ancestor chain to be visible; contentEquals compares against
        // any CharSequence.
        if (v instanceof TextView && v.isShown() && s.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    @Test
    public void backgroundTapTogglesButtonsAndHintClosesItself() {
        start();
        click(R.id.v_clock_base);
        idle(2);
        assertEquals(View.GONE, vis(R.id.ll_quick_start));
        assertEquals(View.GONE, vis(R.id.iv_back));
        click(R.id.v_clock_base);
        assertEquals(View.VISIBLE, vis(R.id.ll_quick_start));
        click(R.id.ll_quick_start);
        idle(1);
        // The hint is up 1 s after starting and has closed itself by 5 s.
        assertTrue(onScreen("长按5秒可停止计时"));
        idle(4);
        assertFalse(onScreen("长按5秒可停止计时"));
        // 开始 3 秒后按钮自动隐藏，点背景显示停止按钮
        assertEquals(View.GONE, vis(R.id.ll_stop));
        click(R.id.v_clock_base);
        assertEquals(View.VISIBLE, vis(R.id.ll_stop));
    }

    @Test
    public void countdownSurvivesHomeAndRecreation() {
        ActivityController<ClockActivity> c = Robolectric.buildActivity(ClockActivity.class).setup();
        a = c.get();
        click(R.id.ll_quick_start);
        idle(5);
        // 按 Home 再回来：页面没有重建，倒计时照走
        c.pause().stop().saveInstanceState(new Bundle());
        // Time keeps counting while the activity is stopped: 5 + 3 + 2 = 10 s gives 00:50.
        idle(3);
        c.restart().resume();
        idle(2);
        assertEquals("00:50", text(R.id.tv_time));
        // 即 recreate()：Choreographer 暂停时 recreate() 等不到新窗口的 ViewRootImpl，故手动存取状态
        Bundle b = new Bundle();
        c.pause().stop().saveInstanceState(b).destroy();
        a = Robolectric.buildActivity(ClockActivity.class).setup(b).get();
        idle(1);
        // One more second after recreation gives 00:49. The dial shows 11/60 of 1000, about 183.
        assertEquals("00:49", text(R.id.tv_time));
        assertEquals(183, ((DialProgress) a.findViewById(R.id.dp_progress)).getValue(), 20);
        assertEquals(View.VISIBLE, vis(R.id.ll_stop));
        idle(5);
        assertEquals("00:44", text(R.id.tv_time));
    }

    @Test
    public void confirmWithCancelClosesByEitherButton() {
        start();
        boolean[] confirmed = {false};
        ConfirmDialog d = new ConfirmDialog(a, "要结束吗", "好的", true, () -> confirmed[0] = true);
        d.show();
        d.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog without running the callback.
        assertFalse(d.isShowing() || confirmed[0]);
        d.show();
        d.findViewById(R.id.tv_commit).performClick();
        assertFalse(d.isShowing());
        assertTrue(confirmed[0]);
    }

    /** 拖动选择器 rows 行，正数往上拖，数值变大 */
    static void drag(Dialog d, int id, int rows) {
        View pv = d.findViewById(id);
        // A row is a fifth of the view height, matching PickerView's five rows. With a 500 px view
        // and rows = 2, the finger moves from 250 to 50. The single MOVE lets scrollBy step
        // through every row in one call.
        float y = pv.getHeight() / 2f, to = y - rows * pv.getHeight() / 5f;
        pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void customStartUsesPickedTimes() {
        start();
        click(R.id.ll_custom_start);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ClockCustomStartBottomDialog);
        idle(1);
        // 专注 25:00 -> 01:05，休息 05:00 -> 01:02
        drag(d, R.id.pv_work_time, -24);
        drag(d, R.id.pv_work_time_sec, 5);
        drag(d, R.id.pv_rest_time, -4);
        drag(d, R.id.pv_rest_time_sec, 2);
        d.findViewById(R.id.tv_commit).performClick();
        idle(1);
        assertFalse(d.isShowing());
        // The focus time is 1 min 5 s, so 01:04 shows after a second. 65 s later the focus ends,
        // and the 1 min 2 s rest then shows 01:01 after its first second.
        assertEquals("01:04", text(R.id.tv_time));
        idle(65);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit2).performClick();
        idle(1);
        assertEquals("01:01", text(R.id.tv_time));
    }

    @Test
    public void untouchedCustomStartIs25And5Minutes() {
        start();
        click(R.id.ll_custom_start);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        idle(1);
        assertEquals("24:59", text(R.id.tv_time));
        // 1 s plus 1500 s passes the end of the 25-minute focus phase.
        idle(25 * 60);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit2).performClick();
        idle(1);
        assertEquals("04:59", text(R.id.tv_time));
    }

    /** 诗句和图片在后台加载：有限次地走主线程并稍等 */
    private static boolean await(BooleanSupplier done) throws Exception {
        // This allows at most 100 rounds of 50 ms of looper time plus 50 ms of real sleep, about 5
        // s.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    @Test
    public void showsServedPoemAndPicture() throws Exception {
        start();
        ImageView iv = a.findViewById(R.id.iv_radom_img);
        // The wait is over once an image is set and the poem text is no longer the prompt it
        // starts with.
        assertTrue(await(() -> iv.getDrawable() != null && !"点击获取诗句".equals(text(R.id.tv_shici))));
        String poems = new String(getClass().getResourceAsStream("/poems.txt").readAllBytes(), StandardCharsets.UTF_8);
        // Whatever poem is displayed must be one of the lines in poems.txt.
        assertTrue(poems.contains(text(R.id.tv_shici)));
        // 点诗句再取一张新图
        Drawable first = iv.getDrawable();
        click(R.id.tv_shici);
        assertTrue(await(() -> iv.getDrawable() != null && iv.getDrawable() != first));
    }

    @Test
    public void failedPoemRequestShowsFallback() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two failures are queued, and the assertion below requires exactly two requests before
        // the fallback line appears.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        // This is set before start() so that the activity's poem requests reach this server.
        System.setProperty("jinrishici.url", server.url("/one.json").toString());
        start();
        // 失败回调在后台线程，诗句要回到主线程再设
        List<Thread> setOn = new CopyOnWriteArrayList<>();
        ((TextView) a.findViewById(R.id.tv_shici)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { setOn.add(Thread.currentThread()); }
        });
        click(R.id.tv_shici);
        assertTrue(await(() -> server.getRequestCount() == 2 && !setOn.isEmpty()
                && "天生我材必有用，千金散尽还复来".equals(text(R.id.tv_shici))));
        // Every text change on the poem view must have happened on the main looper's thread.
        for (Thread t : setOn) assertSame(Looper.getMainLooper().getThread(), t);
        server.shutdown();
    }
}
