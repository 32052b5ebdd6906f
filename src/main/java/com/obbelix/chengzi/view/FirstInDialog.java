/*
 * Shows a centered, 300dp-wide consent dialog whose text asks the user to accept the user
 * agreement and privacy policy. The dialog can only be closed with its cancel or commit buttons,
 * and the choice is saved as the "firstIn" preference through SPUtil. Two further text views open
 * WebViewActivity with a title and a URL extra. initView must fill the view fields before
 * initListener and initData use them.
 */
package com.obbelix.chengzi.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;
import com.obbelix.chengzi.util.MiscUtil;
import com.obbelix.chengzi.util.SPUtil;
import com.obbelix.chengzi.webview.WebViewActivity;

public class FirstInDialog extends BaseDialog {
    private TextView tv_cancel;
    private TextView tv_commit;
    private TextView tv_content;
    private TextView tv_yonghu;
    private TextView tv_yinsi;
    private DialogClickListener listener;
    private Context mContext;
    private static String content = "为了柿子时钟应用的正常运行，为您提供更好的服务和用户体验，柿子时钟" +
            "需要申请获取必要的权限和个人信息。关于收集、使用个人信息的规则，如处理个人信息" +
            "的主体、目的、范围和方式等详情，请参见我们的《隐私政策》。\n" +
            "在使用前请您仔细阅读并充分理解《用户协议》和《隐私政策》，点击“同意”，即表示您同意并接受我们的《用户协议》和《隐私政策》。";
    public FirstInDialog(Context context, DialogClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        // Together with the next line, this blocks back-press and outside-touch dismissal, so the
        // user has to choose a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_first_in;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        // Converts 300dp to pixels for the current screen density, while the height wraps the
        // content.
        return MiscUtil.dipToPx(getContext(), 300);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initView(View root) {
        tv_cancel = root.findViewById(R.id.tv_cancel);
        tv_commit = root.findViewById(R.id.tv_commit);
        tv_content = root.findViewById(R.id.tv_content);
        tv_yonghu = root.findViewById(R.id.tv_yonghu);
        tv_yinsi = root.findViewById(R.id.tv_yinsi);
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(v -> {
            // Keeps "firstIn" true so the dialog counts as unanswered, then dismisses before
            // notifying listener, which must be non-null.
            SPUtil.putBoolean("firstIn", true);
            dismiss();
            listener.onCancel();
        });

        tv_commit.setOnClickListener(v -> {
            // Accepting clears the flag and only dismisses; the listener is not called on this
            // path.
            SPUtil.putBoolean("firstIn", false);
            dismiss();
        });

        tv_yonghu.setOnClickListener(v -> {
            showXieyi();
        });

        tv_yinsi.setOnClickListener(v -> {
            showYinsi();
        });
    }

    @Override
    protected void initData() {
        tv_content.setText(content);
    }

    private void showXieyi(){
        // Starts the page from the constructor's Context, passing the title and URL under the
        // "web_view_title" and "web_view_url" keys.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_view_title","用户协议");
        intent.putExtra("web_view_url","https://timepiece.example/agreement");
        mContext.startActivity(intent);
    }

    private void showYinsi(){
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_view_title","隐私政策");
        intent.putExtra("web_view_url","https://timepiece.example/privacy");
        mContext.startActivity(intent);
    }

    /**
     * Called only when the user declines.
     */
    public interface DialogClickListener{
        void onCancel();
    }
}
