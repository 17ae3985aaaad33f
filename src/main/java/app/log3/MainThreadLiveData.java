/*
 * MutableLiveData whose observeForever, removeObserver and setValue may be called from any thread.
 * Off the main thread, the observer calls are re-posted to a lazily created main-looper Handler,
 * and setValue falls back to postValue, so delivery happens later. On the main thread, each call
 * goes straight to the superclass.
 */
package app.log3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 自动切换到主线程执行 LiveData
 */
public class MainThreadLiveData<T> extends MutableLiveData<T> {

    public Handler mainHandler;
    public final Object lock = new Object();

    public final Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        if (ThreadUtil.isMainThread()) {
            super.observeForever(observer);
        } else {
            // After this call returns, the observer is not yet registered. A removeObserver posted
            // later still runs after it, because the same Handler runs posts in order.
            getMainHandler().post(() -> observeForever(observer));
        }
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        if (ThreadUtil.isMainThread()) {
            super.removeObserver(observer);
        } else {
            getMainHandler().post(() -> removeObserver(observer));
        }
    }

    @Override
    public void setValue(T value) {
        if (ThreadUtil.isMainThread()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
