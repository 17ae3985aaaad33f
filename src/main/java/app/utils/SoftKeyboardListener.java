/*
 * Global-layout callback that reads the keyboard height for the activity field and notifies the
 * KeyboardUtils listener only when it differs from the stored last height.
 */
package app.utils;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * 全局布局变化时检查键盘高度, 高度变化时通知监听器
 */
public final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public Activity activity;

    @Override
    public void onGlobalLayout() {

        // With no listener registered, nothing is measured or recorded.
        if (KeyboardUtils.getListener() != null) {
            int height = KeyboardUtils.getKeyboardHeight(activity);
            // 之前的值和当前的值不一样, 通知监听器并记录
            if (KeyboardUtils.getLastKeyboardHeight() != height) {
                KeyboardUtils.getListener().onSoftKeyboardChanged(height);
                KeyboardUtils.setLastKeyboardHeight(height);
            }
        }
    }
}
