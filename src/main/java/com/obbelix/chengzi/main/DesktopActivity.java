/*
 * Hosts one of five clock-face fragments full screen and lets the user switch among them with
 * theme icons, plus top icons for sound, settings and the clock screen. switchFragment adds a face
 * the first time it is shown and afterwards only hides and shows faces, returning the transaction
 * for the caller to commit. It records the shown face as an index in the main_fragment_index
 * preference, which initData reads back and onResume applies. The bottom menu and top icons sit in
 * static fields so the static showBottomMenu and showTopMenu can toggle them without an activity
 * reference. Sound on or off is kept in the app_sound preference and applied to the music stream
 * volume.
 */
package com.obbelix.chengzi.main;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.clock.ClockActivity;
import com.obbelix.chengzi.main.fragment.DeskFragment;
import com.obbelix.chengzi.main.fragment.DigitFragment;
import com.obbelix.chengzi.main.fragment.GlowTubeFragment;
import com.obbelix.chengzi.main.fragment.NormalFragment;
import com.obbelix.chengzi.main.fragment.ShiChenClockFragment;
import com.obbelix.chengzi.setup.SetupActivity;
import com.obbelix.chengzi.util.AppUtils;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.view.FirstInDialog;

public class DesktopActivity extends BaseActivity implements BaseFragment.FragmentThemeChangeListener {
    //主题
    private ImageView iv_theme_desk, iv_theme_digit, iv_theme_normal, iv_theme_glow, iv_theme_shichen;
    //主要布局
    static ConstraintLayout ctl_bottom;
    //顶部
    static ImageView iv_timing, iv_setup, iv_sound;
    //当前fragment
    private BaseFragment mCurFragment;
    //所有fragment
    private DigitFragment digitFragment;
    /**
     * Each face is created once per activity instance in initData and reused; switching between
     * faces only hides and shows them.
     */
    private DeskFragment deskFragment;
    private GlowTubeFragment glowTubeFragment;
    private NormalFragment normalFragment;
    private ShiChenClockFragment shiChenClockFragment;
    //当前fragment的index
    private int fragment_index = 0;
    //是否需要音乐
    private boolean hasSound = true;

    @Override
    public int getLayoutView() {
        return R.layout.activity_desktop;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
    }

    @Override
    public void initListener() {

        // The click handlers read the fragment fields when clicked, not when registered, so they
        // work whatever the order of initListener and initData, as long as initData has run before
        // the first click.
        iv_timing.setOnClickListener(v -> toClockActivity());

        iv_setup.setOnClickListener(v -> toSetupActivity());

        iv_sound.setOnClickListener(v -> setSound());
        // Each theme icon commits its own switch at once, because switchFragment itself never
        // commits.
        iv_theme_normal.setOnClickListener(v -> switchFragment(normalFragment).commit());
        iv_theme_digit.setOnClickListener(v -> switchFragment(digitFragment).commit());
        iv_theme_desk.setOnClickListener(v -> switchFragment(deskFragment).commit());

        iv_theme_glow.setOnClickListener(v -> switchFragment(glowTubeFragment).commit());

        iv_theme_shichen.setOnClickListener(v -> switchFragment(shiChenClockFragment).commit());

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //重建时系统恢复的旧fragment不再使用，先移除，免得与下面的新实例重叠
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow removes the restored fragments synchronously, so they are gone before the new
        // instances are added under the same class-name tags.
        restored.commitNow();
        //初始化fragments
        digitFragment = DigitFragment.newInstance(this);
        normalFragment = NormalFragment.newInstance(this);
        shiChenClockFragment = ShiChenClockFragment.newInstance(this);
        deskFragment = DeskFragment.newInstance(this);
        glowTubeFragment = GlowTubeFragment.newInstance(this);
        // The default 1 picks DigitFragment on first launch. After a recreation,
        // onRestoreInstanceState runs later, before onResume, so the saved index replaces this
        // value.
        fragment_index = SPUtil.getInt("main_fragment_index", 1);
        if (SPUtil.getBoolean("firstIn", true)) {
            // finish is handed to the dialog as its callback, so the dialog can close the
            // activity.
            FirstInDialog firstInDialog = new FirstInDialog(this, this::finish);
            firstInDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasSound is set to the opposite of the stored choice because setSound flips it. A stored
        // true gives hasSound false; setSound then takes the else branch, sets volume 1, shows the
        // on icon and stores true again, so the preference is unchanged.
        hasSound = !SPUtil.getBoolean("app_sound", true);
        setSound();
        // Shows the remembered face on every resume: the first time it is added, later it is only
        // shown again.
        switchFragment(getFragmentByIndex(fragment_index)).commit();
    }

    @Override
    public void initView() {
        // The static view fields are overwritten here, so they point to the views of whichever
        // activity instance ran initView most recently.
        ctl_bottom = findViewById(R.id.ctl_bottom);
        iv_timing = findViewById(R.id.iv_timing);
        iv_setup = findViewById(R.id.iv_setup);
        iv_sound = findViewById(R.id.iv_sound);
        //默认隐藏顶部布局
        iv_setup.setVisibility(View.GONE);
        iv_timing.setVisibility(View.GONE);
        iv_sound.setVisibility(View.GONE);
        //主题
        iv_theme_normal = findViewById(R.id.iv_theme_normal);
        iv_theme_digit = findViewById(R.id.iv_theme_digit);
        iv_theme_desk = findViewById(R.id.iv_theme_desk);
        iv_theme_glow = findViewById(R.id.iv_theme_glow);
        iv_theme_shichen = findViewById(R.id.iv_theme_shichen);
        AppUtils.instance().checkDeviceHasNavigationBar(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        normalFragment = null;
        digitFragment = null;
        deskFragment = null;
        glowTubeFragment = null;
        shiChenClockFragment = null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currFragment", fragment_index);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which maps to normalFragment.
        fragment_index = savedInstanceState.getInt("currFragment");
    }

    /**
     * Indices 0 to 4 must match the instanceof chain in switchFragment, which writes the same
     * numbers; any other value falls back to normalFragment.
     */
    private BaseFragment getFragmentByIndex(int index) {
        switch (index) {
            case 0:
                return normalFragment;
            case 1:
                return digitFragment;
            case 2:
                return deskFragment;
            case 3:
                return glowTubeFragment;
            case 4:
                return shiChenClockFragment;
        }
        return normalFragment;
    }

    /**
     * Fragments report their light (0) or dark (1) theme here, but the activity does nothing with
     * it.
     */
    @Override
    public void onThemeChange(int type) {
    }


    /**
     * Callable from fragments without an activity reference, but only after initView has run,
     * since ctl_bottom is null before that.
     */
    public static void showBottomMenu(boolean show) {
        if (show) {
            ctl_bottom.setVisibility(View.VISIBLE);
        } else {
            ctl_bottom.setVisibility(View.GONE);
        }
    }

    public static void showTopMenu(boolean show) {
        if (show) {
            iv_setup.setVisibility(View.VISIBLE);
            iv_timing.setVisibility(View.VISIBLE);
            iv_sound.setVisibility(View.VISIBLE);
            // Icons are made visible first so the 1500 ms fade-in can be seen.
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1500);
            iv_setup.startAnimation(animation);
            iv_timing.startAnimation(animation);
            iv_sound.startAnimation(animation);
        } else {
            // Hiding runs in the opposite order: fade out first, then set GONE after the same 1500
            // ms. An AlphaAnimation without fillAfter returns the view to full opacity when it
            // ends. The Handler uses the calling thread's looper, usually the main thread's.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(1500);
            iv_setup.startAnimation(animation);
            iv_timing.startAnimation(animation);
            iv_sound.startAnimation(animation);
            new Handler().postDelayed(() -> {
                iv_setup.setVisibility(View.GONE);
                iv_timing.setVisibility(View.GONE);
                iv_sound.setVisibility(View.GONE);
            }, 1500);
        }
    }

    //根据 hasSound 切换音量和图标，然后取反标志位并保存。
    private void setSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (hasSound) {
            // Index 0 silences the music stream. The other branch sets index 1, the lowest
            // non-zero step rather than any earlier level. Flags 0 show no volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            iv_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_sound_off));
            hasSound = false;
            SPUtil.putBoolean("app_sound", false);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            iv_sound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_sound_on));
            hasSound = true;
            SPUtil.putBoolean("app_sound", true);
        }
    }

    /**
     * Builds but never commits the transaction; every caller must commit it.
     */
    private FragmentTransaction switchFragment(BaseFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        //确保添加前的事务已经执行完成
        manager.executePendingTransactions();
        try {
            // isAdded is only reliable once the pending transactions above have run; otherwise a
            // fragment committed just before could be added a second time.
            if (!fragment.isAdded()) {
                //第一次使用switchFragment()时currentFragment为null，所以要判断一下
                if (null != mCurFragment) transaction.hide(mCurFragment);
                transaction
                        .add(R.id.fl_fragment,
                                fragment, fragment.getClass().getName());

            } else {
                // Already added: hide the current face and show the requested one.
                transaction
                        .hide(mCurFragment).show(fragment);
            }
            mCurFragment = fragment;
        } catch (Exception e) {
            //切换失败时保持当前fragment不变
        }
        // The index follows mCurFragment, not the requested fragment, so if the switch threw, the
        // old face's index is stored again.
        if (mCurFragment instanceof NormalFragment) {
            fragment_index = 0;
        } else if (mCurFragment instanceof DigitFragment) {
            fragment_index = 1;
        } else if (mCurFragment instanceof DeskFragment) {
            fragment_index = 2;
        } else if (mCurFragment instanceof GlowTubeFragment) {
            fragment_index = 3;
        } else if (mCurFragment instanceof ShiChenClockFragment) {
            fragment_index = 4;
        }
        SPUtil.putInt("main_fragment_index", fragment_index);
        // Every switch also hides the bottom menu.
        ctl_bottom.setVisibility(View.GONE);
        return transaction;
    }

    private void toClockActivity() {
        Intent intent = new Intent(DesktopActivity.this, ClockActivity.class);
        startActivity(intent);
    }

    private void toSetupActivity() {
        Intent intent = new Intent(DesktopActivity.this, SetupActivity.class);
        startActivity(intent);
    }
}
