/*
 * Drives SetupActivity by clicking its rows and checks the Intent, dialog or toast each click
 * produces. One test saves new default times through the time dialog, then starts ClockActivity to
 * confirm the timer shows them. Other tests check that the static pages close on back and that
 * WebViewActivity shows its title extra and loads its URL extra. Every test starts from a fresh
 * SetupActivity; stub services and Glide are reset afterwards.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obbelix.chengzi.clock.ClockActivity;
import com.obbelix.chengzi.setup.AboutUsActivity;
import com.obbelix.chengzi.setup.OptionTipsActivity;
import com.obbelix.chengzi.setup.SetupActivity;
import com.obbelix.chengzi.setup.XieyiActivity;
import com.obbelix.chengzi.setup.YinsiActivity;
import com.obbelix.chengzi.setup.dialog.BGMSettingDialog;
import com.obbelix.chengzi.setup.dialog.TimeDefalutSetDialog;
import com.obbelix.chengzi.stub.LocalServices;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Built anew before every test, so clicks and started Intents do not carry over between tests.
     */
    private SetupActivity a;

    @Before
    public void setUp() {
        // Pauses Robolectric's choreographer, so frame callbacks run only when the test advances
        // the looper.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners are ready to click.
        a = Robolectric.buildActivity(SetupActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the stub services started by the timer test, and resets Glide's singleton so its
        // state does not leak into the next test.
        LocalServices.stop();
        Glide.tearDown();
    }

    /** 点一行，取它启动的 Intent */
    private Intent open(int id) {
        // getNextStartedActivity removes the Intent it returns, so each call sees only the
        // activity started by this click, or null if none was started.
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void versionAndRowsOpenTheirScreens() {
        // Shows the version name prefixed with V.
        assertEquals("V1.0.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(OptionTipsActivity.class.getName(), open(R.id.ll_option_tips).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), open(R.id.ll_about_us).getComponent().getClassName());
        Intent it = open(R.id.ll_user_xieyi);
        assertEquals(WebViewActivity.class.getName(), it.getComponent().getClassName());
        // The agreement and privacy rows both open WebViewActivity and pass the page title and URL
        // as extras.
        assertEquals("用户协议", it.getStringExtra("web_view_title"));
        assertEquals("https://app.example/agreement", it.getStringExtra("web_view_url"));
        it = open(R.id.ll_yinsi);
        assertEquals("隐私政策", it.getStringExtra("web_view_title"));
        assertEquals("https://app.example/privacy", it.getStringExtra("web_view_url"));
        a.findViewById(R.id.ll_bgm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BGMSettingDialog);
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void marketRowOpensStoreOrToastsWhenNone() {
        Intent it = open(R.id.ll_market);
        assertEquals("market://details?id=com.obbelix.chengzi", it.getDataString());
        // The store Intent is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((it.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // 没有能打开应用市场的 activity 时 startActivity 抛异常
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.ll_market).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedDefaultTimesAreUsedByTimer() throws Exception {
        a.findViewById(R.id.ll_option_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TimeDefalutSetDialog);
        // Lets the dialog's pickers settle before they are dragged.
        ClockActivityTest.idle(1);
        // 25:00 / 05:00 -> 02:03 / 01:30
        ClockActivityTest.drag(d, R.id.pv_work_time, -23);
        ClockActivityTest.drag(d, R.id.pv_work_time_sec, 3);
        ClockActivityTest.drag(d, R.id.pv_rest_time, -4);
        ClockActivityTest.drag(d, R.id.pv_rest_time_sec, 30);
        d.findViewById(R.id.tv_save).performClick();
        // Saving closes the dialog.
        assertFalse(d.isShowing());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // The sum 90000 matches 01:30 counted in milliseconds: 60000 for the minute plus 30000 for
        // the seconds.
        assertEquals(90000, SPUtil.getLong("CLOCK_REST_TIME_MIN_DEFALUT", 0) + SPUtil.getLong("CLOCK_REST_TIME_SEC_DEFALUT", 0));
        // ClockActivity needs the stub services running before it is built.
        LocalServices.start();
        Activity c = Robolectric.buildActivity(ClockActivity.class).setup().get();
        TextView tv_time = c.findViewById(R.id.tv_time);
        // A new ClockActivity starts from the saved work time, not from 25:00.
        assertEquals("02:03", tv_time.getText().toString());
        c.findViewById(R.id.ll_quick_start).performClick();
        ClockActivityTest.idle(1);
        // After quick start and one idle step, the display has counted down one second.
        assertEquals("02:02", tv_time.getText().toString());
    }

    @Test
    public void staticPagesCloseOnBack() {
        // Each page is built on its own and only checked for closing on back.
        for (Class<? extends Activity> c : new Class[]{AboutUsActivity.class, OptionTipsActivity.class, XieyiActivity.class, YinsiActivity.class}) {
            Activity p = Robolectric.buildActivity(c).setup().get();
            p.findViewById(R.id.iv_back).performClick();
            assertTrue(c.getSimpleName(), p.isFinishing());
        }
    }

    @Test
    public void webViewShowsTitleAndLoadsUrl() {
        Intent it = new Intent(a, WebViewActivity.class).putExtra("web_view_title", "标题").putExtra("web_view_url", "http://127.0.0.1/x");
        Activity w = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        assertEquals("标题", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is added at runtime as the first child of this container, not declared in
        // the layout.
        WebView wv = (WebView) ((ViewGroup) w.findViewById(R.id.fl_public_web_container)).getChildAt(0);
        // The shadow records the last URL passed to loadUrl.
        assertEquals("http://127.0.0.1/x", shadowOf(wv).getLastLoadedUrl());
        w.findViewById(R.id.iv_back).performClick();
        assertTrue(w.isFinishing());
    }
}
