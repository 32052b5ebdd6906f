/*
 * Shows the current time as six digit TextViews in an asset font, each paired with a background
 * digit, plus the date and weekday, and loops a clock sound through a MediaPlayer. A Handler
 * drives a tick loop: an empty message makes handleMessage post setTime2Clock one second later,
 * and setTime2Clock redraws the views and sends the message again. One message therefore keeps one
 * loop alive until removeCallbacksAndMessages clears it. The lifecycle and hide/show callbacks
 * pause or start the player and the loop, and set the music stream volume from the "app_sound"
 * preference. changeTheme switches between a day and a night palette according to setToRight and
 * reports the active theme to a static listener.
 */
package com.obbelix.chengzi.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.TimeUtils;

public class DigitFragment extends BaseFragment {

    /**
     * Message code that tells the handler to schedule the next tick; messages with any other code
     * are ignored.
     */
    private final int HANDLER_WHAT = 1102;

    /**
     * Foreground digits, two per unit, filled from the first and second characters of the hour,
     * minute and second strings.
     */
    private TextView tv_clock_time_hour_1, tv_clock_time_hour_2, tv_clock_time_min_1, tv_clock_time_min_2, tv_clock_time_sec_1, tv_clock_time_sec_2;
    //背景数字
    private TextView tv_clock_time_hour_1_bg, tv_clock_time_hour_2_bg, tv_clock_time_min_1_bg, tv_clock_time_min_2_bg, tv_clock_time_sec_1_bg, tv_clock_time_sec_2_bg;

    private TextView tv_week, tv_date;
    private View v_base;

    private ConstraintLayout ctl_clock_out1_bg;

    /**
     * Static, so the latest newInstance call sets the listener that every DigitFragment reports
     * to; it is null until newInstance runs.
     */
    private static FragmentThemeChangeListener listener;

    /**
     * Builds the instance through the int constructor, so isUnuse stays false and the player is
     * used. That constructor does not read the tag, and the arguments bundle is left empty.
     */
    public static DigitFragment newInstance(FragmentThemeChangeListener listener) {
        DigitFragment.listener = listener;
        DigitFragment digitFragment = new DigitFragment(INSTANCE_TAG);
        Bundle args = new Bundle();
        digitFragment.setArguments(args);
        return digitFragment;
    }

    /**
     * The no-arg constructor marks the instance as unused. onStop and onResume then skip the
     * MediaPlayer, and onResume tears its view down, releasing the player.
     */
    public DigitFragment() {
        isUnuse = true;
    }

    @SuppressLint("ValidFragment")
    public DigitFragment(int tag) {
        isUnuse = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_digit;
    }
    private MediaPlayer mMediaPlayer;
    /**
     * Sets the device-wide music stream volume. Index 0 mutes and index 1 is the lowest audible
     * step; the flags argument 0 shows no volume UI.
     */
    private AudioManager audioManager;
    /**
     * Field initializers run before the constructor body, so the value each constructor assigns is
     * the one that counts. It is true only for instances made with the no-arg constructor.
     */
    private boolean isUnuse = false;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the queued tick and its posted runnable first, so both kinds of instance stop
        // ticking.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer == null) return;
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the player pauses here; the tick loop keeps running while the fragment is stopped.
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
        // A hidden fragment can still be resumed, so the player stays paused until onHiddenChanged
        // shows it.
        if (isHidden()) {
            mMediaPlayer.pause();
        } else {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the loop, pauses the sound and mutes the music stream. Showing restarts the
        // loop with a single message, reapplies the preference volume, starts the player and
        // reports theme 0.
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
            listener.onThemeChange(0);
        }
    }


    @Override
    public void initView(View view) {
        tv_clock_time_hour_1_bg = view.findViewById(R.id.tv_clock_time_hour_1_bg);
        tv_clock_time_hour_2_bg = view.findViewById(R.id.tv_clock_time_hour_2_bg);
        tv_clock_time_hour_1 = view.findViewById(R.id.tv_clock_time_hour_1);
        tv_clock_time_hour_2 = view.findViewById(R.id.tv_clock_time_hour_2);
        tv_clock_time_min_1_bg = view.findViewById(R.id.tv_clock_time_min_1_bg);
        tv_clock_time_min_2_bg = view.findViewById(R.id.tv_clock_time_min_2_bg);
        tv_clock_time_min_1 = view.findViewById(R.id.tv_clock_time_min_1);
        tv_clock_time_min_2 = view.findViewById(R.id.tv_clock_time_min_2);
        tv_clock_time_sec_1_bg = view.findViewById(R.id.tv_clock_time_sec_1_bg);
        tv_clock_time_sec_2_bg = view.findViewById(R.id.tv_clock_time_sec_2_bg);
        tv_clock_time_sec_1 = view.findViewById(R.id.tv_clock_time_sec_1);
        tv_clock_time_sec_2 = view.findViewById(R.id.tv_clock_time_sec_2);

        tv_date = view.findViewById(R.id.tv_date);
        tv_week = view.findViewById(R.id.tv_week);

        v_base = view.findViewById(R.id.v_base);

        ctl_clock_out1_bg = view.findViewById(R.id.ctl_clock_out1_bg);

        initRootViewLR(v_base);
    }

    @Override
    public void initData() {
        // Loaded once and shared by all fourteen text views: twelve digits plus the date and the
        // weekday.
        Typeface typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/taximeter-1.ttf");
        tv_clock_time_hour_1_bg.setTypeface(typeface);
        tv_clock_time_hour_2_bg.setTypeface(typeface);
        tv_clock_time_hour_1.setTypeface(typeface);
        tv_clock_time_hour_2.setTypeface(typeface);
        tv_clock_time_min_1_bg.setTypeface(typeface);
        tv_clock_time_min_2_bg.setTypeface(typeface);
        tv_clock_time_min_1.setTypeface(typeface);
        tv_clock_time_min_2.setTypeface(typeface);
        tv_clock_time_sec_1_bg.setTypeface(typeface);
        tv_clock_time_sec_2_bg.setTypeface(typeface);
        tv_clock_time_sec_1.setTypeface(typeface);
        tv_clock_time_sec_2.setTypeface(typeface);
        tv_date.setTypeface(typeface);
        tv_week.setTypeface(typeface);

        // Date and weekday are set here at once; the tick loop refreshes them with the time.
        tv_date.setText(TimeUtils.getInstance().getCurDate());
        tv_week.setText(TimeUtils.getInstance().getCurWeek());

        // Starts the tick loop. The first digit redraw happens one second later through
        // handleMessage, so until then the digit views keep their layout text.
        mHandler.sendEmptyMessage(HANDLER_WHAT);


        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // If the preference is absent, this defaults to sound on, which sets volume index 1.
        if (SPUtil.getBoolean("app_sound", true)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        // Looping makes the sound repeat. The player is started in onResume or onHiddenChanged,
        // not here.
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.digit_clock_voice);
        mMediaPlayer.setLooping(true);

        // Reports the day theme, which matches the initial themeType of 0.
        listener.onThemeChange(0);
    }

    @Override
    public void initListener() {

    }

    /**
     * Chooses the target theme for changeTheme: true means night (1) and false means day (0).
     */
    private boolean toRight = false;

    /**
     * The palette currently applied, where 0 is day and 1 is night. changeTheme acts only when
     * this differs from the target, so repeated calls in the same direction change nothing.
     */
    private int themeType = 0;

    @Override
    public void changeTheme() {
        // Example: with toRight true and themeType 0, this switches to night and reports 1. A
        // second call then finds themeType 1 and does nothing.
        if (toRight) {
            if (themeType == 0) {
                themeType = 1;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                ctl_clock_out1_bg.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_digit_clock_bg_shadow_night));

                tv_week.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_date.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));

                tv_clock_time_hour_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_clock_time_hour_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_clock_time_min_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_clock_time_min_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_clock_time_sec_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));
                tv_clock_time_sec_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_night));

                // Background digits take their own night colour, separate from the one used for
                // the foreground digits; this class sets only their typeface and colour, never
                // their text.
                tv_clock_time_hour_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));
                tv_clock_time_hour_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));
                tv_clock_time_min_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));
                tv_clock_time_min_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));
                tv_clock_time_sec_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));
                tv_clock_time_sec_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_night));

                listener.onThemeChange(1);
            }

        } else {
            if (themeType == 1) {
                themeType = 0;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_999999));
                ctl_clock_out1_bg.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_digit_clock_bg_shadow));

                tv_week.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_date.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));

                tv_clock_time_hour_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_clock_time_hour_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_clock_time_min_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_clock_time_min_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_clock_time_sec_1.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));
                tv_clock_time_sec_2.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_day));

                tv_clock_time_hour_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                tv_clock_time_hour_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                tv_clock_time_min_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                tv_clock_time_min_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                tv_clock_time_sec_1_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                tv_clock_time_sec_2_bg.setTextColor(ContextCompat.getColor(requireContext(), R.color.digit_time_bg_day));
                listener.onThemeChange(0);
            }
        }
    }

    @Override
    public void setToRight(boolean toRight) {
        // Only stores the direction; the views change the next time changeTheme runs.
        this.toRight = toRight;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the fragment. Because
     * handleMessage returns false, the Handler's own handleMessage also runs after it.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == HANDLER_WHAT) {
                // Each message schedules one redraw, and each redraw sends one message. Sending an
                // extra message while a loop is running would therefore start a second, parallel
                // loop.
                mHandler.postDelayed(() -> setTime2Clock(), 1000);
            }
            return false;
        }
    });


    private void setTime2Clock() {
        String time_hour = TimeUtils.getInstance().getCurTimeHour();
        String time_min = TimeUtils.getInstance().getCurTimeMin();
        String time_sec = TimeUtils.getInstance().getCurTimeSec();

        // split("") breaks the string into single characters, so an hour of "09" puts "0" in the
        // first view and "9" in the second. Each string needs at least two characters, because
        // index 1 is read.
        tv_clock_time_hour_1.setText(time_hour.split("")[0]);
        tv_clock_time_hour_2.setText(time_hour.split("")[1]);
        tv_clock_time_min_1.setText(time_min.split("")[0]);
        tv_clock_time_min_2.setText(time_min.split("")[1]);
        tv_clock_time_sec_1.setText(time_sec.split("")[0]);
        tv_clock_time_sec_2.setText(time_sec.split("")[1]);
        //跨过零点时刷新日期和星期
        tv_date.setText(TimeUtils.getInstance().getCurDate());
        tv_week.setText(TimeUtils.getInstance().getCurWeek());

        // The message is sent after the redraw, so ticks come about one second apart plus the time
        // the redraw takes.
        mHandler.sendEmptyMessage(HANDLER_WHAT);
    }
}
