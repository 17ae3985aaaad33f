/*
 * Matches asynchronous gift results to callers by a string id. A caller registers a callback under
 * an id, and a later dispatch removes that entry and calls it. Each registered callback is
 * therefore fired at most once, and ids that are unknown or already used are ignored. Callbacks
 * run on the main thread, called directly when the dispatch is already on the main thread and
 * posted otherwise.
 */
package app.gift;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GiftCallbackRegistry {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GiftCallbackRegistry instance;

    /**
     * Wrapped in a synchronized map because register and dispatch may run on different threads.
     */
    public Map<String, GiftResultCallback> callbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Takes the class lock on every call, so there is only ever one instance even if threads race.
     */
    public static GiftCallbackRegistry getInstance() {
        synchronized (GiftCallbackRegistry.class) {
            if (instance == null) {
                instance = new GiftCallbackRegistry();
            }
        }
        return instance;
    }

    public void register(String uuid, GiftResultCallback resultCallback) {
        callbacks.put(uuid, resultCallback);
    }

    /**
     * Removing the entry before calling it means a second dispatch for the same id finds nothing.
     * The raw callback type makes onSuccess accept any result type without a check.
     */
    public <T>void dispatchResult(String uuid,T result) {
        GiftResultCallback resultCallback = callbacks.remove(uuid);

        if (resultCallback != null) {
            if(Looper.myLooper() == Looper.getMainLooper()){
                resultCallback.onSuccess(result);
            }else {
                mainHandler.post(()->resultCallback.onSuccess(result));
            }
        }
    }

    public void dispatchFailure(String uuid, int errorCode, String message) {
        GiftResultCallback resultCallback = callbacks.remove(uuid);

        if (resultCallback != null) {
            if(Looper.myLooper() == Looper.getMainLooper()){
                resultCallback.onFail(errorCode,message);
            }else {
                mainHandler.post(()->resultCallback.onFail(errorCode,message));
            }
        }
    }

}
