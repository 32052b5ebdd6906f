/*
 * Shows the current time with six ImageViews, picking a glow-digit drawable for each digit, and
 * loops a clock sound through a MediaPlayer. An empty message makes the handler post setTime2Clock
 * one second later; setTime2Clock redraws each digit through setTime2View and then sends the
 * message again. onStop cancels this loop and onResume restarts it with a single message, while
 * hide/show pauses or starts both the loop and the sound and sets the music volume from the
 * "app_sound" preference. changeTheme hides or shows the foreground view v_fg and recolours the
 * base view for the night or day theme, reporting the result to a static listener.
 */
package com.obbelix.chengzi.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.TimeUtils;

public class GlowTubeFragment extends BaseFragment {

    /**
     * Message code for this fragment's tick; the handler ignores messages with any other code.
     */
    private final int HANDLER_WHAT = 1104;

    /**
     * Although the names start with tv_, these are ImageViews, and each one shows a single digit
     * drawable.
     */
    private ImageView tv_clock_time_hour_1, tv_clock_time_hour_2, tv_clock_time_min_1, tv_clock_time_min_2, tv_clock_time_sec_1, tv_clock_time_sec_2;
    private View v_base, v_fg;

    /**
     * Static, so the last newInstance call sets the listener for all instances; it is null until
     * that call.
     */
    private static BaseFragment.FragmentThemeChangeListener listener;

    /**
     * Uses the int constructor so that isUnuse stays false and the player is used.
     */
    public static GlowTubeFragment newInstance(BaseFragment.FragmentThemeChangeListener listener) {
        GlowTubeFragment.listener = listener;
        GlowTubeFragment glowTubeFragment = new GlowTubeFragment(INSTANCE_TAG);
        Bundle bundle = new Bundle();
        glowTubeFragment.setArguments(bundle);
        return glowTubeFragment;
    }

    /**
     * The no-arg constructor marks the instance as unused: onStop and onResume skip the
     * MediaPlayer, and onResume tears the view down, releasing the player.
     */
    public GlowTubeFragment() {
        isUnuse = true;
    }

    @SuppressLint("ValidFragment")
    public GlowTubeFragment(int tag) {
        isUnuse = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_glow_tube;
    }


    private MediaPlayer mMediaPlayer;
    private AudioManager audioManager;
    /**
     * The field initializer runs before either constructor body, so the constructor's assignment
     * is the value that counts.
     */
    private boolean isUnuse = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView(View view) {

        tv_clock_time_hour_1 = view.findViewById(R.id.tv_clock_time_hour_1);
        tv_clock_time_hour_2 = view.findViewById(R.id.tv_clock_time_hour_2);
        tv_clock_time_min_1 = view.findViewById(R.id.tv_clock_time_min_1);
        tv_clock_time_min_2 = view.findViewById(R.id.tv_clock_time_min_2);
        tv_clock_time_sec_1 = view.findViewById(R.id.tv_clock_time_sec_1);
        tv_clock_time_sec_2 = view.findViewById(R.id.tv_clock_time_sec_2);

        v_base = view.findViewById(R.id.v_base);
        v_fg = view.findViewById(R.id.v_fg);

        initRootViewLR(v_base);
    }

    @Override
    public void initData() {

        mHandler.sendEmptyMessage(HANDLER_WHAT);

        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        if (SPUtil.getBoolean("app_sound", true)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.glow_clock_voice);
        mMediaPlayer.setLooping(true);

        // Reports theme 1 even though themeType starts at 0; onHiddenChanged also reports 1 when
        // the fragment is shown.
        listener.onThemeChange(1);
    }

    @Override
    public void initListener() {

    }

    private boolean toRight = false;

    /**
     * 0 is day, with v_fg visible and the base colour c_333333; 1 is night, with v_fg gone and a
     * black base. changeTheme acts only when the theme changes.
     */
    private int themeType = 0;

    @Override
    public void changeTheme() {
        if (toRight) {
            if (themeType == 0) {
                themeType = 1;
                v_fg.setVisibility(View.GONE);
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                listener.onThemeChange(1);
            }

        } else {
            if (themeType == 1) {
                themeType = 0;
                v_fg.setVisibility(View.VISIBLE);
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_333333));
                listener.onThemeChange(0);
            }
        }
    }

    @Override
    public void setToRight(boolean toRight) {
        this.toRight = toRight;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike DigitFragment, stopping also cancels the pending tick; onResume starts it again.
        mHandler.removeCallbacksAndMessages(null);
        if (isUnuse) return;
        mMediaPlayer.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if(isUnuse) {
            onDestroyView();
            return;
        }
        if (isHidden()) {
            mMediaPlayer.pause();
        } else {
            //onStop取消了走时，可见时重新开始，先清掉未执行的一跳，只留一条
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            // Starting only when not playing keeps a sound that still plays through a pause.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the loop, pauses the sound and mutes the stream. Showing sends one message,
        // restores the volume from the preference, starts the player and reports theme 1.
        if (hidden) {
            mHandler.removeCallbacksAndMessages(null);
            mMediaPlayer.pause();
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            if (SPUtil.getBoolean("app_sound", true)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            mMediaPlayer.start();
            listener.onThemeChange(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        // A player already released (or never created) has nothing to stop.
        if (mMediaPlayer == null) return;
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == HANDLER_WHAT) {
                // Each message posts one redraw, and that redraw sends the next message.
                mHandler.postDelayed(() -> setTime2Clock(), 1000);
            }
            return false;
        }
    });



    private void setTime2Clock() {
        String time_hour = TimeUtils.getInstance().getCurTimeHour();
        String time_min = TimeUtils.getInstance().getCurTimeMin();
        String time_sec = TimeUtils.getInstance().getCurTimeSec();

        // split("") yields single characters, so a minute of "37" gives "3" and "7". Each string
        // needs at least two characters.
        setTime2View(tv_clock_time_hour_1, time_hour.split("")[0]);
        setTime2View(tv_clock_time_hour_2, time_hour.split("")[1]);
        setTime2View(tv_clock_time_min_1, time_min.split("")[0]);
        setTime2View(tv_clock_time_min_2, time_min.split("")[1]);
        setTime2View(tv_clock_time_sec_1, time_sec.split("")[0]);
        setTime2View(tv_clock_time_sec_2, time_sec.split("")[1]);

        mHandler.sendEmptyMessage(HANDLER_WHAT);
    }

    /**
     * Maps one digit string to its icon_glow drawable. Any string not in the switch, such as an
     * empty one, falls back to icon_glow_0.
     */
    private void setTime2View(ImageView time_view, String time_num) {
        int resId = R.drawable.icon_glow_0;
        switch (time_num) {
            case "1":
                resId = R.drawable.icon_glow_1;
                break;
            case "2":
                resId = R.drawable.icon_glow_2;
                break;
            case "3":
                resId = R.drawable.icon_glow_3;
                break;
            case "4":
                resId = R.drawable.icon_glow_4;
                break;
            case "5":
                resId = R.drawable.icon_glow_5;
                break;
            case "6":
                resId = R.drawable.icon_glow_6;
                break;
            case "7":
                resId = R.drawable.icon_glow_7;
                break;
            case "8":
                resId = R.drawable.icon_glow_8;
                break;
            case "9":
                resId = R.drawable.icon_glow_9;
                break;
            case "0":
                resId = R.drawable.icon_glow_0;
                break;
        }
        // requireContext throws when the fragment is not attached, so a tick that arrives after
        // detaching leaves the image unchanged.
        if (isAdded()) {
            time_view.setImageDrawable(ContextCompat.getDrawable(requireContext(), resId));
        }
    }
}
