/*
 * Tests the shared helpers: the activity stack kept in ActivityManager, toasts shown only in the
 * foreground, a loading dialog that closes itself, Glide loads with transforms and fallbacks, Gson
 * envelope parsing, version lookup, HandlerUtil timers, string helpers and the keyboard helper.
 * ActivityManager and App's started count are static, so setUp clears them before every test.
 * Image tests use native graphics so real pixels can be checked, and they reuse NetLayerTest.await
 * to wait for Glide's asynchronous loads.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obbelix.chengzi.base.net.HttpResult;
import com.obbelix.chengzi.main.DesktopActivity;
import com.obbelix.chengzi.setup.AboutUsActivity;
import com.obbelix.chengzi.setup.SetupActivity;
import com.obbelix.chengzi.util.ActivityManager;
import com.obbelix.chengzi.util.AppUtils;
import com.obbelix.chengzi.util.GlideUtils;
import com.obbelix.chengzi.util.GsonUtils;
import com.obbelix.chengzi.util.HandlerUtil;
import com.obbelix.chengzi.util.LoadingUtil;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.StringUtils;
import com.obbelix.chengzi.util.T;
import com.obbelix.chengzi.util.UIUtils;
import com.obbelix.chengzi.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okio.Buffer;

/**
 * 工具类：activity栈、T、加载框、GlideUtils、GsonUtils 和几条规则
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * A singleton shared by all tests, which is why setUp clears its list.
     */
    private final ActivityManager am = ActivityManager.getInstance();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Gives every MediaPlayer data source a 1000 ms duration and no preparation delay, so
        // media code run by these activities can prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // 静态状态在测试之间保留：清空栈和前台计数
        am.getActivities().clear();
        // The field is private and static, so it is reached by reflection and set with a null
        // target.
        Field count = App.class.getDeclaredField("sStartedCount");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        // Only the Glide tests create a server, so it may still be null here.
        if (server != null) server.shutdown();
    }

    /**
     * Moves the main looper clock forward by ms and runs every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void activityStackFollowsLifecycle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class).setup();
        // Activities are kept in creation order, and the last one created is the current activity.
        assertEquals(Arrays.asList(about, setup.get()), new ArrayList<>(am.getActivities()));
        assertSame(setup.get(), am.getCurrentActivity());
        setup.get().finish();
        // finish alone is not enough here; the activity leaves the stack once it goes through
        // destroy.
        setup.pause().stop().destroy();
        assertEquals(Arrays.asList(about), new ArrayList<>(am.getActivities()));

        SPUtil.putBoolean("firstIn", false);
        DesktopActivity desk = Robolectric.buildActivity(DesktopActivity.class).setup().get();
        // With about below desk, the no-argument call finishes about and removes it from the stack
        // at once, before its destroy runs, and leaves the current desk alone.
        am.finishActivity();
        assertTrue(about.isFinishing());
        assertFalse(desk.isFinishing());
        assertEquals(Arrays.asList(desk), new ArrayList<>(am.getActivities()));
    }

    @Test
    public void toastOnlyInForeground() {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        T.show("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // The two messages get different durations: the first is shown short, the second long.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        T.show("您的手机没有安装应用市场");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Once stopped, no activity is started, so T.show must drop the toast and the shown count
        // stays the same.
        c.pause().stop();
        int shown = ShadowToast.shownToastCount();
        T.show("后台");
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void loadingClosesAfterFiveSeconds() {
        Activity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        LoadingUtil.showLoading(a);
        Dialog first = ShadowDialog.getLatestDialog();
        LoadingUtil.showLoading(a, "请稍候");
        Dialog d = ShadowDialog.getLatestDialog();
        // 新的一个顶替前，先关掉旧的
        assertFalse(first.isShowing());
        // The replacement is a LoadingDialog showing the text passed in.
        assertTrue(d instanceof LoadingDialog && d.isShowing());
        assertEquals("请稍候", ((TextView) d.findViewById(R.id.tv_dialog_loading_text)).getText().toString());
        assertNotNull(d.findViewById(R.id.iv_dialog_loading).getAnimation());
        // Still open at 4900 ms and closed by 5100 ms, so it closes itself at about 5000 ms.
        idle(4900);
        assertTrue(d.isShowing());
        idle(200);
        assertFalse(d.isShowing());
    }

    // 左半红、右半蓝的 60x60 PNG
    private static byte[] png() {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Columns 30 to 59 are blue, so column 30 is the first blue one and (30, 30) lies on the
        // red-blue boundary.
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 60; y++) b.setPixel(x, y, Color.BLUE);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A fixed 60x60 size in the content view gives Glide a target size to load into.
     */
    private static ImageView imageIn(Activity a) {
        ImageView iv = new ImageView(a);
        a.addContentView(iv, new ViewGroup.LayoutParams(60, 60));
        return iv;
    }

    // 真实像素才能看出圆角和模糊
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideLoadsServerPictureWithTransforms() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        server.start();
        ImageView iv = imageIn(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        // A default image of 0 means no fallback image is given.
        GlideUtils.loadGussUriImg(iv, Uri.parse(server.url("/p.png").toString()), 0);
        // Waits for a BitmapDrawable, which appears only once the decoded picture is set.
        NetLayerTest.await(() -> iv.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // 圆角处透明，中线上红蓝被模糊混在一起
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
        int mid = b.getPixel(30, 30);
        // Without blur, pixel (30, 30) would be pure blue with no red; both channels above 50 show
        // the halves were mixed.
        assertTrue(Color.red(mid) > 50 && Color.blue(mid) > 50);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideLoadsPathThroughFileProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File f = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(png());
        }
        ImageView iv = imageIn(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        GlideUtils.loadPathImg(iv, f.getPath(), 0);
        NetLayerTest.await(() -> iv.getDrawable() != null);
        // The decoded picture keeps the source width of 60.
        assertEquals(60, iv.getDrawable().getIntrinsicWidth());
    }

    // 加载失败时显示给定的默认图（资源 id 经 Glide 解码）
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glideShowsDefaultImageWhenLoadFails() throws Exception {
        server = new MockWebServer();
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setResponseCode(404));
        server.start();
        Activity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ImageView url = imageIn(a), path = imageIn(a), guss = imageIn(a);
        GlideUtils.loadUrlImg(url, server.url("/a.png").toString(), R.drawable.icon_home_clock);
        GlideUtils.loadPathImg(path, new File(a.getFilesDir(), "none.png").getPath(), R.drawable.icon_home_setting);
        GlideUtils.loadGussUriImg(guss, Uri.parse(server.url("/b.png").toString()), R.drawable.taiji);
        // Waits until both URL loads have reached the server and the path and blur views show a
        // drawable.
        NetLayerTest.await(() -> server.getRequestCount() == 2 && path.getDrawable() != null && guss.getDrawable() != null);
        assertShows(url, R.drawable.icon_home_clock);
        assertShows(path, R.drawable.icon_home_setting);
        assertShows(guss, R.drawable.taiji);
    }

    /**
     * Compares the shown bitmap with the resource decoded directly, by width and by centre pixel.
     */
    private static void assertShows(ImageView iv, int resId) {
        Bitmap want = BitmapFactory.decodeResource(iv.getResources(), resId);
        Bitmap got = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        assertEquals(want.getWidth(), got.getWidth());
        assertEquals(want.getPixel(want.getWidth() / 2, want.getHeight() / 2), got.getPixel(got.getWidth() / 2, got.getHeight() / 2));
    }

    @Test
    public void gsonParsesListAndEnvelope() {
        GsonUtils g = GsonUtils.getInstance();
        // A missing age stays at the int default 0; the second element has 2.
        List<NetLayerTest.Bean> list = g.fromJsonToList("[{\"name\":\"a\"},{\"name\":\"b\",\"age\":2}]", NetLayerTest.Bean.class);
        assertEquals(2, list.get(1).age);
        HttpResult<NetLayerTest.Bean> r = g.fromJsonToCommon("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"c\"}}", NetLayerTest.Bean.class);
        assertEquals(200, r.getCode());
        assertEquals("c", r.getData().name);
        // The list variant parses data as a list of beans; a missing msg does not stop the parse.
        HttpResult<List<NetLayerTest.Bean>> rl = g.fromJsonToCommonList("{\"code\":1,\"data\":[{\"age\":5}]}", NetLayerTest.Bean.class);
        assertEquals(5, rl.getData().get(0).age);
        // Malformed JSON returns null instead of throwing.
        assertNull(g.fromJsonToCommon("{bad", NetLayerTest.Bean.class));
    }

    @Test
    public void versionHandlerAndStringRules() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("1.0.0", AppUtils.instance().getAppVersionName(app));
        // An unknown package name gives null.
        assertNull(AppUtils.instance().getAppVersionName(app, "no.such.app"));

        List<Integer> got = new ArrayList<>();
        // The callback receives the value given to getInstance each time the timer fires.
        HandlerUtil h = HandlerUtil.getInstance(7, got::add);
        h.startTimer();
        // idle(0) runs only tasks already due, so the first tick comes right after startTimer.
        idle(0);
        assertEquals(Arrays.asList(7), got);
        h.stopTimer();
        // 停止后再取得的是新实例
        h = HandlerUtil.getInstance(8, got::add);
        h.startTimer();
        idle(0);
        assertEquals(Arrays.asList(7, 8), got);
        h.stopTimer();

        StringUtils s = StringUtils.instance();
        // Below 1024 bytes the value is shown in bytes; 1536 / 1024 = 1.5 gives "1.5K".
        assertEquals("1023B", s.bytes2kb(1023));
        assertEquals("1.5K", s.bytes2kb(1536));
        // 2L << 20 is 2097152 bytes, which is 2 x 1048576, shown as "2.0M".
        assertEquals("2.0M", s.bytes2kb(2L << 20));
        // Digits only count as numeric, leading zeros included; a decimal point does not.
        assertTrue(s.isNumeric("0123") && !s.isNumeric("1.5"));
        // Whitespace-only text counts as empty; any other character makes it non-empty.
        assertTrue(s.isEmpty(" \t") && !s.isEmpty(" a"));
    }

    @Test
    public void openKeybordShowsKeyboard() {
        Activity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        EditText et = new EditText(a);
        a.addContentView(et, new ViewGroup.LayoutParams(200, 60));
        // The helper has to give the field focus and show the soft keyboard.
        UIUtils.openKeybord(et, a);
        assertTrue(shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertTrue(et.hasFocus());
    }
}
