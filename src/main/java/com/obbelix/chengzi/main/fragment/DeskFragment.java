/*
 * Draws an analog desk clock whose three hand images are turned once a second to the current time,
 * with a looping clock sound and a light or dark background. setTime animates the hands from their
 * last angles and sends HANDLER_WHAT, and the handler then posts setTime again after 1000 ms. This
 * keeps a one-second loop running until callbacks are removed in onStop, when the fragment is
 * hidden, or in onDestroyView. The loop and the sound restart in onResume and when the fragment is
 * shown again. Instances made by the no-argument constructor release their player in onResume
 * instead of ticking.
 */
package com.obbelix.chengzi.main.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.util.MiscUtil;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.TimeUtils;

public class DeskFragment extends BaseFragment {

    private View v_base, v_fg;
    private ImageView iv_clock_swig, iv_desk_clock_hh, iv_desk_clock_mm, iv_desk_clock_ss;
    private MediaPlayer mMediaPlayer;
    private AudioManager audioManager;
    /**
     * Degrees per unit: 360 / 12 = 30 gives the hour hand's share of a passing hour, and 360 / 60
     * = 6 (next line) gives the minute hand's share of a passing minute.
     */
    private static final int h_degree = 30;
    private static final int m_degree = 6;
    /**
     * Rotation pivots in pixels, converted from dp in initData; RotateAnimation treats them as
     * absolute offsets from each hand image's top-left corner.
     */
    private int h_pivotx, h_pivoty, m_pivotx, m_pivoty, s_pivotx, s_pivoty;
    /**
     * Message id for the tick loop; only messages with this what schedule setTime again.
     */
    private final int HANDLER_WHAT = 1103;
    private boolean toRight = false;
    /**
     * Static, so it is shared by every instance and replaced by each newInstance call; instances
     * the framework builds use whichever listener was set last.
     */
    private static FragmentThemeChangeListener listener;
    private int themeType = 0; //0:明亮，1:昏暗
    //由无参构造创建的实例不播放声音，其MediaPlayer在onResume时即释放
    private boolean isUnuse;

    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLER_WHAT) {
                mHandler.postDelayed(() -> setTime(), 1000);
            }
            return false;
        }
    });

    /**
     * The framework calls the no-argument constructor when it recreates a fragment, so instances
     * made this way are marked unused.
     */
    public DeskFragment() {
        isUnuse = true;
    }

    /**
     * The argument is ignored; only this constructor marks the instance as in use.
     */
    public DeskFragment(int tag) {
        isUnuse = false;
    }

    public static DeskFragment newInstance(FragmentThemeChangeListener listener) {
        DeskFragment.listener = listener;
        DeskFragment fragment = new DeskFragment(INSTANCE_TAG);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * End angles in degrees of each hand's last animation; they start at 0, so the first tick
     * sweeps from 12 o'clock.
     */
    float curr_sec = 0, curr_min = 0, curr_hour = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_desk;
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initView(@NonNull View view) {
        iv_clock_swig = view.findViewById(R.id.iv_clock_swig);
        iv_desk_clock_ss = view.findViewById(R.id.iv_desk_clock_ss);
        iv_desk_clock_mm = view.findViewById(R.id.iv_desk_clock_mm);
        iv_desk_clock_hh = view.findViewById(R.id.iv_desk_clock_hh);
        v_base = view.findViewById(R.id.v_base);
        v_fg = view.findViewById(R.id.v_fg);
        initRootViewLR(v_base);
    }

    @Override
    public void initData() {
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_rotate);
        iv_clock_swig.startAnimation(animation);
        //使用requireActivity()要注意是在Fragment生成后，否则空指针
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        if (SPUtil.getBoolean("app_sound", true)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        // The player is prepared and set to loop here, but it starts only in onResume or when the
        // fragment is shown.
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.desk_clock_voice);
        mMediaPlayer.setLooping(true);
        h_pivotx = MiscUtil.dipToPx(requireContext(), 10);
        m_pivotx = MiscUtil.dipToPx(requireContext(), 12);
        s_pivotx = MiscUtil.dipToPx(requireContext(), 3);
        h_pivoty = MiscUtil.dipToPx(requireContext(), 50);
        m_pivoty = MiscUtil.dipToPx(requireContext(), 70);
        s_pivoty = MiscUtil.dipToPx(requireContext(), 85);
        // Starts the one-second loop and reports the light theme, matching the initial themeType
        // 0.
        setTime();
        listener.onThemeChange(0);
    }

    /**
     * Acts only on a change: toRight true on a light theme goes dark, false on a dark theme goes
     * light, and repeated calls with the same flag do nothing.
     */
    @Override
    public void changeTheme() {
        if (toRight) {
            if (themeType == 0) {
                themeType = 1;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_232323));
                v_fg.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_overlay));
                listener.onThemeChange(1);
            }
        } else {
            if (themeType == 1) {
                themeType = 0;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                v_fg.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.trans));
                listener.onThemeChange(0);
            }
        }
    }


    @Override
    public void setToRight(boolean toRight) {
        this.toRight = toRight;
    }

    private void setTime() {
        // Worked example at 3:15:30. Seconds 30 give in_sec 0.5 and 180 degrees. Minutes 15 give
        // 90 plus 0.5 * 6 = 93. Hour 3 gives 90 plus 0.25 * 30 = 97.5. The (int) cast truncates
        // only the whole-unit part before the fraction is added.
        float fr_sec = Float.parseFloat(TimeUtils.getInstance().getCurTimeSec());
        float in_sec = (fr_sec / 60);
        float sec_time = (int) (in_sec * 360);
        // Each animation starts from the angle the previous tick ended on, so the hand moves on
        // from where it stands; passing 12 it starts a full turn lower and keeps turning forward.
        RotateAnimation animation = new RotateAnimation(curr_sec > sec_time ? curr_sec - 360 : curr_sec, sec_time, s_pivotx, s_pivoty);
        // 1050 ms is slightly longer than the 1000 ms delay between ticks, so each animation is
        // replaced by the next one just before it would end.
        animation.setDuration(1050);
        iv_desk_clock_ss.startAnimation(animation);
        // At the wrap, after second 59, curr_sec is 354. At second 0, sec_time is 0, so the
        // animation runs from -6 to 0, a 6 degree step forward.
        curr_sec = sec_time;
        float fr_min = Float.parseFloat(TimeUtils.getInstance().getCurTimeMin());
        float in_min = (fr_min / 60);
        float min_time = (int) (in_min * 360) + (in_sec * m_degree);
        RotateAnimation animation2 = new RotateAnimation(curr_min > min_time ? curr_min - 360 : curr_min, min_time, m_pivotx, m_pivoty);
        animation2.setDuration(1050);
        iv_desk_clock_mm.startAnimation(animation2);
        curr_min = min_time;
        float fr_hour = Float.parseFloat(TimeUtils.getInstance().getCurTimeHour12());
        float in_hour = (fr_hour / 12);
        float hour_time = (int) (in_hour * 360) + (in_min * h_degree);
        RotateAnimation animation3 = new RotateAnimation(curr_hour > hour_time ? curr_hour - 360 : curr_hour, hour_time, h_pivotx, h_pivoty);
        animation3.setDuration(1050);
        iv_desk_clock_hh.startAnimation(animation3);
        curr_hour = hour_time;
        // Schedules the next tick through the handler.
        mHandler.sendEmptyMessage(HANDLER_WHAT);
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
        // Unused instances have already released their player in onResume, so they return before
        // pause.
        if (isUnuse) return;
        mMediaPlayer.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, stops the tick loop, pauses the sound and mutes the music stream. When
        // shown, restarts both, sets the volume from app_sound and reports theme 0 whatever
        // themeType holds.
        if (hidden) {
            mHandler.removeCallbacksAndMessages(null);
            mMediaPlayer.pause();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            mMediaPlayer.start();
            if (SPUtil.getBoolean("app_sound", true)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            listener.onThemeChange(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUnuse) {
            // Unused instances call onDestroyView themselves to stop the loop and release the
            // player, then skip ticking.
            this.onDestroyView();
            return;
        }
        // Added but hidden behind another face: keep the sound paused.
        if (this.isHidden()) {
            mMediaPlayer.pause();
        } else {
            //onStop取消了走时，可见时重新开始，先清掉未执行的一跳，只留一条
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        // Guards a second call: for unused instances onResume may already have run this and
        // cleared mMediaPlayer.
        if (mMediaPlayer == null) return;
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }
}
