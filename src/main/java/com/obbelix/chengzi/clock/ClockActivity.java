/*
 * Runs a countdown that alternates focus and rest periods, showing the remaining time as text and
 * progress on a dial. A quick or custom start builds a TimeClockBean with the period type, the
 * remaining time and both durations, and startTiming drives a CountDownTimer from it. When a
 * period ends, the bean switches type, and a dialog with a ring waits before the next period
 * starts. Stopping needs the stop control held over five seconds. A running bean is saved on
 * recreation and resumed. Taps on the background fade the controls in and out.
 */
package com.obbelix.chengzi.clock;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.base.ConstantUrl;
import com.obbelix.chengzi.util.GlideUtils;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.T;
import com.obbelix.chengzi.util.TimeUtils;
import com.obbelix.chengzi.util.VirateUtil;
import com.obbelix.chengzi.util.statusbar.StatusBarCompat;
import com.obbelix.chengzi.util.statusbar.StatusBarUtil;
import com.obbelix.chengzi.view.ClockCustomStartBottomDialog;
import com.obbelix.chengzi.view.CommonPopWindow;
import com.obbelix.chengzi.view.ConfirmDialog;
import com.obbelix.chengzi.view.DialProgress;
import com.jinrishici.sdk.android.JinrishiciClient;
import com.jinrishici.sdk.android.listener.JinrishiciCallback;
import com.jinrishici.sdk.android.model.JinrishiciRuntimeException;
import com.jinrishici.sdk.android.model.PoetySentence;

public class ClockActivity extends BaseActivity {

    View v_base;

    ImageView iv_radom_img;
    ImageView iv_back;

    TextView tv_time;
    LinearLayout ll_quick_start;
    LinearLayout ll_custom_start;
    LinearLayout ll_stop;

    TextView tv_poetry;

    DialProgress dp_progress;


    //工作时间，默认25分钟
    private long time_work;
    //休息时间，默认5分钟
    private long time_rest;

    private CountDownTimer timer;
    /**
     * Tick interval in milliseconds. The dial's 0–1000 scale in onTick is a separate value.
     */
    private final int progress_duration = 1000;
    /**
     * Updated on every tick and copied into the bean when state is saved, so a resumed countdown
     * restarts from the last tick.
     */
    private long surplus_time = 0;
    /**
     * Flipped at once by btnsHideOrShow, so its delayed hide can tell whether a show came in
     * between.
     */
    private boolean isBtnsShow = true;
    private CommonPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this,false);
        StatusBarUtil.setImmersiveStatusBar(ClockActivity.this,true);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener((view)->{
            onBackPressed();
        });
        ll_quick_start.setOnClickListener(v->{
            quickStart();
        });
        ll_custom_start.setOnClickListener(v->{
            showCustomDialog();
        });
        // Returning true consumes every event on this view. A hold counts only if the time from
        // ACTION_DOWN to ACTION_UP exceeds 5000 ms; exactly 5000 ms is not enough.
        ll_stop.setOnTouchListener((view,event)->{
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - downTime >5000) {
                        stopTiming();

                    }else {
                        T.show("要按住5秒哦");
                    }
                    break;
            }
            return true;
        });

        tv_poetry.setOnClickListener(v->{
            getPoetry();
        });
        // Loads the first poem and background image as soon as the listeners are in place.
        tv_poetry.performClick();

        v_base.setOnClickListener(v->{
            btnsHideOrShow();
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // The minute and second values are added, so both are stored in milliseconds. With nothing
        // saved, this gives 1,500,000 ms of work and 300,000 ms of rest.
        time_work = SPUtil.getLong("CLOCK_WORK_TIME_MIN_DEFALUT", 25*60*1000) + SPUtil.getLong("CLOCK_WORK_TIME_SEC_DEFALUT", 0);
        time_rest = SPUtil.getLong("CLOCK_REST_TIME_MIN_DEFALUT", 5*60*1000) + SPUtil.getLong("CLOCK_REST_TIME_SEC_DEFALUT", 0);

        tv_time.setText(TimeUtils.getInstance().getLongTimeText(time_work));
    }

    @Override
    public void initView() {
        v_base = findViewById(R.id.v_clock_base);
        iv_radom_img = findViewById(R.id.iv_radom_img);
        iv_back = findViewById(R.id.iv_back);
        tv_time = findViewById(R.id.tv_time);
        ll_quick_start = findViewById(R.id.ll_quick_start);
        ll_custom_start = findViewById(R.id.ll_custom_start);
        ll_stop = findViewById(R.id.ll_stop);
        tv_poetry = findViewById(R.id.tv_shici);
        dp_progress = findViewById(R.id.dp_progress);


        popWindow = new CommonPopWindow(this,"长按5秒可停止计时");
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_clock;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only while a countdown runs. After a stop, setTiming(false) means nothing
        // is stored.
        if (timeClockBean != null && timeClockBean.isTiming()) {
            timeClockBean.setSurplus_time(surplus_time);
            outState.putSerializable("timeClockBean", timeClockBean);
        }

        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }

        outState.putString("poetry_text", tv_poetry.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when nothing was saved, and then the start controls are shown.
        timeClockBean = (TimeClockBean) savedInstanceState.getSerializable("timeClockBean");
        if (timeClockBean != null && timeClockBean.isTiming()) {
            ll_stop.setVisibility(View.VISIBLE);
            ll_quick_start.setVisibility(View.GONE);
            ll_custom_start.setVisibility(View.GONE);
            // Type 0 is the focus period. wholeTime is that period's full length, and the dial's
            // percentage is taken against it.
            long wholeTime = timeClockBean.getCurr_time_type() == 0 ? timeClockBean.getWork_time():timeClockBean.getRest_time();
            startTiming(timeClockBean.getCurr_time_type(), timeClockBean.getSurplus_time(), wholeTime);
        }else {
            ll_stop.setVisibility(View.GONE);
            ll_quick_start.setVisibility(View.VISIBLE);
            ll_custom_start.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on while the page is only in the background. It ends with the page,
        // and onRestoreInstanceState of a recreated page starts a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Null until the first start. stopTiming relies on it, and the stop control is only shown
     * after a start.
     */
    private TimeClockBean timeClockBean;
    private void quickStart() {
        ll_stop.setVisibility(View.VISIBLE);
        popWindow.showAsDropDown(ll_stop,-10,-330);
        ll_quick_start.setVisibility(View.GONE);
        ll_custom_start.setVisibility(View.GONE);
        // A quick start uses the durations read in initData. A custom start uses the durations
        // chosen in the dialog.
        timeClockBean = new TimeClockBean(0, time_work, time_work, time_rest, true);
        startTiming(timeClockBean.getCurr_time_type(), timeClockBean.getSurplus_time(), timeClockBean.getWork_time());
    }

    /**
     * Any running timer is cancelled first, so only one countdown ever drives the dial and the
     * text. timeType 1 is labelled rest; any other value is labelled focus.
     */
    private void startTiming(int timeType, long surplusTime, long wholeTime) {

        String timeTypeStr = "专注";
        if (timeType == 1) {
            timeTypeStr = "休息";
        }
        final String finalTimeTypeStr = timeTypeStr;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(surplusTime, progress_duration) {
            @Override
            public void onTick(long l) {
                // Example: with wholeTime 1,500,000 and 375,000 ms left, 0.25 × 1000 gives 250, so
                // the dial shows 750 and fills as time passes.
                int percent = (int) (l/(float)(wholeTime)*1000);
                dp_progress.setValue(1000 - percent);
                tv_time.setText(TimeUtils.getInstance().getLongTimeText(l));

                surplus_time = l;
            }

            @Override
            public void onFinish() {
                // Switches the bean to the other period and resets its remaining time to that
                // period's full length. finalTimeTypeStr still names the period that just ended.
                if (timeClockBean.getCurr_time_type() == 0) {
                    timeClockBean.setCurr_time_type(1);
                    timeClockBean.setSurplus_time(timeClockBean.getRest_time());
                    surplus_time = timeClockBean.getRest_time();
                }else {
                    timeClockBean.setCurr_time_type(0);
                    timeClockBean.setSurplus_time(timeClockBean.getWork_time());
                    surplus_time = timeClockBean.getWork_time();
                }
                dp_progress.setValue(1000);
                // Skips the dialog and ring if the page was destroyed before the timer finished.
                if (isDestroyed()) {
                    return;
                }
                runOnUiThread(()->{
                    new ConfirmDialog(ClockActivity.this, finalTimeTypeStr + "时间到了哦", "好的",false, ()->{
                            VirateUtil.stopRing();
                            // The next period starts only after the dialog is confirmed, and the
                            // ring stops at that point.
                            long wholeTime = timeClockBean.getCurr_time_type() == 0 ? timeClockBean.getWork_time() : timeClockBean.getRest_time();
                            startTiming(timeClockBean.getCurr_time_type(), timeClockBean.getSurplus_time(), wholeTime);
                    }).show();
                    VirateUtil.playRing(ClockActivity.this);
                });

            }
        };
        timer.start();
        // isTiming must be set before the delayed toggle below runs, since it decides which
        // buttons fade. Controls already hidden when it fires stay hidden.
        isTiming = true;

        //开始计时的3秒后，隐藏按钮
        new Handler().postDelayed(()->{
            // Each start posts another hide. It acts only if the controls are showing when it
            // fires.
            if (isBtnsShow) btnsHideOrShow();
        },3000);

    }
    private void showCustomDialog() {
        // Same start path as quickStart, but the durations come from the dialog and the pop-up
        // uses different offsets.
        new ClockCustomStartBottomDialog(ClockActivity.this,(work_time, rest_time) ->{
                ll_stop.setVisibility(View.VISIBLE);
                popWindow.showAsDropDown(ll_stop,-65,-280);
                ll_quick_start.setVisibility(View.GONE);
                ll_custom_start.setVisibility(View.GONE);
                timeClockBean = new TimeClockBean(0, work_time, work_time, rest_time, true);
                startTiming(timeClockBean.getCurr_time_type(), timeClockBean.getSurplus_time(), timeClockBean.getWork_time());
        }).show();

    }
    private long downTime;
    private boolean isTiming = false;
    /**
     * Resets the dial to full and the text to the default work time. Clearing the bean's flag
     * keeps the next saved state from restarting the countdown.
     */
    private void stopTiming() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ll_stop.setVisibility(View.GONE);
        ll_quick_start.setVisibility(View.VISIBLE);
        ll_custom_start.setVisibility(View.VISIBLE);
        timeClockBean.setTiming(false);
        dp_progress.setValue(1000);
        tv_time.setText(TimeUtils.getInstance().getLongTimeText(time_work));
        isTiming = false;

    }

    /**
     * Clears the image and loads a new random one. The poem is fetched in the background and set
     * on the UI thread, with a fixed line shown if the fetch fails.
     */
    private void getPoetry() {
        GlideUtils.clear(iv_radom_img);
        GlideUtils.loadGussUriImg(iv_radom_img, Uri.parse(ConstantUrl.getRadomImg()),0);
        JinrishiciClient.getInstance().getOneSentenceBackground(new JinrishiciCallback() {
            @Override
            public void done(PoetySentence poetySentence) {
                runOnUiThread(()-> tv_poetry.setText(poetySentence.getData().getContent()));
            }

            @Override
            public void error(JinrishiciRuntimeException e) {
                runOnUiThread(()-> tv_poetry.setText("天生我材必有用，千金散尽还复来"));
            }
        });

    }
    /**
     * Hiding fades the visible controls and the back button over 1500 ms, then sets them GONE
     * after 1400 ms unless they were shown again. Hiding sets all three buttons to GONE. Showing
     * restores only the stop button while timing, and only the two start buttons otherwise.
     */
    private void btnsHideOrShow() {
        if (isBtnsShow) {

             if (isTiming) {
                 AlphaAnimation alphaAnimation1 = new AlphaAnimation(1,0);//默认1为完全显示，0为完全透明
                 alphaAnimation1.setDuration(1500);
                 ll_stop.startAnimation(alphaAnimation1);
             }else {
                 AlphaAnimation alphaAnimation1 = new AlphaAnimation(1,0);//默认1为完全显示，0为完全透明
                 alphaAnimation1.setDuration(1500);
                 ll_quick_start.startAnimation(alphaAnimation1);

                 AlphaAnimation alphaAnimation2 = new AlphaAnimation(1,0);//默认1为完全显示，0为完全透明
                 alphaAnimation2.setDuration(1500);
                 ll_custom_start.startAnimation(alphaAnimation2);
             }

             AlphaAnimation alphaAnimation1 = new AlphaAnimation(1,0);//默认1为完全显示，0为完全透明
             alphaAnimation1.setDuration(1500);
             iv_back.startAnimation(alphaAnimation1);


            new Handler().postDelayed(()->{
                //其间又点了显示，就不再隐藏
                if (isBtnsShow) return;
                iv_back.setVisibility(View.GONE);


                ll_stop.setVisibility(View.GONE);
                ll_quick_start.setVisibility(View.GONE);
                ll_custom_start.setVisibility(View.GONE);
            },1400);
            // Set before the delayed hide runs, so a show tapped within 1400 ms cancels it.
            isBtnsShow = false;

        }else {//显示

            if (isTiming) {
                ll_stop.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation1 = new AlphaAnimation(0,1);//默认1为完全显示，0为完全透明
                alphaAnimation1.setDuration(1500);
                ll_stop.startAnimation(alphaAnimation1);
            }else {
                ll_quick_start.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0,1);//默认1为完全显示，0为完全透明
                alphaAnimation2.setDuration(1500);
                ll_quick_start.startAnimation(alphaAnimation2);
                ll_custom_start.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation3 = new AlphaAnimation(0,1);//默认1为完全显示，0为完全透明
                alphaAnimation3.setDuration(1500);
                ll_custom_start.startAnimation(alphaAnimation3);
            }
            iv_back.setVisibility(View.VISIBLE);

            AlphaAnimation alphaAnimation1 = new AlphaAnimation(0,1);//默认1为完全显示，0为完全透明
            alphaAnimation1.setDuration(1500);
            iv_back.startAnimation(alphaAnimation1);
            // Set last, after all controls are visible again.
            isBtnsShow = true;
        }
    }
}
