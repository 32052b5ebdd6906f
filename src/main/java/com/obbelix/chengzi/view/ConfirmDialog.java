/*
 * Centered dialog with a title and either a commit-and-cancel pair or a single commit button.
 * Commit calls the DismissListener and then closes the dialog; cancel only closes it. The
 * constructor fills in the title and buttons, so initView must already have bound the views when
 * super(context) returns.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;
import com.obbelix.chengzi.util.MiscUtil;

public class ConfirmDialog extends BaseDialog {

    TextView tv_title;
    TextView tv_commit;
    TextView tv_cancel;
    TextView tv_commit2;

    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }


    public ConfirmDialog(Context context, String title, String commitText, boolean showCancel, DismissListener dismissListener) {
        super(context);
        // Back presses and outside touches do not close it, so only the buttons can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.dismissListener = dismissListener;
        tv_title.setText(title);
        // The two-button row uses tv_commit, and the single-button layout uses tv_commit2. Both
        // are wired to the same commit().
        if (showCancel) {
            tv_commit2.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
            tv_commit.setText(commitText);
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            tv_commit2.setVisibility(View.VISIBLE);
            tv_commit2.setText(commitText);
            tv_commit.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        // Fixed width taken from MiscUtil.dipToPx for 250, while the height follows the content.
        return MiscUtil.dipToPx(getContext(), 250);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_commit = view.findViewById(R.id.tv_commit);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_commit2 = view.findViewById(R.id.tv_commit2);
    }

    @Override
    protected void initListener() {
        tv_commit2.setOnClickListener(view -> commit());
        tv_commit.setOnClickListener(view -> commit());
        // Cancel closes the dialog without calling the DismissListener.
        tv_cancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Left empty because the constructor sets all the text and visibility itself.
     */
    @Override
    protected void initData() {

    }


    private void commit() {
        dismissListener.onDismiss();
        dismiss();
    }
}
