/*
 * Shows a flip clock of hours, minutes and seconds in three FlipLayout views and plays a looping
 * clock sound while visible. initData draws the current time and starts a one-second loop:
 * mHandler posts setTime2Clock, which flips each field by its change and then sends the next tick
 * message. Showing, hiding, resuming, stopping and destroying the view start or cancel that loop
 * and pause, start or release the player, with the music stream volume taken from the "app_sound"
 * preference. changeTheme, steered by setToRight, swaps between two colour schemes and reports the
 * result to the static listener.
 */
package com.obbelix.chengzi.main.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.TimeUtils;
import com.obbelix.chengzi.view.FlipLayout;

public class NormalFragment extends BaseFragment {

    private boolean isUnuse = false;
    private FlipLayout fl_hour;
    private FlipLayout fl_min;
    private FlipLayout fl_sec;
    /**
     * Static, so it is set by the latest newInstance call and shared by every instance; initData,
     * changeTheme and onHiddenChanged report the theme through it.
     */
    private static FragmentThemeChangeListener listener;
    private MediaPlayer mMediaPlayer;
    private AudioManager audioManager;
    /**
     * Message code for the tick; handleMessage ignores any other.
     */
    private final int HANDLER_WHAT = 1101;
    private int themeType = 0;
    private boolean toRight = false;
    private View v_base;

    /**
     * Android uses the no-arg constructor when it recreates a fragment. Only this path sets
     * isUnuse, so onResume tears the view down, releasing the media player, and onStop leaves
     * it alone.
     */
    public NormalFragment() {
        this.isUnuse = true;
    }

    /**
     * The argument is not read; newInstance passes it only to reach this constructor, which leaves
     * isUnuse false so the lifecycle methods drive the clock and player.
     */
    public NormalFragment(int tag) {
        this.isUnuse = false;
    }

    public static NormalFragment newInstance(FragmentThemeChangeListener listener) {
        NormalFragment.listener = listener;
        NormalFragment normalFragment = new NormalFragment(INSTANCE_TAG);
        Bundle bundle = new Bundle();
        normalFragment.setArguments(bundle);
        return normalFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initView(View view) {
        fl_hour = view.findViewById(R.id.fl_hour);
        fl_min = view.findViewById(R.id.fl_min);
        fl_sec = view.findViewById(R.id.fl_sec);
        v_base = view.findViewById(R.id.v_base);
        initRootViewLR(v_base);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Draws the current time at once, before the first tick one second later.
        fl_hour.flip(TimeUtils.getInstance().getCurTimeHour());
        fl_min.flip(TimeUtils.getInstance().getCurTimeMin());
        fl_sec.flip(TimeUtils.getInstance().getCurTimeSec());
        mHandler.sendEmptyMessage(HANDLER_WHAT);
        // The player is created looping but is not started here; onResume or onHiddenChanged
        // starts it.
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        //根据声音开关设置音量
        if (SPUtil.getBoolean("app_sound", true)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        //播放音效
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.normal_clock_voice);
        //循环播放
        mMediaPlayer.setLooping(true);
        listener.onThemeChange(themeType);
    }

    @Override
    public void changeTheme() {
        // toRight selects scheme 1 and otherwise scheme 0; each branch acts only when the theme
        // differs, so repeated calls in the same direction do nothing and the listener hears only
        // real changes.
        if (toRight) {
            if (themeType == 0) {
                themeType = 1;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black1));
                fl_hour.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white1));
                fl_hour.setFlipTextBackground(R.drawable.shape_17_gary1);
                fl_min.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white1));
                fl_min.setFlipTextBackground(R.drawable.shape_17_gary1);
                fl_sec.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white1));
                fl_sec.setFlipTextBackground(R.drawable.shape_17_gary1);
                listener.onThemeChange(1);
            }
        } else {
            if (themeType == 1) {
                themeType = 0;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black));
                fl_hour.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                fl_hour.setFlipTextBackground(R.drawable.shape_17_gary);
                fl_min.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                fl_min.setFlipTextBackground(R.drawable.shape_17_gary);
                fl_sec.setFlipTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                fl_sec.setFlipTextBackground(R.drawable.shape_17_gary);
                listener.onThemeChange(0);
            }
        }
    }

    @Override
    public void setToRight(boolean ifToRight) {
        toRight = ifToRight;
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == HANDLER_WHAT) {
                // Posts setTime2Clock one second on; since setTime2Clock ends by sending this
                // message again, the pair loops until removeCallbacksAndMessages(null) clears both
                // the message and the posted runnable.
                mHandler.postDelayed(() -> setTime2Clock(), 1000);
            }
            return false;
        }
    });

    /**
     * 更新滚动时间
     */
    private void setTime2Clock() {
        // A field at zero is set straight to "00"; otherwise it flips by the difference from the
        // shown value, e.g. shown 41 and now 42 gives smoothFlip(1), while the step from 59 to 0,
        // which would give -59, goes through the "00" branch instead.
        if (Integer.parseInt(TimeUtils.getInstance().getCurTimeHour()) == 0) {
            fl_hour.flip("00");
        } else {
            fl_hour.smoothFlip(Integer.parseInt(TimeUtils.getInstance().getCurTimeHour()) - fl_hour.getCurrentValue(), false);
        }
        if (Integer.parseInt(TimeUtils.getInstance().getCurTimeMin()) == 0) {
            fl_min.flip("00");
        } else {
            fl_min.smoothFlip(Integer.parseInt(TimeUtils.getInstance().getCurTimeMin()) - fl_min.getCurrentValue(), false);
        }
        if (Integer.parseInt(TimeUtils.getInstance().getCurTimeSec()) == 0) {
            fl_sec.flip("00");
        } else {
            fl_sec.smoothFlip(Integer.parseInt(TimeUtils.getInstance().getCurTimeSec()) - fl_sec.getCurrentValue(), false);
        }
        mHandler.sendEmptyMessage(HANDLER_WHAT);
    }


    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            // Cancels the tick loop and pauses rather than releases the player, so showing the
            // fragment again can restart both.
            mHandler.removeCallbacksAndMessages(null);
            mMediaPlayer.pause();
            //静音
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            if (SPUtil.getBoolean("app_sound", true)) {
                //声音调整为正常
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            } else{
                //静音
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            mMediaPlayer.start();
            listener.onThemeChange(themeType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUnuse) {
            onDestroyView();
            return;
        }
        if (isHidden()) {
            mMediaPlayer.pause();
        } else {
            //onStop取消了走时，可见时重新开始，先清掉未执行的一跳，只留一条
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(HANDLER_WHAT);
            // Starts only if not already playing, e.g. when onHiddenChanged has already started
            // it.
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        // Returns when the player was never created or was already released, so a second call
        // after onResume's teardown does not touch a released player.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
        // The tick is cleared in every instance, but only instances made through newInstance pause
        // the player.
        if (isUnuse) {
            return;
        }
        // Pausing keeps the player prepared, so onResume can call start() directly; after stop()
        // it would have to be prepared again.
        mMediaPlayer.pause();//这里不用stop
    }
}
