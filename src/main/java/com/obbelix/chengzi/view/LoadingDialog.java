/*
 * Shows a small centred modal with a spinning image and optional hint text while work runs.
 * Callers use the showLoading overloads, which build the dialog through createLoading and then
 * show it, unless the context is a finishing or destroyed Activity. createLoading only builds the
 * dialog. The constructor stores the hint and cancel flag, initView binds the two views, initData
 * applies the cancel flag and the window size, gravity and dim, and show fills the text and starts
 * an endless rotation that dismiss stops.
 */
package com.obbelix.chengzi.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    ImageView ivLoading;
    TextView tvLoadingText;
    /**
     * One flag drives both back-key cancelling and cancelling on a touch outside; initData applies
     * it.
     */
    private boolean isCancelable;
    private String hintText;

    private LoadingDialog(Context context, String hintText, boolean isCancelable) {
        super(context);
        this.isCancelable = isCancelable;
        this.hintText = hintText;
    }

    /**
     * Builds a fresh rotation about the image centre (pivot 0.5, 0.5 of its own size): one full 0
     * to 360 degree turn every 1000 ms at constant speed, repeating until cleared.
     */
    private Animation getAnimation() {
        Animation ra = new RotateAnimation(0, 360,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        ra.setInterpolator(new LinearInterpolator());
        ra.setRepeatCount(Animation.INFINITE);
        return ra;
    }

    @Override
    public void dismiss() {
        // Clearing first stops the infinite rotation even when the dismiss below then throws.
        if (ivLoading != null) {
            ivLoading.clearAnimation();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            // the hosting window may already be gone
        }
    }

    public static LoadingDialog showLoading(Context context) {
        return showLoading(context, "加载中...");
    }

    public static LoadingDialog showLoading(Context context, boolean cancelable) {
        return showLoading(context, "加载中...", cancelable);
    }

    public static LoadingDialog showLoading(Context context, String text) {
        return showLoading(context, text, true);
    }

    /**
     * A null context yields null, so callers must null-check the result before dismissing it.
     */
    public static LoadingDialog showLoading(Context context, String text, boolean cancelable) {
        if (context == null) {
            return null;
        }
        LoadingDialog loadingDialog = createLoading(context, text, cancelable);
        if (loadingDialog != null) {
            // For an Activity that is finishing or destroyed, the dialog is returned without being
            // shown, so no window is attached to an Activity that is going away.
            if (context instanceof Activity && (((Activity) context).isFinishing() ||
                ((Activity) context).isDestroyed())) {
                return loadingDialog;
            }
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public static LoadingDialog createLoading(Context context, String text) {
        return new LoadingDialog(context, text, true);
    }

    public static LoadingDialog createLoading(Context context, String text, boolean cancelable) {
        return new LoadingDialog(context, text, cancelable);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dlg_loading;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initData() {
        // Passing false makes the dialog closable only through dismiss.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = getHeight();
            params.width = getWidth();
            // On the 0 to 1 dim scale, 0.3f darkens the content behind the dialog to 30% of full
            // dimming.
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
    }

    @Override
    public void show() {
        super.show();
        // A null or empty hint hides the text view entirely. This relies on initView having bound
        // both views by the time super.show() returns.
        if (!TextUtils.isEmpty(hintText)) {
            tvLoadingText.setText(hintText);
        } else {
            tvLoadingText.setVisibility(View.GONE);
        }
        // Each call to show starts a new animation instance from getAnimation.
        ivLoading.startAnimation(getAnimation());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        // Both IDs must exist in dlg_loading; findViewById returns null otherwise, and show would
        // then fail.
        ivLoading = view.findViewById(R.id.iv_dialog_loading);
        tvLoadingText = view.findViewById(R.id.tv_dialog_loading_text);
    }
}
