/*
 * Receives per-request data and close events from native code and passes them to one static
 * Callback. The callback starts as a no-op implementation and can be replaced through setCallback,
 * where null keeps the current one.
 */
package org.chromium.net;

import android.util.Log;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("net")
public class HttpStreamHandler {

    public static final String TAG = "HttpStreamHandler";

    public interface Callback {
        void onDataReceived(long ulRequest, byte[] buf);

        void onDataClose(long ulRequest);
    }

    public static Callback cb = new Callback() {
        @Override
        public void onDataReceived(long ulRequest, byte[] buf) {

        }

        @Override
        public void onDataClose(long ulRequest) {

        }
    };

    //Called from native.
    @CalledByNative
    public static void OnDataClose(long ulRequest) {
        Log.i(TAG, "j OnDataClose : id=" + ulRequest);
        cb.onDataClose(ulRequest);
    }

    @CalledByNative
    public static void OnDataReceived(long ulRequest, byte[] buf) {
        // new String(buf) decodes the bytes with the platform default charset only for the log
        // line; the callback still gets the original array.
        Log.i(TAG, "j OnDataReceived : id=" + ulRequest + ", buf=" + new String(buf));

        cb.onDataReceived(ulRequest, buf);
    }


    public static void setCallback(Callback c) {

        Log.i(TAG, "j setCallback :" + c);
        if (c != null) {
            cb = c;
        }
    }

}
