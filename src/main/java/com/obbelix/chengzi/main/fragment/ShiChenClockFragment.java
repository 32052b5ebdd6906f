/*
 * Shows a clock face with hour and minute hands, a time readout, text that
 * TimeUtils.getChineseTime fills in, three endlessly spinning images and a looping clock sound.
 * initData sets fonts, volume and the player, starts the spin animations and calls setTime.
 * setTime turns each hand from its last angle to the current one and sends the tick message, and
 * mHandler then posts setTime again one second later. Lifecycle methods cancel or restart that
 * loop and pause, start or release the player. Taps on the taiji image step its spin period
 * through a fixed cycle, and changeTheme swaps two colour schemes and reports them to the static
 * listener.
 */
package com.obbelix.chengzi.main.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseFragment;
import com.obbelix.chengzi.util.MiscUtil;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.TimeUtils;
import com.obbelix.chengzi.view.ArcView;

public class ShiChenClockFragment extends BaseFragment {
    /**
     * Static, so the latest newInstance call sets it for every instance; the theme is reported
     * through it on start, on each change and when the fragment is shown.
     */
    private static FragmentThemeChangeListener listener;
    private ImageView iv_clock_hour;
    private ImageView iv_clock_minite;
    private TextView tv_chinese_time;
    private TextView tv_chinese_time_end;
    private TextView tv_chinese_time_ke;
    private TextView tv_d_time;
    private TextView tv_text_time;
    private ImageView iv_clock_center;
    private View v_base;
    private ImageView iv_taiji;
    private MediaPlayer mMediaPlayer;
    private AudioManager audioManager;
    /**
     * Message code for the tick; handleMessage ignores any other.
     */
    private final int HANDLER_WHAT = 1105;
    private ArcView arc;
    private boolean toRight = false;
    private int themeType = 0;//0为白色 1为黑色
    /**
     * Hand pivot points in pixels, converted from dp in initData and passed as absolute pivots to
     * the hand animations.
     */
    private int h_pivotx;
    private int h_pivoty;
    private int m_pivotx;
    private int m_pivoty;
    /**
     * Degrees the hour hand turns per hour and the minute hand turns per minute; setTime uses them
     * to add the fraction of the next step.
     */
    private static final int h_degree = 30;
    private static final int m_degree = 6;
    /**
     * Spin period of the taiji image in ms; it starts at 60000 and each tap moves it along the
     * cycle in taijiRotateDuration.
     */
    private long taiji_duration = 60000;
    /**
     * True only for instances made with the no-arg constructor; onResume tears those down and
     * onStop skips pausing them.
     */
    private boolean isUnuse = false;

    public ShiChenClockFragment() {
        this.isUnuse = true;
    }

    /**
     * The argument is not read; it only selects this constructor, which leaves isUnuse false.
     */
    public ShiChenClockFragment(int tag) {
        this.isUnuse = false;
    }

    public static ShiChenClockFragment newInstance(FragmentThemeChangeListener listener) {
        ShiChenClockFragment.listener = listener;
        return new ShiChenClockFragment(INSTANCE_TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shi_chen_clock;
    }


    @Override
    public void initView(View view) {
        tv_chinese_time = view.findViewById(R.id.tv_chinese_time);
        tv_d_time = view.findViewById(R.id.tv_d_time);
        tv_text_time = view.findViewById(R.id.tv_text_time);
        v_base = view.findViewById(R.id.v_base);
        arc = view.findViewById(R.id.arc_view);
        iv_clock_hour = view.findViewById(R.id.iv_clock_hour);
        iv_clock_minite = view.findViewById(R.id.iv_clock_minite);
        tv_chinese_time_ke = view.findViewById(R.id.tv_chinese_time_ke);
        tv_chinese_time_end = view.findViewById(R.id.tv_chinese_time_end);
        iv_clock_center = view.findViewById(R.id.iv_clock_center);
        iv_taiji = view.findViewById(R.id.iv_taiji);
        initRootViewLR(v_base);
    }

    @Override
    public void initListener() {
        // Returning false leaves the long press unconsumed.
        iv_clock_center.setOnLongClickListener(view -> false);
        iv_taiji.setOnClickListener(v -> {
            // A period of 30 ms or less goes back to 60000; otherwise the next period in the cycle
            // is taken. Either way, the new period is applied to the animation already running on
            // the image.
            if (taiji_duration <= 30) {
                taiji_duration = 60000;
            } else {
                taijiRotateDuration();
            }
            iv_taiji.getAnimation().setDuration(taiji_duration);
        });
    }

    @Override
    public void initData() {
        Typeface chinesefont = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/kangxi.ttf");
        tv_chinese_time.setTypeface(chinesefont);
        tv_chinese_time_ke.setTypeface(chinesefont);
        tv_chinese_time_end.setTypeface(chinesefont);
        tv_text_time.setTypeface(chinesefont);
        tv_d_time.setTypeface(chinesefont);
        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        //根据声音开关设置音量
        if (SPUtil.getBoolean("app_sound", true)) {
            //声音调整为正常
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        } else {
            //静音
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        //播放音效
        mMediaPlayer = MediaPlayer.create(requireContext(), R.raw.chinese_clock_voice);
        //循环播放
        mMediaPlayer.setLooping(true);
        RotateAnimation arcAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //旋转一周的时间
        arcAnimation.setDuration(1000 * 60);
        arcAnimation.setInterpolator(new LinearInterpolator());
        //无限重复
        arcAnimation.setRepeatCount(-1);
        arc.startAnimation(arcAnimation);
        // The pivots must be set before setTime, which reads them.
        h_pivotx = MiscUtil.dipToPx(requireContext(), 3);
        h_pivoty = MiscUtil.dipToPx(requireContext(), 100);
        m_pivotx = MiscUtil.dipToPx(requireContext(), 2);
        m_pivoty = MiscUtil.dipToPx(requireContext(), 133);
        // Draws the hands at once and starts the tick loop, since setTime ends by sending the tick
        // message.
        setTime();
        listener.onThemeChange(themeType);

        RotateAnimation centerAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //旋转一周的时间
        centerAnimation.setDuration(1000 * 60);
        centerAnimation.setInterpolator(new LinearInterpolator());
        //无限重复
        centerAnimation.setRepeatCount(-1);
        iv_clock_center.startAnimation(centerAnimation);
        //太极无限旋转，周期taiji_duration，点击时改变
        RotateAnimation taijiAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        taijiAnimation.setDuration(taiji_duration);
        taijiAnimation.setInterpolator(new LinearInterpolator());
        taijiAnimation.setRepeatCount(-1);
        iv_taiji.startAnimation(taijiAnimation);

    }

    @Override
    public void changeTheme() {
        if (toRight) {
            if (themeType == 0) {
                themeType = 1;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                tv_chinese_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                tv_chinese_time_end.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                tv_chinese_time_ke.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                tv_text_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                tv_d_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                arc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                listener.onThemeChange(1);
            }
        } else {
            if (themeType == 1) {
                themeType = 0;
                v_base.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
                tv_chinese_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                tv_chinese_time_end.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                tv_chinese_time_ke.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                tv_text_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                tv_d_time.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_000000));
                arc.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.c_cccccc));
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
                // Posts setTime one second on; setTime sends this message again, so the two loop
                // until removeCallbacksAndMessages(null) clears both the message and the runnable.
                mHandler.postDelayed(() -> setTime(), 1000);
            }
            return false;
        }
    });
    /**
     * Angles the hands were last animated to; each new animation starts from them.
     */
    float curr_min = 0;
    float curr_hour = 0;

    /**
     * 根据当前时间更新指针的角度
     */
    private void setTime() {
        float second = Float.parseFloat(TimeUtils.getInstance().getCurTimeSec());
        float minute = Float.parseFloat(TimeUtils.getInstance().getCurTimeMin());
        // Worked example at 3:15:30: the minute hand gets 15/60*360 = 90 plus 30/60*6 = 3, giving
        // 93, and the hour hand gets 3/12*360 = 90 plus 15/60*30 = 7.5, giving 97.5. The int casts
        // only cut fractions off the base angles.
        float minuteAngle = minute / 60 * 360;
        int minuteBase = (int) minuteAngle;
        float secondOffset = second / 60 * m_degree;
        float minuteHandAngle = minuteBase + secondOffset;

        float hour = Float.parseFloat(TimeUtils.getInstance().getCurTimeHour12());
        float hourAngle = hour / 12f * 360f;
        int hourBase = (int) hourAngle;
        float minuteOffset = minute / 60 * h_degree;
        float hourHandAngle = hourBase + minuteOffset;
        // Each animation starts from the previous target (curr_min, initially 0), so the hand
        // moves on from where it was last drawn; passing 12 it starts a full turn lower.
        RotateAnimation minuteAnimation = new RotateAnimation(curr_min > minuteHandAngle ? curr_min - 360 : curr_min, minuteHandAngle, m_pivotx, m_pivoty);
        // Lasting a little over the one-second tick, an animation is normally replaced by the next
        // one before it ends; an ended RotateAnimation without fillAfter would drop the hand back
        // to its unrotated pose.
        minuteAnimation.setDuration(1050);
        iv_clock_minite.startAnimation(minuteAnimation);
        // Wrap example: at minute 59, second 59 this stores 354 + 5.9 = 359.9; at the next tick
        // the target is 0, so the animation runs from -0.1 to 0 instead of turning backwards
        // around the face.
        curr_min = minuteHandAngle;
        RotateAnimation hourAnimation = new RotateAnimation(curr_hour > hourHandAngle ? curr_hour - 360 : curr_hour, hourHandAngle, h_pivotx, h_pivoty);
        hourAnimation.setDuration(1050);
        iv_clock_hour.startAnimation(hourAnimation);
        curr_hour = hourHandAngle;
        tv_d_time.setText(TimeUtils.getInstance().getCurTime());
        // Writes the computed text into the three views passed in.
        TimeUtils.getInstance().getChineseTime(tv_chinese_time, tv_text_time, tv_chinese_time_ke);
        mHandler.sendEmptyMessage(HANDLER_WHAT);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The tick is cleared in every instance, but the pause is skipped for isUnuse instances.
        mHandler.removeCallbacksAndMessages(null);
        if (isUnuse) {
            return;
        }
        mMediaPlayer.pause();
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
            mMediaPlayer.start();
            if (SPUtil.getBoolean("app_sound", true)) {
                //声音调整为正常
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            } else {
                //静音
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
            // Re-reports this fragment's theme to the listener when it becomes visible.
            listener.onThemeChange(themeType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Instances from the no-arg constructor tear the view down, releasing the media player.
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

    /**
     * Steps the period along a fixed cycle: 60000 to 5000, 1000, 500, 400, 300, 200, 100 and 70,
     * then back up through 150, 250, 350, 450, 700, 1500 and 6000 to 60000. Repeated taps
     * therefore speed the spin up to 70 ms per turn and then slow it down again. A value outside
     * the cycle is left unchanged.
     */
    private void taijiRotateDuration() {
        switch ((int) taiji_duration) {
            case 5000:
                taiji_duration = 1000;
                break;
            case 1000:
                taiji_duration = 500;
                break;
            case 500:
                taiji_duration = 400;
                break;
            case 400:
                taiji_duration = 300;
                break;
            case 300:
                taiji_duration = 200;
                break;
            case 200:
                taiji_duration = 100;
                break;
            case 100:
                taiji_duration = 70;
                break;
            case 70:
                taiji_duration = 150;
                break;
            case 150:
                taiji_duration = 250;
                break;
            case 250:
                taiji_duration = 350;
                break;
            case 350:
                taiji_duration = 450;
                break;
            case 450:
                taiji_duration = 700;
                break;
            case 700:
                taiji_duration = 1500;
                break;
            case 1500:
                taiji_duration = 6000;
                break;
            case 6000:
                taiji_duration = 60000;
                break;
            case 60000:
                taiji_duration = 5000;
                break;
        }
    }
}
