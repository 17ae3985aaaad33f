/*
 * Manages one process-wide HTTP server instance, created by reflection from a class whose
 * constructor takes a socket path. initialize loads the class, keeps that String constructor in a
 * static field and builds the single instance. start, stop and testRequest forward to the instance
 * and throw while none exists. Any logged reflection failure also clears the stored constructor.
 * shutdown calls the server's shutdown if one exists, then release drops both the instance and the
 * constructor.
 */
package org.chromium.net;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CronetHttpServer {

    public static final String UnixSocketHttpServerClassName = "org.chromium.unix_socket_http_server.UnixSocketHttpServer";

    public static final String TAG = "CronetHttpServer";

    public static Constructor <? extends HttpServer> mHttpServerCtor = null;

    public static HttpServer mHttpServer = null;

    public CronetHttpServer() {

    }

    /**
     * init
     *
     * @param socketPath unix socket path
     * @return init success
     */
    public static boolean initialize(Context context, String socketPath) {
        String providerClassName = UnixSocketHttpServerClassName;
        ClassLoader loader = context.getClassLoader();
        try {
            Class <? extends HttpServer> UnixSocketHttpServerClass =
                    loader.loadClass(providerClassName).asSubclass(HttpServer.class);
            // The server class needs a public constructor taking one String, the socket path.
            mHttpServerCtor = UnixSocketHttpServerClass.getConstructor(String.class);
            // initialize returns false when construction fails and mHttpServer stays null.
            initHttpServer(socketPath);
            return mHttpServer != null;
        } catch (NoSuchMethodException e) {
            logReflectiveOperationException(providerClassName, true, e);
        } catch (ClassNotFoundException e) {
            logReflectiveOperationException(providerClassName, true, e);
        }
        return false;
    }

    /**
     * Only the first successful creation sticks: later calls, even with another socketPath, keep
     * the existing instance, and synchronization keeps concurrent callers from creating two.
     */
    public synchronized static void initHttpServer(String socketPath) {
        if (mHttpServer == null) {
            mHttpServer = createHttpServer(socketPath);
        }
    }

    public static HttpServer createHttpServer(String socketPath) {
        if (mHttpServerCtor == null) {
            throw new RuntimeException("not init!");
        }
        try {
            // newInstance wraps any exception thrown by the server constructor in
            // InvocationTargetException, which is logged before null is returned.
            return mHttpServerCtor.newInstance(socketPath);
        } catch (InstantiationException e) {
            logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
        } catch (InvocationTargetException e) {
            logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
        } catch (IllegalAccessException e) {
            logReflectiveOperationException(UnixSocketHttpServerClassName, true, e);
        }
        return null;
    }

    public static void logReflectiveOperationException(String providerClassName, boolean b, Exception e) {
        if (b) {
            Log.e(TAG, "Unable to load provider class: " + providerClassName, e);
        } else if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Tried to load " + providerClassName + " provider class but it wasn't "
                    + "included in the app classpath");
        }
        // Every logged failure clears the constructor, so after one failed creation the next
        // createHttpServer throws "not init!" until initialize runs again.
        destroyHttpServerCtor();
    }

    public synchronized static void destroyHttpServerCtor() {
        if (mHttpServerCtor != null) {
            mHttpServerCtor = null;
        }
    }

    public synchronized static void destroyHttpServer() {
        if (mHttpServer != null) {
            mHttpServer = null;
        }
    }

    /**
     * Clears both static references without stopping the server; shutdown calls the server first
     * and then this.
     */
    public static void release() {
        destroyHttpServer();
        destroyHttpServerCtor();
    }

    public static void start() throws RuntimeException {
        if (mHttpServer == null) {
            throw new RuntimeException("Not instance unix socket http server.");
        }
        mHttpServer.start();
    }

    public static void stop() throws RuntimeException {
        if (mHttpServer == null) {
            throw new RuntimeException("Not instance unix socket http server.");
        }
        mHttpServer.stop();
    }

    /**
     * Unlike start and stop, this does not throw when no instance exists, and it still clears the
     * stored state.
     */
    public static void shutdown() throws RuntimeException {
        if (mHttpServer != null) {
            mHttpServer.shutdown();
        }
        release();
    }

    /**
     * Passes the four strings unchanged, in this order, to the server instance.
     */
    public static void testRequest(String url,
                                   String method,
                                   String uploadDataString,
                                   String headersString) throws RuntimeException {
        if (mHttpServer == null) {
            throw new RuntimeException("Not instance unix socket http server.");
        }
        mHttpServer.testRequest(url, method, uploadDataString, headersString);
    }

    public abstract static class HttpServer {

        public abstract void start();

        public abstract void stop();

        public abstract void shutdown();

        public abstract void testRequest(String str1,
                                         String str2,
                                         String str3,
                                         String str4);

    }
}
