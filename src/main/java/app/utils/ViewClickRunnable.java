/*
 * Runnable that calls onViewClick with the stored view; both fields are set beforehand, and a null
 * listener makes run do nothing.
 */
package app.utils;

import android.view.View;

/**
 * 处理OnViewClickListener 的Runable
 */
public final class ViewClickRunnable implements Runnable {

    /**
     * {@link StringUtils2.OnViewClickListener}
     */
    public StringUtils2.OnViewClickListener OnViewClickListener;

    /**
     * View视图
     */
    public View view;

    @Override
    public void run() {
        if (OnViewClickListener != null) {
            OnViewClickListener.onViewClick(view);
        }

    }
}
