/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) entry point. A small working
 * replacement: it catches uncaught exceptions, tells the app's CrashCallback, records each crash as
 * a file in ReportUtils.getDumpDirectory(), and hands the report with the user's log files to
 * ReportUploader (the record is removed once the upload went through; records left over are sent
 * on the next init). ANRs found by ANRDetector are handed to ReportUploader the same way.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.yy.sdk.crashreport.anr.ANRDetector;
import com.yy.sdk.crashreport.anr.ANRInfo;
import com.yy.sdk.crashreport.upload.UpLoadFile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final String RECORD_SUFFIX = ".crash";
    private static final long UPLOAD_WAIT_SECONDS = 5;

    public interface CrashCallback {
        void crashCallback(String type, boolean flag, String stack, String threadName, String from);

        void preCrashCallback(boolean flag, String type, String stack, String threadName);

        void afterCrashCallback(String type, boolean flag, String crashMsg, String crashFilePath, String from);
    }

    public interface DynamicExtInfoProvider {
        Map<String, String> getExtInfo();
    }

    public static class CrashReportBuilder {
        String appId = "";
        String guid = "";
        Context context;
        String appMarket = "";
        ILog logger;

        public CrashReportBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public CrashReportBuilder setGUid(String guid) {
            this.guid = guid;
            return this;
        }

        public CrashReportBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CrashReportBuilder setAppMarket(String appMarket) {
            this.appMarket = appMarket;
            return this;
        }

        public CrashReportBuilder setLogger(ILog logger) {
            this.logger = logger;
            return this;
        }
    }

    private static Context sContext;
    private static String sAppMarket = "";
    private static volatile CrashCallback sCrashCallback;
    private static volatile ANRDetector.ANRListener sANRListener;
    private static volatile List<String> sUserLogList;
    private static volatile DynamicExtInfoProvider sDynamicExtInfoProvider;
    private static final Map<String, String> sExtInfo = new HashMap<String, String>();
    private static long sANRCheckInterval = 5000;
    private static ANRDetector sANRDetector;
    private static Thread.UncaughtExceptionHandler sPreviousHandler;

    public static synchronized void init(CrashReportBuilder builder) {
        if (sContext != null) {
            return;
        }
        sContext = builder.context.getApplicationContext();
        sAppMarket = builder.appMarket;
        Log.setLogger(builder.logger);
        ReportUtils.setAppId(builder.appId);
        ReportUtils.setGUid(builder.guid);
        ReportUploader.init(sContext);
        if (sContext instanceof Application) {
            ActivityHistory.INSTANCE.watch((Application) sContext);
        }
        sPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleCrash(thread, throwable);
                if (sPreviousHandler != null) {
                    sPreviousHandler.uncaughtException(thread, throwable);
                }
            }
        });
        uploadPendingRecords();
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCrashCallback = callback;
    }

    public static void setANRListener(ANRDetector.ANRListener listener) {
        sANRListener = listener;
    }

    public static ANRDetector.ANRListener getANRListener() {
        return sANRListener;
    }

    public static void setANRCheckInterval(long interval) {
        sANRCheckInterval = interval;
    }

    public static synchronized void startANRDetecting(Context context) {
        if (sANRDetector == null) {
            sANRDetector = new ANRDetector(context, sANRCheckInterval);
            sANRDetector.start();
        }
    }

    public static List<String> getUserLogList() {
        return sUserLogList;
    }

    public static void setUserLogList(List<String> list) {
        sUserLogList = list;
    }

    public static void setExtInfo(Map<String, String> extInfo) {
        synchronized (sExtInfo) {
            sExtInfo.clear();
            sExtInfo.putAll(extInfo);
        }
    }

    public static void addExtInfo(Map<String, String> extInfo) {
        synchronized (sExtInfo) {
            sExtInfo.putAll(extInfo);
        }
    }

    public static void setDynamicExtInfoProvider(DynamicExtInfoProvider provider) {
        sDynamicExtInfoProvider = provider;
    }

    static Map<String, String> currentExtInfo() {
        Map<String, String> all;
        synchronized (sExtInfo) {
            all = new HashMap<String, String>(sExtInfo);
        }
        DynamicExtInfoProvider provider = sDynamicExtInfoProvider;
        if (provider != null && provider.getExtInfo() != null) {
            all.putAll(provider.getExtInfo());
        }
        return all;
    }

    /**
     * Records the crash, tells the callback, and uploads the record with the log files, waiting
     * a few seconds for the upload before the process goes down.
     */
    static void handleCrash(Thread thread, Throwable throwable) {
        try {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            String stack = sw.toString();
            CrashCallback callback = sCrashCallback;
            if (callback != null) {
                callback.preCrashCallback(true, "JAVA", stack, thread.getName());
            }
            CrashInfo info = newReport(new CrashInfo(), "JAVA", stack, thread.getName());
            File record = saveRecord(info);
            if (callback != null) {
                callback.crashCallback("JAVA", true, stack, thread.getName(), TAG);
            }
            upload(info, record, UPLOAD_WAIT_SECONDS);
            if (callback != null) {
                callback.afterCrashCallback("JAVA", true, String.valueOf(throwable), record.getAbsolutePath(), TAG);
            }
        } catch (Throwable e) {
            Log.e(TAG, "handle crash failed", e);
        }
    }

    public static void reportAnr(String reason, String stacks, long blockMillis) {
        try {
            ANRInfo info = newReport(new ANRInfo(), "ANR", stacks, "main");
            info.nyyData = ReportUploader.addFieldToNyydata(info.nyyData, "anrReason", reason + " (" + blockMillis + " ms)");
            ReportUploader.reportANR(info, null);
            ReportUploader.uploadANR(info, null);
        } catch (Throwable e) {
            Log.e(TAG, "report anr failed", e);
        }
    }

    private static <T extends ReportInfo> T newReport(T info, String type, String stack, String threadName) throws Exception {
        info.crashId = UUID.randomUUID().toString();
        JSONObject jo = new JSONObject();
        jo.put("crashId", info.crashId);
        jo.put("appId", ReportUtils.getAppId());
        jo.put("guid", ReportUtils.getGUid());
        jo.put("version", ReportUtils.getVersion());
        jo.put("market", sAppMarket);
        jo.put("pkg", sContext.getPackageName());
        jo.put("os", Build.VERSION.RELEASE);
        jo.put("model", Build.MODEL);
        jo.put("type", type);
        jo.put("time", System.currentTimeMillis());
        jo.put("thread", threadName);
        jo.put("stack", stack);
        jo.put("history", ActivityHistory.INSTANCE.history());
        info.nyyData = jo.toString();
        List<String> logs = sUserLogList;
        if (logs != null) {
            for (String path : logs) {
                info.fileList.add(new UpLoadFile(path));
            }
        }
        return info;
    }

    private static File saveRecord(CrashInfo info) throws Exception {
        JSONArray files = new JSONArray();
        for (UpLoadFile file : info.fileList) {
            files.put(file.getFilePath());
        }
        JSONObject record = new JSONObject();
        record.put("crashId", info.crashId);
        record.put("nyyData", info.nyyData);
        record.put("files", files);
        File file = new File(ReportUtils.getDumpDirectory(), info.crashId + RECORD_SUFFIX);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(record.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return file;
    }

    private static CrashInfo loadRecord(File file) throws Exception {
        JSONObject record = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        CrashInfo info = new CrashInfo();
        info.crashId = record.getString("crashId");
        info.nyyData = record.getString("nyyData");
        JSONArray files = record.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            info.fileList.add(new UpLoadFile(files.getString(i)));
        }
        return info;
    }

    private static void uploadPendingRecords() {
        File[] records = new File(ReportUtils.getDumpDirectory()).listFiles();
        if (records == null) {
            return;
        }
        for (File file : records) {
            if (file.getName().endsWith(RECORD_SUFFIX)) {
                try {
                    upload(loadRecord(file), file, 0);
                } catch (Exception e) {
                    Log.e(TAG, "bad crash record " + file, e);
                    file.delete();
                }
            }
        }
    }

    /**
     * Sends the report (stage 1), then the files (stage 3); the record is deleted when both went
     * through. Waits up to waitSeconds for that.
     */
    private static void upload(final CrashInfo info, final File record, long waitSeconds) throws InterruptedException {
        final ReportTrace rt = new ReportTrace();
        final CountDownLatch done = new CountDownLatch(1);
        ReportUploader.reportCrash(info, rt, null, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int errorCode, String msg) {
                if (!success) {
                    done.countDown();
                    return;
                }
                ReportUploader.uploadCrash(info, rt, "3", info.fileList, new ReportUploader.Callback() {
                    @Override
                    public void onResult(String url, boolean success, int errorCode, String msg) {
                        if (success) {
                            record.delete();
                            new File(ReportUploader.getZipFilePath(info.crashId, "3")).delete();
                        }
                        Log.i(TAG, "crash " + info.crashId + " uploaded: " + success + " " + errorCode);
                        done.countDown();
                    }
                });
            }
        });
        if (waitSeconds > 0) {
            done.await(waitSeconds, TimeUnit.SECONDS);
        }
    }
}
