/*
 * Inflates getLayoutId without attaching it to the container, then runs initView, initData and
 * initListener once the view exists. initRootViewLR turns a root view into a gesture surface. A
 * tap toggles the top menu, and a mostly horizontal swipe records the direction with setToRight
 * and then calls changeTheme. A mostly vertical swipe shows or hides the bottom menu through
 * DesktopActivity.
 */
package com.obbelix.chengzi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.main.DesktopActivity;

public abstract class BaseFragment extends Fragment {
    //newInstance使用的构造参数，区分正常使用的实例
    public static final int INSTANCE_TAG = 1;

    public interface FragmentThemeChangeListener {
        void onThemeChange(int type);
    }

    /**
     * Touch-down position, kept between ACTION_DOWN and ACTION_UP of one gesture.
     */
    private float downX, downY;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public abstract void changeTheme();

    public abstract void setToRight(boolean toRight);

    /**
     * 根布局手势：左右滑动切换日/夜主题，点击显示/隐藏顶部菜单，上滑显示、下滑隐藏底部主题菜单
     */
    protected void initRootViewLR(View root) {
        // Movements within the system touch slop count as a tap.
        int slop = ViewConfiguration.get(root.getContext()).getScaledTouchSlop();
        root.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // Example with slop 16: dx 5, dy -8 is a tap; dx 120, dy 30 is horizontal with
                    // toRight true; dx 10, dy -90 is vertical and shows the bottom menu.
                    if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        View iv_setup = requireActivity().findViewById(R.id.iv_setup);
                        // The top menu is toggled according to the current visibility of iv_setup
                        // in the host activity.
                        DesktopActivity.showTopMenu(iv_setup.getVisibility() != View.VISIBLE);
                    } else if (Math.abs(dx) > Math.abs(dy)) {
                        // The direction is set before changeTheme so the theme change can read it.
                        setToRight(dx > 0);
                        changeTheme();
                    } else {
                        DesktopActivity.showBottomMenu(dy < 0);
                    }
                    break;
            }
            // Returning true for every event, ACTION_DOWN included, keeps the gesture delivered to
            // this listener so ACTION_UP arrives.
            return true;
        });
    }
}
