/*
 * Robolectric tests for the main clock screen: the first-run dialog, taps and swipes, the theme
 * menu, ticking, recreation and sound. Settings go through the "chengzi_config" preferences, so a
 * test can set them before start() and check them afterwards. Some helpers read private state by
 * reflection. player reads a theme's mMediaPlayer. ticks walks MessageQueue's private message list
 * to count what the theme's mHandler still has queued.
 */
package com.obbelix.chengzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obbelix.chengzi.main.DesktopActivity;
import com.obbelix.chengzi.main.fragment.DeskFragment;
import com.obbelix.chengzi.main.fragment.DigitFragment;
import com.obbelix.chengzi.main.fragment.GlowTubeFragment;
import com.obbelix.chengzi.main.fragment.NormalFragment;
import com.obbelix.chengzi.main.fragment.ShiChenClockFragment;
import com.obbelix.chengzi.view.FirstInDialog;
import com.obbelix.chengzi.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {
    //底部菜单的图标，顺序即 main_fragment_index
    private static final int[] THEMES = {R.id.iv_theme_normal, R.id.iv_theme_digit, R.id.iv_theme_desk,
            R.id.iv_theme_glow, R.id.iv_theme_shichen};
    private static final Class<?>[] FRAGMENTS = {NormalFragment.class, DigitFragment.class, DeskFragment.class,
            GlowTubeFragment.class, ShiChenClockFragment.class};
    /**
     * The top icons are shown by a tap and hidden again by a second tap.
     */
    private static final int[] TOP = {R.id.iv_setup, R.id.iv_timing, R.id.iv_sound};

    @Before
    public void setUp() {
        //无限循环的动画（钟摆、弧）只在时钟前进时出帧，否则 idle 停不下来
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sp().edit().putBoolean("firstIn", false).commit();
    }

    private static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chengzi_config", Context.MODE_PRIVATE);
    }

    private static ActivityController<DesktopActivity> start() {
        return Robolectric.buildActivity(DesktopActivity.class).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the first fragment that is not hidden, or null if there is none.
     */
    private static Fragment shown(DesktopActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    /**
     * A gesture is only a down and an up 100 ms apart, moved by dx and dy; a zero move acts as a
     * tap.
     */
    private static void touch(View v, float dx, float dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
    }

    private static int color(View v) {
        // The cast requires the theme view's background to be a ColorDrawable.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static MediaPlayer player(Fragment f) throws Exception {
        Field m = f.getClass().getDeclaredField("mMediaPlayer");
        m.setAccessible(true);
        return (MediaPlayer) m.get(f);
    }

    //主线程队列里这个主题的 handler 还排着几跳
    private static int ticks(Fragment f) throws Exception {
        Field h = f.getClass().getDeclaredField("mHandler");
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        h.setAccessible(true);
        head.setAccessible(true);
        next.setAccessible(true);
        int n = 0;
        // Walks the queue's linked list through each Message's next field and counts messages
        // aimed at this fragment's handler.
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getTarget() == h.get(f)) n++;
        }
        return n;
    }

    @Test
    public void firstRunDialogLinksAndAgree() {
        // With firstIn removed, the dialog appears, over the digit theme.
        sp().edit().remove("firstIn").commit();
        DesktopActivity a = start().get();
        assertTrue(shown(a) instanceof DigitFragment);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof FirstInDialog && d.isShowing());
        int[] links = {R.id.tv_yonghu, R.id.tv_yinsi};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"https://timepiece.example/agreement", "https://timepiece.example/privacy"};
        // Each link starts WebViewActivity with its own title and URL extras.
        for (int i = 0; i < 2; i++) {
            d.findViewById(links[i]).performClick();
            Intent it = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), it.getComponent().getClassName());
            assertEquals(titles[i], it.getStringExtra("web_view_title"));
            assertEquals(urls[i], it.getStringExtra("web_view_url"));
        }
        d.findViewById(R.id.tv_commit).performClick();
        assertFalse(d.isShowing());
        assertFalse(sp().getBoolean("firstIn", true));
        start();
        // A second start shows no new dialog, so the latest one is still the first.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstRunDialogDeclineFinishes() {
        sp().edit().remove("firstIn").commit();
        DesktopActivity a = start().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        // Declining finishes the activity and stores firstIn as true.
        assertTrue(sp().getBoolean("firstIn", false));
    }

    @Test
    public void sidewaysSwipeChangesLookOnEveryTheme() {
        DesktopActivity a = start().get();
        for (int id : THEMES) {
            a.findViewById(id).performClick();
            idle(100);
            View v = shown(a).getView();
            int day = color(v);
            // A sideways swipe right changes the background colour, and a swipe left brings the
            // original back.
            touch(v, 300, 0);
            assertNotEquals(day, color(v));
            touch(v, -300, 0);
            assertEquals(day, color(v));
        }
    }

    @Test
    public void tapTogglesTopMenuAndVerticalSwipesBottomMenu() {
        DesktopActivity a = start().get();
        View v = shown(a).getView();
        touch(v, 0, 0);
        for (int id : TOP) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        touch(v, 0, 0);
        idle(1000);
        // After the second tap the top menu stays for at least 1 s and is gone by 1.6 s.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_setup).getVisibility());
        idle(600);
        for (int id : TOP) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        // A swipe up shows the bottom menu and a swipe down hides it.
        touch(v, 10, -300);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ctl_bottom).getVisibility());
        touch(v, 10, 300);
        assertEquals(View.GONE, a.findViewById(R.id.ctl_bottom).getVisibility());
    }

    @Test
    public void themeMenuSwitchesStoresAndComesBack() {
        DesktopActivity a = start().get();
        for (int i = 0; i < THEMES.length; i++) {
            a.findViewById(THEMES[i]).performClick();
            idle(100);
            assertEquals(FRAGMENTS[i], shown(a).getClass());
            assertEquals(i, sp().getInt("main_fragment_index", -1));
        }
        a.findViewById(R.id.iv_theme_desk).performClick();
        // A new launch opens the theme stored last.
        assertTrue(shown(start().get()) instanceof DeskFragment);
        //越界的序号回到翻页主题
        sp().edit().putInt("main_fragment_index", 9).commit();
        assertTrue(shown(start().get()) instanceof NormalFragment);
        assertEquals(0, sp().getInt("main_fragment_index", -1));
    }

    //走时：显示着的主题一条，隐藏、停止、销毁后没有，再显示或回来时又是一条
    @Test
    public void eachThemeTicksOnceOnlyWhileShown() throws Exception {
        ActivityController<DesktopActivity> c = start();
        DesktopActivity a = c.get();
        List<Fragment> themes = new ArrayList<>();
        for (int id : THEMES) {
            a.findViewById(id).performClick();
            idle(1100);
            themes.add(shown(a));
            // A theme shown for 1.1 s has exactly one tick queued.
            assertEquals(1, ticks(shown(a)));
        }
        // The four themes that are now hidden have none queued.
        for (Fragment f : themes.subList(0, 4)) assertEquals(0, ticks(f));
        a.findViewById(THEMES[0]).performClick();
        idle(1100);
        assertEquals(1, ticks(themes.get(0)));
        c.pause().stop();
        assertEquals(0, ticks(themes.get(0)));
        c.restart().resume();
        idle(1100);
        assertEquals(1, ticks(themes.get(0)));
        c.pause().stop().destroy();
        for (Fragment f : themes) assertEquals(0, ticks(f));
    }

    //重建后每个主题只有新建的一个，系统恢复的旧实例不再叠在上面
    @Test
    public void recreationKeepsOneFragment() {
        Bundle b = new Bundle();
        start().pause().stop().saveInstanceState(b).destroy();
        DesktopActivity a = Robolectric.buildActivity(DesktopActivity.class).setup(b).get();
        // Recreating from a saved state leaves a single fragment.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(a) instanceof DigitFragment);
    }

    //系统用无参构造建的实例不发声，initData 建的播放器也释放掉
    @Test
    public void noArgInstancesReleaseTheirPlayer() throws Exception {
        DesktopActivity a = start().get();
        for (Class<?> cls : FRAGMENTS) {
            // Built with the no-arg constructor and added directly, as the system would do.
            Fragment f = (Fragment) cls.getDeclaredConstructor().newInstance();
            a.getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, f).commitNow();
            assertNull(player(f));
        }
    }

    @Test
    public void soundToggleAndThemePlayers() throws Exception {
        ActivityController<DesktopActivity> c = start();
        DesktopActivity a = c.get();
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        ImageView iv_sound = a.findViewById(R.id.iv_sound);
        MediaPlayer digit = player(shown(a));
        assertTrue(digit.isPlaying());
        a.findViewById(R.id.iv_theme_normal).performClick();
        idle(100);
        MediaPlayer normal = player(shown(a));
        assertFalse(digit.isPlaying());
        assertTrue(normal.isPlaying());
        // A stream volume of 1 goes with sound on, and 0 with muted.
        assertEquals(1, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        c.pause().stop();
        assertFalse(normal.isPlaying());
        c.restart().resume();
        assertTrue(normal.isPlaying());
        assertFalse(digit.isPlaying());
        iv_sound.performClick();
        assertFalse(sp().getBoolean("app_sound", true));
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_sound_off, shadowOf(iv_sound.getDrawable()).getCreatedFromResId());
        //静音在下次启动时保留
        iv_sound = start().get().findViewById(R.id.iv_sound);
        assertEquals(R.drawable.icon_sound_off, shadowOf(iv_sound.getDrawable()).getCreatedFromResId());
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        iv_sound.performClick();
        assertTrue(sp().getBoolean("app_sound", false));
        assertEquals(1, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icon_sound_on, shadowOf(iv_sound.getDrawable()).getCreatedFromResId());
    }
}
