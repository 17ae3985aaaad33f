/*
 * Fetches an SDK code from an HTTP service and caches it in static fields for the host. init runs
 * requestSdkCode on the host's thread pool when one is set and not shut down, otherwise on a new
 * thread. requestSdkCode builds a protobuf-nano request through antiGetSdkCodeReq, posts it with
 * postByUrlConn, and stores the decoded code and the elapsed time. Progress goes to the optional
 * ISdkCodeCallBack, which must be registered before init to receive the start event.
 */
package com.yy.udbauth;

import TelveVik.nano.AntiCodegetverify;

import android.util.Log;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @description 宿主调用的小SDK接口
 */
public class AuthMiniSDK {

    public final static String TAG = "AuthMiniSDK";

    /**
     * Null until a request succeeds; a failed post or an IOException leaves it null.
     */
    public static byte[] sdkCode;
    /**
     * Milliseconds spent in the last antiGetSdkCodeReq call, recorded even when it returned null
     * but not when it threw.
     */
    public static long sdkCodeTime;
    public static ThreadPoolExecutor sThreadPoolExecutor;
    public static ISdkCodeCallBack sSdkCodeCallBack;

    public static final String riskUrl = "https://risk-proxy.example";
    public static final String UID_BizName = "moblogin_b_andr";

    public static byte[] antiGetSdkCodeReq() throws IOException {
        // Routing headers carry the function and service name plus a random UUID as Context,
        // separate from the UUID placed in the request body.
        Map<String, String> header = new HashMap<>();
        header.put("FunctionName",
                "AntiGetSdkCodeReq");
        header.put("ServiceName",
                "svc_anti_codegetverify");
        header.put("Context",
                UUID.randomUUID().toString());

        AntiCodegetverify.AntiGetSdkCodeReq
                requestDTO = new AntiCodegetverify.AntiGetSdkCodeReq();
        requestDTO.bizName = UID_BizName;
        // The uid is fixed at 0 and the ip at a constant integer.
        requestDTO.uid = 0L;
        requestDTO.ip = 16777343;
        requestDTO.context = UUID.randomUUID().toString();

        byte[] request = MessageNano.toByteArray(requestDTO);
        byte[] rspBody = postByUrlConn(riskUrl, header, request);
        // A null body covers non-200 responses and every exception inside postByUrlConn, which
        // catches them itself.
        if (rspBody == null) return null;
        CodedInputByteBufferNano protoInput = CodedInputByteBufferNano.newInstance(rspBody);

        AntiCodegetverify.AntiGetSdkCodeRsp rsp = new AntiCodegetverify.AntiGetSdkCodeRsp();
        // mergeFrom fills rsp and returns it, so only its code field reaches the caller; a
        // decoding IOException propagates from here.
        return rsp.mergeFrom(protoInput).code;
    }

    public static void setSdkCodeCallBack(ISdkCodeCallBack sdkCodeCallBack) {
        sSdkCodeCallBack = sdkCodeCallBack;
    }

    public static byte[] getSdkCode() {
        return sdkCode;
    }

    public static long getSdkCodeTime() {
        return sdkCodeTime;
    }

    public static void setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
        sThreadPoolExecutor = threadPoolExecutor;
    }

    public static void init() {
        // Falls back to a new thread when no pool has been set or the set pool is shut down.
        if (sThreadPoolExecutor == null ||sThreadPoolExecutor.isShutdown()) {
            //如果没有线程池就开启新线程
            new Thread(() -> {
                requestSdkCode();
            }).start();
        } else {
            sThreadPoolExecutor.execute(() -> {
                requestSdkCode();
            });
        }
    }

    public static void requestSdkCode() {
        try {
            Log.d(TAG, "antiGetSdkCodeReq start");
            long start = System.currentTimeMillis();
            // The start event fires before the network call; success or failure follows on the
            // same worker thread.
            if (sSdkCodeCallBack != null) {
                sSdkCodeCallBack.getSdkCodeStart();
            }
            sdkCode = antiGetSdkCodeReq();
            sdkCodeTime = System.currentTimeMillis() - start;
            Log.d(TAG, "antiGetSdkCodeReq end cost:"+sdkCodeTime);
            if (sdkCode == null) {
                if (sSdkCodeCallBack != null) {
                    sSdkCodeCallBack.getSdkCodeFail();
                }
            } else {
                if (sSdkCodeCallBack != null) {
                    sSdkCodeCallBack.getSdkCodeSuccess();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            sdkCode = null;
            if (sSdkCodeCallBack != null) {
                sSdkCodeCallBack.getSdkCodeFail();
            }
        }
    }

    public static byte[] postByUrlConn(String url, Map<String, String> map, byte[] postBody) throws IOException {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        InputStream is = null;

        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            // Allows 30 s to connect and 60 s to read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);// 发送POST请求必须设置允许输出
            connection.setUseCaches(false);// 不允许使用缓存

            // 设置请求的提交方式【POST】
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept-Charset", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Caller headers are applied after the defaults, so a key such as "Connection" in the
            // map replaces the default value.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // 设置请求的参数数据
            connection.connect();
            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(postBody);
            dos.flush();
            dos.close();

            // Any status other than 200 is logged and falls through to the null return at the end.
            if (connection.getResponseCode() == 200) {
                Log.d(TAG, "post url is ok " + url);
                is = connection.getInputStream();
                // dos is nulled on both response paths because it was already closed above, so
                // finally does not close it again.
                dos = null;
                // 查看返回值
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int c = -1;
                byte[] buffer = new byte[1024];
                // Reads the body in 1024-byte chunks until end of stream.
                while ((c = is.read(buffer)) != -1)
                    bos.write(buffer, 0, c);
                String result = new String(bos.toByteArray(), "UTF-8");
                Log.d(TAG, "the result length: " + result.length());

                bos.close();
                return bos.toByteArray();
            } else {
                Log.d(TAG, "http post error! status: " + connection.getResponseCode());
                dos = null;
            }
        } catch (Throwable e) {
            Log.e(TAG, "postByUrlConn exception e:" + e.getMessage());
        } finally {
            try {
                // Cleanup disconnects first, then closes whichever streams are still set; errors
                // here are only logged.
                if (connection != null) connection.disconnect();
                if (dos != null) dos.close();
                if (is != null) is.close();
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Host-side hooks, all called from the thread that runs requestSdkCode.
     */
    public interface ISdkCodeCallBack {
        void getSdkCodeStart();
        void getSdkCodeSuccess();
        void getSdkCodeFail();
    }
}
