/*
 * Dialog with four picker wheels for work minutes, work seconds, rest minutes and rest seconds.
 * Each wheel's select listener turns the chosen text into milliseconds and stores it in a field.
 * Commit adds the minute and second parts and hands the work and rest totals to the listener. In
 * portrait it sits at the bottom at full width; in landscape it sits at the end edge at full
 * height. Closing the dialog also calls onDestroy on all four wheels.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ClockCustomStartBottomDialog extends BaseDialog {

    PickerView pv_work_time;
    PickerView pv_rest_time;
    PickerView pv_work_time_sec;
    PickerView pv_rest_time_sec;
    TextView tv_commit;

    /**
     * The defaults match the wheels' first selections in initData, 25 and 5 minutes. Committing
     * without scrolling therefore reports 1,500,000 ms of work and 300,000 ms of rest.
     */
    private long work_min = 25 * 60l * 1000;
    private long work_sec = 0;
    private long rest_min = 5 * 60l * 1000;
    private long rest_sec = 0 * 1000;

    private TimeSelectListener listener;

    public interface TimeSelectListener {
        void onTimeSelect(long work_time, long rest_time);
    }

    /**
     * Set only in getContentLayout. Until that method has run, the sizing and gravity methods give
     * their portrait values.
     */
    private boolean isLand = false;

    public ClockCustomStartBottomDialog(Context context, TimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getHeight() {
        return isLand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return isLand ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getContentLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // A screen wider than it is tall, such as 1920×1080, counts as landscape. The flag is
        // never set back to false here.
        if (screenWidth > screenHeight) {
            isLand = true;
        }

        return R.layout.dialog_clock_custom_start_bottom;
    }

    @Override
    public void initView(View view) {
        pv_work_time = view.findViewById(R.id.pv_work_time);
        pv_rest_time = view.findViewById(R.id.pv_rest_time);
        pv_work_time_sec = view.findViewById(R.id.pv_work_time_sec);
        pv_rest_time_sec = view.findViewById(R.id.pv_rest_time_sec);
        tv_commit = view.findViewById(R.id.tv_commit);
    }

    @Override
    public void initListener() {
        tv_commit.setOnClickListener(view -> commitTime());

        // The wheel text is a zero-padded number. "07" parses to 7, giving 7 × 60 × 1000 = 420,000
        // ms. The long literal makes the last multiplication long.
        pv_work_time.setOnSelectListener((view1, text, time, orientation) -> work_min = Integer.parseInt(text) * 60 * 1000l);

        pv_rest_time.setOnSelectListener((view1, text, time, orientation) -> rest_min = Integer.parseInt(text) * 60 * 1000l);

        // Seconds are stored apart from minutes, so picking either wheel keeps the other part.
        pv_work_time_sec.setOnSelectListener((view1, text, time, orientation) -> work_sec = Integer.parseInt(text) * 1000l);

        pv_rest_time_sec.setOnSelectListener((view1, text, time, orientation) -> rest_sec = Integer.parseInt(text) * 1000l);
    }

    @Override
    protected int getGravity() {
        return isLand ? Gravity.END : Gravity.BOTTOM;
    }

    @Override
    protected void initData() {
        pv_work_time.clear();
        // 121 entries, "00" to "120". The index of each entry equals its value, so index 25
        // selects 25 minutes.
        pv_work_time.setDataList(getTimeMinData(120 + 1));
        pv_work_time.setSelected(25);
        pv_work_time.setCanScroll(true);
        pv_work_time.setCanScrollLoop(true);
        pv_work_time.setCanShowAnim(true);

        pv_work_time_sec.clear();
        pv_work_time_sec.setDataList(getTimeSecData());
        pv_work_time_sec.setSelected(0);
        pv_work_time_sec.setCanScroll(true);
        pv_work_time_sec.setCanScrollLoop(true);
        pv_work_time_sec.setCanShowAnim(true);

        pv_rest_time.clear();
        // 26 entries, "00" to "25"; index 5 is 5 minutes.
        pv_rest_time.setDataList(getTimeMinData(25 + 1));
        pv_rest_time.setSelected(5);
        pv_rest_time.setCanScroll(true);
        pv_rest_time.setCanScrollLoop(true);
        pv_rest_time.setCanShowAnim(true);

        pv_rest_time_sec.clear();
        pv_rest_time_sec.setDataList(getTimeSecData());
        pv_rest_time_sec.setSelected(0);
        pv_rest_time_sec.setCanScroll(true);
        pv_rest_time_sec.setCanScrollLoop(true);
        pv_rest_time_sec.setCanShowAnim(true);
    }

    @Override
    public void dismiss() {
        // The wheels are destroyed after the dialog closes, on every dismiss path, including
        // commit.
        super.dismiss();
        pv_work_time.onDestroy();
        pv_work_time_sec.onDestroy();
        pv_rest_time.onDestroy();
        pv_rest_time_sec.onDestroy();
    }

    /**
     * 生成“00”到 max-1 的分钟 List
     *
     * @param max 数量
     * @return 分钟列表
     */
    private List<String> getTimeMinData(int max) {
        List<String> timeData = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            if (i < 10) {
                timeData.add("0" + i);
            } else {
                timeData.add("" + i);
            }
        }
        return timeData;
    }

    /**
     * 生成“00-59”的时间Sec List
     *
     * @return 秒列表
     */
    private List<String> getTimeSecData() {
        List<String> timeData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                timeData.add("0" + i);
            } else {
                timeData.add("" + i);
            }
        }
        return timeData;
    }

    private void commitTime() {
        // The listener runs before dismiss, while the wheels are still live.
        listener.onTimeSelect((work_min + work_sec), (rest_min + rest_sec));
        dismiss();
    }
}
