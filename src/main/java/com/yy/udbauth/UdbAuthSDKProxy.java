/*
 * Instance wrapper that drives the native auth layer through AuthJNI. After init, request and
 * response byte arrays are passed to AuthJNI.sendRequest and AuthJNI.handleResponse, and network
 * status and server time are pushed to it. The request, response, status, time, logout and reAuth
 * calls each run only while AuthJNI.instance().initSuccess() is true, and the object keeps no
 * state of its own.
 */
package com.yy.udbauth;

import android.content.Context;
import android.util.Log;

public class UdbAuthSDKProxy {
    /**
     * setNetStatus takes a plain int, not this enum; the ordinals run from 0 for UNKNOW to 5 for
     * ERROR.
     */
    public static enum AuthNetState
    {
        UDBAUTH_NETSTATUS_UNKNOW,				//未知
        UDBAUTH_NETSTATUS_CLOSE,				//关闭
        UDBAUTH_NETSTATUS_CONNECTING,			//连接中
        UDBAUTH_NETSTATUS_READY,				//协议就绪
        UDBAUTH_NETSTATUS_RECONNECTING,		//正在重连
        UDBAUTH_NETSTATUS_ERROR 				//网络错误
    }

    public boolean init(Context context, String appid, String appKey)
    {
        // Uses terminal type "0", anonymous login off and uid "0". Because AuthSDK.init returns
        // true at once when already set up, a second call here runs initLibrary again, and that
        // result becomes the return value.
        boolean ret = AuthSDK.init(context, appid, appKey, "0", false, "0");
        if (ret)
        {

            ret = AuthJNI.instance().initLibrary(context, appid, 1, 1, "".getBytes());

            // Sends each native log line to Logcat at error level under the tag "udb".
            AuthSDK.setLogCallback(new IUdbLogCallback() {
                @Override
                public void onUdbLogCallback(String info) {
                    Log.e("udb",info);
                }
            });
        }
        return ret;
    }

    /**
     * Returns false both when native setup is not done and when the native call throws, so true
     * means only that the bytes were handed over.
     */
    public boolean sendRequestToAuth(byte[] data_edata)
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.sendRequest(data_edata);
                return true;
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern as sendRequestToAuth, for bytes received in reply.
     */
    public boolean handleResponseByAuth(byte[] data_edata)
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.handleResponse(data_edata);
                return true;
            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Silently ignored before native setup; the status is passed as given, with no range check.
     */
    public void setNetStatus(int status)
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.setNetStatus(status);
            }

        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The server time is passed to native code as an int, as given.
     */
    public void syncServerTime(int servertime)
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.syncServerTime(servertime);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public void logout()
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.logout();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    public void reAuth()
    {
        try
        {
            if (AuthJNI.instance().initSuccess())
            {
                AuthJNI.reAuth();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * No initSuccess check here, so the callback can be passed to AuthJNI before init.
     */
    public void setIUdbAuthCallback(IUdbAuthCallback cb)
    {
        AuthJNI.instance().setIUdbAuthCallback(cb);
    }

    public IUdbAuthCallback getIUdbAuthCallback()
    {
        return AuthJNI.instance().getIUdbAuthCallback();
    }
}
