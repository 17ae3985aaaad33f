/*
 * Sends crash, ANR, caton and feedback reports to HTTP endpoints as multipart form posts, keeping
 * all settings, URLs, the worker pool and the HTTP client in static fields. init must run first:
 * it creates sExecutor, which the report, upload and post paths queue their work on, and it may
 * rebuild the four URLs. Each report method turns the report's nyyData into common params through
 * getCommonParams. uploadReport then zips any attached files on the executor and hands the zip to
 * post. post sends the form with OkHttp, passes the outcome to the Callback and logs it through
 * reportUrl.
 */
package com.yy.sdk.crashreport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.env.EnvManager;

import com.yy.sdk.crashreport.anr.ANRInfo;
import com.yy.sdk.crashreport.upload.UpLoadFile;
import com.yy.sdk.crashreport.util.AesUtils;
import com.yy.sdk.crashreport.util.MemFdInfoUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Has only static members, so every caller shares one set of flags, URLs, executor and HTTP
 * client.
 */
public class ReportUploader {
    public static final String TAG = "CrashUploader";

    /**
     * In the shown code, errorCode holds the HTTP status when a response arrives, EXCEPTION when
     * post throws, and 201 when uploadReport fails before posting.
     */
    public static interface Callback {
        public static final int NEWWORK_NOT_AVAILABLE = -1;
        public static final int URL_NULL = -2;
        public static final int EXCEPTION = -3;

        void onResult(String url, boolean success, int errorCode, String msg);
    }

    public static volatile boolean mIsDAUReportRunning;
    public static Context mContext;
    public static boolean isOpenCrashReport = true;
    public static boolean isOpenWellatoReport = false;
    public static boolean isOpenReportTrace = false;
    public static boolean isOpenHprof = false;
    public static boolean isAutoAnalyize = false;
    /**
     * The budget is 30 MiB, which is 31,457,280 bytes. uploadReport checks the running total of
     * one zip against it, and counts dmp and hprof files at a quarter of their length.
     */
    public static long UPLOAD_FILE_SIZE = 1024 * 1024 * 30;

    public static boolean openFdInfo = false;
    public static int fdType = 0;

    /**
     * Maps an application package name to a base URL that ends in a slash, so init can append
     * paths such as "crash/reporting" directly.
     */
    public static final HashMap<String, String> hostMap = new HashMap<String, String>();

    static {
        hostMap.put("com.duowan.mobile", "https://app-a.reports.example/");
        hostMap.put("com.baidu.baizhan.client", "https://app-b.reports.example/");
        hostMap.put("com.bdgame.assist", "https://app-c.reports.example/");
        hostMap.put("com.yy.dreamer", "https://app-d.reports.example/");
        hostMap.put("com.yy.yomi", "https://app-e.reports.example/");
        hostMap.put("com.yy.android.udbsec", "https://app-f.reports.example/");
        hostMap.put("com.yy.mshowpro", "https://app-g.reports.example/");
        hostMap.put("com.yy.android.yykf", "https://app-h.reports.example/");
    }

    /**
     * Returns a new mutable map on each call, so callers such as reportCrash can add fields
     * without touching other requests. Only the data field carries the report, AES-encrypted from
     * nyyData, and sign is sent empty.
     */
    public static Map<String, String> getCommonParams(String nyyData) {
        String encryptedNyydata = AesUtils.aesEncrypt(nyyData);

        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", ReportUtils.getAppId());
        map.put("sign", "");
        map.put("data", encryptedNyydata);
        Log.w(TAG, "APP_ID_KEY: " + ReportUtils.getAppId());
        return map;
    }

    /**
     * Parses nyyData as a JSON object and sets key to value, replacing any existing value under
     * that key. Given {"a":1}, key "stage" and value "1", it returns {"a":1,"stage":"1"}. If
     * nyyData is not valid JSON, the exception is swallowed and the input comes back unchanged. An
     * empty or null key also returns the input unchanged.
     */
    public static String addFieldToNyydata(String nyyData, String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return nyyData;
        }
        String result = nyyData;
        try {
            JSONObject jo = new JSONObject(nyyData);
            jo.put(key, value);
            result = jo.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * These defaults hold until a setter or init replaces them. reportUrl compares against their
     * current values when it decides which result event to fire.
     */
    public static String CRASH_URL = "https://reports.example/crash/reporting";
    public static String ANR_URL = "https://reports.example/anr/reporting";
    public static String FEEDBACK_URL = "https://reports.example/feedback/reporting";
    public static String CATON_URL = "https://reports.example/caton/reporting";

    /**
     * A later call to init, for a package in hostMap or with the web host setting, overwrites the
     * URL set here.
     */
    public static void setCrashUrl(String url) {
        CRASH_URL = url;
    }

    public static void setAnrUrl(String url) {
        ANR_URL = url;
    }

    public static void setFeedbackUrl(String url) {
        FEEDBACK_URL = url;
    }

    /**
     * Only stores the two values. The getters below return them unchanged.
     */
    public static void setFdInfo(boolean isOpenFdInfo, int infoFdType) {
        openFdInfo = isOpenFdInfo;
        fdType = infoFdType;
    }

    public static boolean getFdInfo() {
        return openFdInfo;
    }

    public static int getFdType() {
        return fdType;
    }

    public static void openCrashReport(boolean value) {
        isOpenCrashReport = value;
    }

    public static void openReportTrace(boolean value) {
        isOpenReportTrace = value;
    }

    public static void openWellatoReport(boolean value) {
        isOpenWellatoReport = value;
    }

    /**
     * Sets both hprof flags together, so turning hprof on also decides automatic analysis in the
     * same call.
     */
    public static void openhprof(boolean value, boolean autoAnalysis) {
        isOpenHprof = value;
        isAutoAnalyize = autoAnalysis;
    }

    public static boolean isOpenCrashReport() {
        return isOpenCrashReport;
    }

    public static boolean isOpenReportTrace() {
        return isOpenReportTrace;
    }

    public static boolean isOpenWellato() {
        return isOpenWellatoReport;
    }

    public static boolean isOpenHprof() {
        return isOpenHprof;
    }

    public static boolean isAutoAnalysis() {
        return isAutoAnalyize;
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static ExecutorService sExecutor;

    /**
     * Returns at once if sExecutor already exists, so a second call updates neither mContext nor
     * the URLs. Any Throwable while building the two-thread pool falls back to a single-thread
     * executor.
     */
    public static void init(Context ctx) {
        if (sExecutor != null) {
            return;
        }
        try {
            sExecutor = Executors.newFixedThreadPool(2);
            if (sExecutor == null) {
                sExecutor = Executors.newSingleThreadExecutor();
            }
        } catch (Throwable e) {
            sExecutor = Executors.newSingleThreadExecutor();
        }

        // Must come after the executor is created, because reportAppExitReason queues its work on
        // sExecutor. It receives ctx directly, since mContext is not yet set at this point.
        reportAppExitReason(ctx);

        ReportUploader.mContext = ctx;
        // For packages listed in hostMap, or with the web host setting given (which wins), all
        // four report URLs are rebuilt from that base. This replaces anything set earlier through
        // setCrashUrl, setAnrUrl or setFeedbackUrl. Unlisted packages keep their current URLs.
        String setting = System.getProperty(EnvManager.WEB_HOST_SETTING);
        String host = setting != null ? "https://" + setting + "/" : hostMap.get(ctx.getPackageName());
        if (host != null) {
            CRASH_URL = host + "crash/reporting";
            ANR_URL = host + "anr/reporting";
            FEEDBACK_URL = host + "feedback/reporting";
            CATON_URL = host + "caton/reporting";
        }
    }


    /**
     * Queues MemFdInfoUtil.appExitReason on sExecutor and returns at once. A null context is
     * logged and nothing is queued.
     */
    public static void reportAppExitReason(final Context context) {
        if (context == null) {
            Log.e(TAG, "Context is null");
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MemFdInfoUtil.appExitReason(context);
            }
        });
    }


    /**
     * Passing the instance already held does nothing. Passing null clears the field, so the next
     * post builds its default client again.
     */
    public static void setHttpClient(OkHttpClient httpClient) {
        try {
            if (httpClient == mHttpClient) {
                return;
            }
            mHttpClient = httpClient;
        } catch (Throwable e) {
            Log.e(TAG, "OkHttpClient set failed!");
        }
    }

    /**
     * registerActivityLifecycleCallbacks first appeared in Android API level 14, hence the
     * annotation.
     */
    @TargetApi(14)
    public static void monitorApplicationResumePause(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        });
        app.registerComponentCallbacks(new ComponentCallbacks2() {

            @Override
            public void onTrimMemory(int level) {

            }

            @Override
            public void onLowMemory() {
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {

            }
        });
    }

    /**
     * Sends only the form fields, with no file and no stage, so post takes its non-stage-3 branch.
     * It returns false only when ANR_URL is null or empty.
     */
    public static boolean reportANR(ANRInfo info, Callback callback) {
        Map<String, String> params = getCommonParams(info.nyyData);
        WellatoReport.reportAnr();
        return post(sExecutor, ANR_URL, params, null, null, callback);
    }

    /**
     * Marks the payload as stage "1" and merges the trace's extra info into nyyData before it is
     * encrypted. errorInfo becomes a plain, unencrypted form field, and only when it is non-empty.
     * The WellatoReport event fired depends on whether a callback was given.
     */
    public static boolean reportCrash(CrashInfo info, ReportTrace rt, String errorInfo, Callback callback) {

        ReportTrace.put(rt, ReportTrace.CrashTrace.REPORT_CRASH_INFO);

        String nyyData = ReportUtils.updateExtInfoToNyydata(addFieldToNyydata(info.nyyData, "stage", "1"), rt);
        Log.d(TAG, "reportCrash newNyyData: " + nyyData);
        Map<String, String> params = getCommonParams(nyyData);
        if (errorInfo != null && errorInfo.length() > 0) {
            params.put("errorInfo", errorInfo);
        }
        if (callback == null) {
            WellatoReport.reportCrashInfoStart();
        } else {
            WellatoReport.reportCrashInfo();
        }
        return post(sExecutor, CRASH_URL, params, null, null, callback);
    }

    /**
     * Uses the same path as uploadCaton. Only the URL differs, and neither path passes a stage to
     * post.
     */
    public static boolean uploadANR(ANRInfo info, Callback callback) {
        return uploadReportOnce(info, ANR_URL, callback);
    }

    public static boolean uploadCaton(ANRInfo info, Callback callback) {
        return uploadReportOnce(info, CATON_URL, callback);
    }

    /**
     * The zip name includes the stage, so each stage of one crash gets its own file, for example
     * "abc_2.zip" for crash "abc" at stage "2". A stage "4" upload whose hprof dump failed returns
     * false before anything is queued. The reportCrashFile event has already fired by then.
     */
    public static boolean uploadCrash(CrashInfo info, ReportTrace rt, String stage, List<UpLoadFile> fileListToUpload, Callback callback) {
        String nyyData = ReportUtils.updateExtInfoToNyydata(addFieldToNyydata(info.nyyData, "stage", stage), rt);
        Log.d(TAG, "uploadCrash newNyyData: " + nyyData);

        Map<String, String> params = getCommonParams(nyyData);
        WellatoReport.reportCrashFile(stage);
        String zipFilePath = getZipFilePath(info.crashId, stage);

        if ("4".equals(stage) && !ReportOom.isDumpSucceed()) {
            Log.w(TAG, "The hprof file dump false, next start upload");
            return false;
        }

        return uploadReport(CRASH_URL, params, stage, fileListToUpload, zipFilePath, callback);
    }

    /**
     * Always returns true right away. Zipping and posting happen later on sExecutor, and failures
     * reach the caller only through the callback.
     */
    public static boolean uploadReport(String url, Map<String, String> keyValues, @Nullable String stage,
                                       List<UpLoadFile> fileListToUpload,
                                       String zipFilePath, Callback callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ZipOutputStream outZip = null;
                WritableByteChannel writableByteChannel = null;

                try {
                    List<String> filePathList = new ArrayList<String>();

                    // Null entries and entries with a null or empty path are dropped before any
                    // file is opened.
                    if (fileListToUpload != null && fileListToUpload.size() > 0) {
                        for (UpLoadFile upLoadFile : fileListToUpload) {
                            if (upLoadFile != null && null != upLoadFile.getFilePath() && upLoadFile.getFilePath().length() > 0) {
                                filePathList.add(upLoadFile.getFilePath());
                            }
                        }
                    }

                    long size = 0L;
                    // A zip is written only if at least one path survived. Otherwise the else
                    // branch posts the form fields without a file.
                    if (filePathList.size() > 0) {
                        outZip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFilePath)));
                        writableByteChannel = Channels.newChannel(outZip);
                        for (String filePath : filePathList) {
                            FileChannel fileChannel = null;
                            File file;
                            // A file that cannot be opened is logged and skipped, and the
                            // remaining files are still zipped.
                            try {
                                Log.w(TAG, "uploadReport file = " + filePath);
                                FileInputStream fileInputStream = new FileInputStream(filePath);
                                fileChannel = fileInputStream.getChannel();

                                file = new File(filePath);
                            } catch (Exception e) {
                                if (fileChannel != null) {
                                    fileChannel.close();
                                }
                                Log.e(TAG, "Exception: " + e.getMessage());
                                continue;
                            }

                            if (!file.exists()) {
                                if (fileChannel != null) {
                                    fileChannel.close();
                                }
                                Log.e(TAG, "Exception: File is not exists");
                                continue;
                            }

                            // dmp files are never checked against the budget. An hprof file is
                            // checked at a quarter of its length, and any other file at its full
                            // length. With 10 MiB already counted, a 100 MiB hprof counts 25 MiB,
                            // giving 35, which exceeds 30, so it is skipped. An 80 MiB hprof
                            // counts 20, giving exactly 30, so it is kept. A skipped file does not
                            // stop smaller files after it.
                            if (!filePath.endsWith("dmp")) {
                                if (filePath.endsWith("hprof")) {
                                    if (size + file.length() / 4 > UPLOAD_FILE_SIZE) {
                                        Log.e(TAG, "Upload hprof file too large, not upload!");
                                        if (fileChannel != null) {
                                            fileChannel.close();
                                        }
                                        continue;
                                    }
                                } else if (size + file.length() > UPLOAD_FILE_SIZE) {
                                    Log.e(TAG, file.getName() + " too large, not upload!");
                                    if (fileChannel != null) {
                                        fileChannel.close();
                                    }
                                    continue;
                                }
                            }

                            // dmp and hprof add only a quarter of their length to the running
                            // total, even though their full contents are written to the zip.
                            if (!filePath.endsWith("dmp") && !filePath.endsWith("hprof")) {
                                size += file.length();
                            } else {
                                size += file.length() / 4;
                            }

                            try {
                            outZip.putNextEntry(new ZipEntry(file.getName()));
                            // The hprof is copied in chunks of a quarter of its length. For a
                            // length of 10, the chunk is 2 and the loop copies from offsets 0, 2,
                            // 4 and 6 until 2 bytes remain, because 2 > 2 is false. The tail then
                            // copies the last 2 bytes from offset 8. For a length under 4 the
                            // chunk is 0, so the loop is skipped and the tail copies the whole
                            // file.
                            if (filePath.endsWith("hprof")) {
                                // hprof文件按四分之一大小分段写入
                                long oneSize = file.length() / 4;
                                long fileSize = file.length();
                                long fromSize = 0;
                                while (oneSize > 0 && fileSize > oneSize) {
                                    long transSize = fileChannel.transferTo(fromSize, oneSize, writableByteChannel);
                                    fileSize -= oneSize;
                                    fromSize += transSize;
                                }

                                if (fileSize > 0) {
                                    fileChannel.transferTo(fromSize, fileSize, writableByteChannel);
                                }
                            } else {
                                fileChannel.transferTo(0, file.length(), writableByteChannel);
                            }

                            } finally {
                            // Each input channel is closed right after its entry is written,
                            // whether or not the copy succeeded.
                            if (fileChannel != null) {
                                fileChannel.close();
                            }
                            }
                        }

                        // 压缩
                        outZip.flush();
                        // finish writes the zip's central directory, and close releases the file
                        // before post is queued. The post runs as a later task on the same
                        // executor and reads the finished zip from disk.
                        outZip.finish();
                        outZip.close();

                        Log.w(TAG, "post file size = " + size);
                        post(sExecutor, url, keyValues, stage, zipFilePath, callback);
                        Log.w(TAG, "post end file size = " + size);
                        // outZip 已在上面关闭
                        outZip = null;
                    } else {
                        Log.w(TAG, "post file null");
                        WellatoReport.reportFileNull();
                        // When no usable file was given, the form fields are still posted with no
                        // file part.
                        post(sExecutor, url, keyValues, stage, null, callback);
                        Log.w(TAG, "post file null end");
                    }

                } catch (Exception e) {
                    // Any exception while building the zip is reported once through the callback
                    // with code 201. No post is queued in that case.
                    Log.w(TAG, "uploadReport ERROR:", e);
                    if (callback != null) {
                        callback.onResult(url, false, 201, e.getMessage());
                    }
                } finally { // 关闭所有的流
                    if (outZip != null) {
                        try {
                            outZip.finish();
                            outZip.close();
                        } catch (Exception e) {
                            Log.w(TAG, "outZip close ERROR:" + e.getMessage());
                        }
                    }
                    if (writableByteChannel != null) {
                        try {
                            writableByteChannel.close();
                        } catch (Exception e) {
                            Log.w(TAG, "writableByteChannel close ERROR:" + e.getMessage());
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * Names the zip after crashId alone, with no stage, and posts with a null stage.
     */
    public static boolean uploadReportOnce(ReportInfo info, String url, Callback callback) {
        Map<String, String> params = getCommonParams(info.nyyData);
        String zipFilePath = ReportUtils.getDumpDirectory() + File.separator + info.crashId + ".zip";

        return uploadReport(url, params, null, info.fileList, zipFilePath, callback);
    }

    /**
     * Volatile so that a client set by setHttpClient, or one built lazily in post, is seen by
     * every executor thread.
     */
    public static volatile OkHttpClient mHttpClient;

    /**
     * Returns false only for a null or empty URL. Otherwise it queues the request and returns
     * true, and the callback runs later on the executor thread.
     */
    public static boolean post(Executor executor, final String url, final Map<String, String> keyValues,
                               @Nullable final String stage,
                               @Nullable final String fileName,
                               final Callback callback) {

        if (url == null || url.length() <= 0) {
            return false;
        }
        Log.w(TAG, "post start file name is " + fileName);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.w(TAG, "post url: " + url + " filename: " + fileName);
                    // Renames the pool thread that runs this task. The name stays on that thread
                    // for any later tasks it runs.
                    Thread.currentThread().setName("fallThread");
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);

                    // Each map entry becomes a form-data part named by its key, with no content
                    // type of its own.
                    Set<Map.Entry<String, String>> entries = keyValues.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                                RequestBody.create(null, entry.getValue()));
                    }

                    // The file goes in one part named "files", with the media type looked up from
                    // the file name's extension.
                    if (fileName != null && fileName.length() > 0) {
                        File file = new File(fileName);
                        MediaType mediaType = MediaType.parse(URLConnection.getFileNameMap().getContentTypeFor(fileName));
                        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "files" + "\"; filename=\"" + file.getName() + "\""),
                                RequestBody.create(mediaType, file));
                    }

                    MultipartBody requestBody = builder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    requestBuilder.post(requestBody);
                    Request request = requestBuilder.build();

                    // The client is built only when none is set yet, either on first use or after
                    // setHttpClient(null).
                    if (mHttpClient == null) {
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        // These timeouts are given in milliseconds. The client is built lazily
                        // once and reused by all later posts unless setHttpClient replaces it.
                        clientBuilder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
                        clientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
                        clientBuilder.readTimeout(3000L, TimeUnit.MILLISECONDS);
                        mHttpClient = clientBuilder.build();
                    }

                    Response response = mHttpClient.newCall(request).execute();
                    Log.w(TAG, "post end");
                    // The body is read in full before the status is checked, so it can be passed
                    // to the callback as the message.
                    String message = response.body().string();
                    int statusCode = response.code();
                    Log.w(TAG, "post statusCode: " + statusCode + " requestBody contentLength: " + requestBody.contentLength());

                    // Stage "3" counts status 200, 201 or 202 as success. Any other status counts
                    // as success only when no file was sent, and then the message is replaced. For
                    // example, status 500 with fileName null gives onResult(url, true, 500, ...),
                    // while status 500 with a zip gives false with the response body. Every other
                    // stage reports success for any response that arrives, whatever its status.
                    if ("3".equals(stage)) {
                        boolean isFileNotNull = true;
                        // reportUrl is called only inside the callback checks, so posts made
                        // without a callback never reach WellatoReport.
                        if (callback != null) {
                            if (statusCode != 200 && statusCode != 201 && statusCode != 202) {
                                if (fileName == null) {
                                    isFileNotNull = true;
                                    callback.onResult(url, isFileNotNull, statusCode, "log日志路径为空");
                                    reportUrl(url, isFileNotNull, null);
                                } else {
                                    isFileNotNull = false;
                                    callback.onResult(url, isFileNotNull, statusCode, message);
                                    reportUrl(url, isFileNotNull, null);
                                }
                            } else {
                                isFileNotNull = true;
                                callback.onResult(url, isFileNotNull, statusCode, message);
                                reportUrl(url, isFileNotNull, null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(url, true, statusCode, message);
                            reportUrl(url, true, null);
                        }
                    }
                    response.close();
                } catch (Throwable e) {
                    // Any Throwable from building, sending or reading the request, or from the
                    // callback itself, is reported as a failure with code EXCEPTION, which is -3.
                    if (callback != null) {
                        callback.onResult(url, false, Callback.EXCEPTION, e.getMessage());
                        reportUrl(url, false, e.getMessage());
                    }
                }
            }
        });
        return true;
    }

    /**
     * Gives the per-stage zip path used by uploadCrash, in the dump directory.
     */
    public static String getZipFilePath(String crashId, String stage) {
        return ReportUtils.getDumpDirectory() + File.separator + crashId + "_" + stage + ".zip";
    }

    /**
     * Matches the URL against the current ANR_URL and CRASH_URL by string equality. Caton,
     * feedback and any other URL go to reportOtherResult, as does an ANR or crash URL that has
     * changed since the post was queued.
     */
    public static void reportUrl(String url, boolean isSuccess, String errorMsg) {
        if (ANR_URL.equals(url)) {
            WellatoReport.reportAnrResult(isSuccess, errorMsg);
        } else if (CRASH_URL.equals(url)) {
            WellatoReport.reportCrashResult(isSuccess, errorMsg);
        } else {
            WellatoReport.reportOtherResult(url, isSuccess, errorMsg);
        }
    }

    /**
     * Builds the same stage-less path that uploadReportOnce builds inline.
     */
    public static String getZipFilePath(String crashId) {
        return ReportUtils.getDumpDirectory() + File.separator + crashId + ".zip";
    }
}
