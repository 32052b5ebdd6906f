/*
 * Lets the user pick default work and rest durations, each as a minutes wheel plus a seconds
 * wheel, and stores them through SPUtil. initData loads the four saved values into fields and
 * scrolls each PickerView to the matching row. Each select listener then overwrites its field, and
 * save writes all four fields back before dismissing. A wheel the user never moves is therefore
 * saved with its loaded value.
 */
package com.obbelix.chengzi.setup.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.util.T;
import com.obbelix.chengzi.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TimeDefalutSetDialog extends BaseDialog {
    private PickerView pv_work_time, pv_rest_time, pv_work_time_sec, pv_rest_time_sec;
    private TextView tv_cancel, tv_save;

    /**
     * All four fields hold milliseconds despite their names. The minute fields store minutes times
     * 60000, and the second fields store seconds times 1000.
     */
    private long work_min;
    private long rest_min;
    private long work_sec;
    private long rest_sec;

    public TimeDefalutSetDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_save = view.findViewById(R.id.tv_save);
        pv_work_time = view.findViewById(R.id.pv_work_time);
        pv_rest_time = view.findViewById(R.id.pv_rest_time);
        pv_work_time_sec = view.findViewById(R.id.pv_work_time_sec);
        pv_rest_time_sec = view.findViewById(R.id.pv_rest_time_sec);
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(view -> dismiss());
        tv_save.setOnClickListener(view -> {
            // These keys must match the ones read in initData. Changing one side alone would make
            // the dialog reopen on the default for that setting.
            SPUtil.putLong("CLOCK_WORK_TIME_MIN_DEFALUT", work_min);
            SPUtil.putLong("CLOCK_REST_TIME_MIN_DEFALUT", rest_min);
            SPUtil.putLong("CLOCK_WORK_TIME_SEC_DEFALUT", work_sec);
            SPUtil.putLong("CLOCK_REST_TIME_SEC_DEFALUT", rest_sec);
            T.show("已保存");
            dismiss();
        });

        pv_work_time.setOnSelectListener((view, text, index, position) -> {
            // Row text is a zero-padded number, so "07" parses to 7 and is stored as 7 × 60 × 1000
            // = 420000 ms.
            work_min = Integer.parseInt(text) * 60L * 1000L;
        });

        pv_rest_time.setOnSelectListener((view, text, index, position) -> {
            rest_min = Integer.parseInt(text) * 60L * 1000L;
        });

        pv_work_time_sec.setOnSelectListener((view, text, index, position) -> {
            work_sec = Integer.parseInt(text) * 1000L;
        });

        pv_rest_time_sec.setOnSelectListener((view, text, index, position) -> {
            rest_sec = Integer.parseInt(text) * 1000L;
        });
    }

    @Override
    protected void initData() {
        setCancelable(true);
        // Cancelling through an outside tap or the back key dismisses without writing anything,
        // just like the cancel button.
        setCanceledOnTouchOutside(true);

        // Defaults apply only when a key has never been saved: 25 minutes (1500000 ms) of work and
        // 5 minutes (300000 ms) of rest, with zero extra seconds.
        work_min = SPUtil.getLong("CLOCK_WORK_TIME_MIN_DEFALUT", 25 * 60 * 1000L);
        work_sec = SPUtil.getLong("CLOCK_WORK_TIME_SEC_DEFALUT", 0L);
        rest_min = SPUtil.getLong("CLOCK_REST_TIME_MIN_DEFALUT", 5 * 60 * 1000L);
        rest_sec = SPUtil.getLong("CLOCK_REST_TIME_SEC_DEFALUT", 0L);
        pv_work_time.clear();
        // Offers 00 to 120 minutes. Because the row index equals the number shown, 1500000 ms
        // divided by 1000 and then by 60 selects row 25.
        pv_work_time.setDataList(getTimeMinData(121));
        pv_work_time.setSelected((int) (work_min / 1000L / 60L));
        pv_work_time.setCanScroll(true);
        pv_work_time.setCanScrollLoop(true);
        pv_work_time.setCanShowAnim(true);

        pv_work_time_sec.clear();
        pv_work_time_sec.setDataList(getTimeSecData());
        pv_work_time_sec.setSelected((int) (work_sec / 1000L));
        pv_work_time_sec.setCanScroll(true);
        pv_work_time_sec.setCanScrollLoop(true);
        pv_work_time_sec.setCanShowAnim(true);

        pv_rest_time.clear();
        // Rest minutes span only 00 to 25, so the stored rest value maps to rows 0 through 25.
        pv_rest_time.setDataList(getTimeMinData(26));
        pv_rest_time.setSelected((int) (rest_min / 1000L / 60L));
        pv_rest_time.setCanScroll(true);
        pv_rest_time.setCanScrollLoop(true);
        pv_rest_time.setCanShowAnim(true);

        pv_rest_time_sec.clear();
        pv_rest_time_sec.setDataList(getTimeSecData());
        pv_rest_time_sec.setSelected((int) (rest_sec / 1000L));
        pv_rest_time_sec.setCanScroll(true);
        pv_rest_time_sec.setCanScrollLoop(true);
        pv_rest_time_sec.setCanShowAnim(true);
    }

    /**
     * Returns max strings counting from 0 to max − 1, with single digits padded by a leading zero,
     * so max 26 yields 00, 01, …, 25.
     */
    private List<String> getTimeMinData(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    /**
     * Uses the same zero-padded scheme fixed at 60 entries, 00 to 59, so the index again equals
     * the seconds shown.
     */
    private List<String> getTimeSecData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        return list;
    }

    /**
     * Calls onDestroy on all four pickers after the base dismiss. Save, the cancel button and
     * outside-tap cancelling all end up here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        pv_work_time.onDestroy();
        pv_work_time_sec.onDestroy();
        pv_rest_time.onDestroy();
        pv_rest_time_sec.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_time_set;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
