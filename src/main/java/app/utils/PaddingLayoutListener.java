package app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘监听器
 * <p>全局布局变化时, 底部高度有变化则更新视图的底部Padding</p>
 * <ul>
 * <li>{@link #bottomPadding} 底部Padding</li>
 * <li>{@link #activity} Activity</li>
 * <li>{@link #view} 设置Padding的视图</li>
 * </ul>
 */
public final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 底部Padding
     */
    public int bottomPadding;
    /**
     * Activity
     */
    public Activity activity;
    /**
     * 设置Padding的视图
     */
    public View view;

    @Override
    public void onGlobalLayout() {
        // Changes are detected by bottom height, but the padding below is set from keyboard
        // height.
        int height = KeyboardUtils.getBottomHeight(activity);

        // 底部高度发生变化, 更新Padding
        if (KeyboardUtils.getLastBottomHeight() != height) {
            // Padding is set to bottomPadding plus the keyboard height, not added to the current
            // value, so repeated layouts do not accumulate.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding + KeyboardUtils.getKeyboardHeight(activity));
            KeyboardUtils.setLastBottomHeight(height);
        }

    }
}
