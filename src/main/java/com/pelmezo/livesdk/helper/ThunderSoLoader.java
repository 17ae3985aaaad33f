/*
 * Downloads, checks, unpacks and loads a native library that matches the device ABI, and reports
 * how each download went. downloadSoFiles first looks for the library and its checksum file under
 * the app's files directory. If they are missing, it starts one background thread that fetches a
 * zip and a checksum file into the cache directory, compares SHA-1 digests, unpacks into the files
 * directory and then notifies every registered callback. Static state ties these steps together:
 * the observer list, the running thread, the handler thread, the chosen ABI and the two expected
 * digests. Because of that state, readSha1File must run before isZipFileDownloadOk and
 * checkThunderSoFile, and loadLibs is only useful after a download has succeeded.
 */
package com.pelmezo.livesdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.pelmezo.livesdk.IThunderLibDownloadStatusCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Every member is static, so the fields below are shared by all callers in the process rather than
 * held per instance.
 */
public class ThunderSoLoader {
    public static final String TAG = "ThunderSoLoader";

    public static final String domainBase = "reports.example";             // 默认服务器域名
    /**
     * Stays null until setDomainPrefix runs for the first time; reportDownloadStats treats null as
     * an empty prefix.
     */
    public static String domainPrefix;                                 // 服务器域名前缀(不同app的前缀不同)


    public static final String SO_DIR_NAME = "thunder";
    /**
     * The %s receives domainPrefix + domainBase; device info and the DownloadStats query
     * parameters are appended after the act parameter.
     */
    public static final String reportUrlBase = "http://%s/c.gif?act=sodownload";

    /**
     * These codes go into DownloadStats.res, which starts at 0 and is only set on failure, so a
     * report with res=0 marks a download whose library passed its check.
     */
    public static final int ERR_ZIP_DOWNLOAD_FAILED = -1;
    public static final int ERR_SHA1_DOWNLOAD_FAILED = -2;
    public static final int ERR_ZIP_CHECK_FAILED = -3;
    public static final int ERR_SO_CHECK_FAILED = -4;

    /**
     * Callbacks waiting for the running download; reads and writes synchronize on the list itself,
     * and the list is emptied after every success or failure notice.
     */
    public static LinkedList<IThunderLibDownloadStatusCallback> sDownloadObservers = new LinkedList<>();
    /**
     * Non-null while a download thread is running; the thread sets it back to null under the
     * observer lock when it notifies, which lets a later call start a new download.
     */
    public static Thread sDownloadThread;
    /**
     * Created lazily on the first downloadSoFiles call and never stopped; it only runs the
     * callbacks posted for the already-downloaded and in-progress cases.
     */
    public static HandlerThread sLoaderThread;

    public static Handler sLoaderHandler;

    /**
     * Set whenever a caller passes a non-null ABI; getAbi returns it ahead of device detection, so
     * it also affects later calls that pass null.
     */
    public static String sAbiSet = null;                               // 调用方指定的ABI

    /**
     * Holds timings and the outcome of one download thread; toString turns the fields into query
     * parameters that are appended to the report URL.
     */
    public static class DownloadStats {
        public String abi;
        public int retry;           // 重试次数
        public long dotm;           // 总的下载耗时(毫秒)
        public long succm;          // 成功下载的耗时(毫秒)
        public long unzip;          // 解压耗时(毫秒)
        /**
         * Grows by "-" plus the response code on each request, so two successful requests give
         * "-200-200"; a failure after the connection object exists but before a response adds
         * "-0".
         */
        public String err = "";     // 每次请求的响应码
        public int res;             // 最终的结果
        public  String packageInfo;

        /**
         * Only this class creates instances; packageInfo starts empty so the report never shows
         * modver=null before downloadSoFiles fills it.
         */
        private DownloadStats() {

            packageInfo = "";
        }

        @Override
        public String toString() {
            // packageInfo is already URL-encoded when it arrives from downloadSoFiles; the other
            // values are numbers, the ABI string and the dash-joined response codes.
            return "&abi=" + abi
                    + "&retry=" + retry
                    + "&dotm=" + dotm
                    + "&succm=" + succm
                    + "&unzip=" + unzip
                    + "&err=" + err
                    + "&res=" + res
                    + "&modver=" + packageInfo;
        }
    }

    /**
     * Returns false without loading anything if the directory or any listed library is missing; a
     * failed System.load is caught as a Throwable, turns the result false and lets the loop
     * continue.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadLibs(Context context) {
        File libDir = new File(context.getFilesDir(), SO_DIR_NAME);
        if (!libDir.exists()) {
            return false;
        }
        // soFilesDownloaded keeps its own copy of this list, so both must name the same libraries.
        String[] libNames = new String[]{"libthunder.so"};
        boolean res = true;
        for (String libName : libNames) {
            File libFile = new File(libDir, libName);
            if (!libFile.exists()) {
                return false;
            }
            try {
                System.load(libFile.getAbsolutePath());
            } catch (Throwable e) {
                e.printStackTrace();
                res = false;
            }
            // Only failures are logged; a successful load is silent.
            if (!res) {
                Log.e(TAG, "soload finish " + libFile.getAbsolutePath() + " res " + res);
            }
        }
        return res;
    }

    /**
     * @return true:load完毕， false：正在下载过程中，so不存在
     */
    public synchronized static boolean downloadSoFiles(final Context context, String abi, final IThunderLibDownloadStatusCallback fcb) {
        // Resolved before any thread starts, so reportDownloadStats on the download thread already
        // sees the prefix.
        setDomainPrefix(context);
        // The method is synchronized on the class, so only one handler thread and one handler are
        // ever created.
        if (null == sLoaderThread) {
            sLoaderThread = new HandlerThread("yrtcSoLoadState");
            sLoaderThread.start();
            Looper looper = sLoaderThread.getLooper();
            sLoaderHandler = new Handler(looper);
        }

        // A request for armeabi is served with the armeabi-v7a files and checksum names.
        if ("armeabi".equals(abi)) {
            abi = "armeabi-v7a";
        }
        // A null ABI leaves any earlier sAbiSet in place, and getAbi then returns that value
        // instead of detecting the device ABI.
        if (null != abi) {
            sAbiSet = abi;
            Log.i(TAG, "user set abi " + abi);
        }

        // Fast path: true is returned right away, while the success callback runs later on the
        // loader thread, not on the caller's thread.
        if (soFilesDownloaded(context, abi)) {
            if (null != fcb) {
                sLoaderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "on download success");
                        if (null != fcb) {
                            fcb.onLibDownloadSuccess();
                        }
                    }
                });
            }
            return true;
        }

        // The callback is registered before the running-thread test, so a download that is already
        // in progress will include it in its final success or failure notice.
        synchronized (sDownloadObservers) {
            if (null != fcb) {
                sDownloadObservers.add(fcb);
            }
        }

        // A download is running: this caller gets onLibDownloading now and hears the final result
        // later from that thread through the observer list.
        if (null != sDownloadThread) {
            if (null != fcb) {
                sLoaderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "on download in progress");
                        if (null != fcb) {
                            fcb.onLibDownloading();
                        }
                    }
                });
            }
            return false;
        }

        // 双检：try to cover the race condition.
        if (soFilesDownloaded(context, abi)) {
            // The running thread clears sDownloadThread only after unpacking, so a download that
            // finished between the first check and the null test above shows up here as files
            // already present.
            if (null != fcb) {
                sLoaderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "on download success");
                        if (null != fcb) {
                            fcb.onLibDownloadSuccess();
                        }
                    }
                });
            }
            return true;
        }

        // These values are captured as finals for the thread; fAbi fixes the ABI once, so every
        // URL, file name and checksum lookup in this run uses the same ABI.
        final File cacheDir = context.getCacheDir();
        final File dataDir = context.getFilesDir();
        final String fAbi = null != abi ? abi : getAbi();
        // The package name and versionName are joined with a dash and encoded once here, for
        // example "com.sample.app-1.2"; the result becomes the modver report parameter.
        final String fPackageInfo = URLEncoder.encode(context.getPackageName() + "-" + getAppVersion(context));
        // The thread body downloads both files, checks them, notifies observers and then reports
        // stats; download() and run() communicate through the downloadOk field.
        sDownloadThread = new Thread(new Runnable() {
            // download() resets this to true on entry and sets it false on any failure path, so
            // after the loop it only reflects the last URL that was fetched.
            public boolean downloadOk = true;
            // One stats object per thread, filled as the steps run and sent once by reportStats at
            // the end.
            public DownloadStats stats = new DownloadStats();

            @Override
            public void run() {
                Thread.currentThread().setName("yrtcSoDownload");
                //进行下载统计
                stats.abi = fAbi;
                stats.packageInfo = fPackageInfo;
                // Start of the whole download phase; dotm is measured from here to the end of both
                // downloads, including retries.
                long startTime = System.currentTimeMillis();
                // 1. download files
                String[] linkUrls = makeDownloadUrls(fAbi);
                // Only the caller that started this thread gets onLibDownloading from here; other
                // observers are not told.
                if (null != fcb) {
                    fcb.onLibDownloading();
                }
                // makeDownloadUrls returns the zip URL first, so a zip failure below ends the loop
                // before the checksum file is fetched.
                for (String url : linkUrls) {
                    int count = 0;

                    // 最多重试5次
                    while (true) {
                        // Timed per attempt, so succm holds only the duration of the zip attempt
                        // that succeeded, not the earlier failed ones.
                        long beginTime = System.currentTimeMillis();
                        download(url);
                        long endTime = System.currentTimeMillis();
                        // Only the zip timing is kept; a successful checksum download does not
                        // overwrite succm.
                        if (url.endsWith(".zip") && downloadOk) {
                            stats.succm = endTime - beginTime;
                        }
                        if (downloadOk) {
                            break;
                        }
                        // The old count is compared before it is incremented, which allows six
                        // attempts; if two attempts fail and the third succeeds, the loop breaks
                        // with count 2 and retry grows by 2.
                        if (count++ >= 5) {
                            break;
                        }
                    }
                    // The zip URL failed every attempt, so the checksum file is never fetched and
                    // res is fixed to the zip error; a checksum failure instead ends the loop
                    // normally with downloadOk false.
                    if (!downloadOk && url.endsWith(".zip")) {    // zip包下载不成功，则直接退出
                        stats.res = ERR_ZIP_DOWNLOAD_FAILED;
                        break;
                    }
                    // 下载失败的次数(正常情况下是 0)
                    stats.retry += count;
                }
                long endTime = System.currentTimeMillis();
                stats.dotm = endTime - startTime;

                // 2. read sha1 file

                boolean sha1ReadOk = readSha1File(cacheDir, fAbi);
                // Both checks default to false, so the result chain below can find the first step
                // that did not pass even when later steps never ran.
                boolean zipCheckOk = false;
                boolean soCheckOk = false;
                // readSha1File has already run, even if a download failed, and has filled sha1Zip
                // and sha1So from whatever checksum file is in the cache directory.
                if (downloadOk && sha1ReadOk) {
                    // 3. check zip file
                    zipCheckOk = isZipFileDownloadOk(cacheDir, fAbi);
                    // The zip is only unpacked when its SHA-1 matches the first line of the
                    // checksum file.
                    if (zipCheckOk) {
                        // The return value is not used; whether the install worked is judged by
                        // hashing the unpacked library against sha1So in the next line.
                        unzipAndCleanup(cacheDir, dataDir, fAbi);
                        soCheckOk = checkThunderSoFile(dataDir);
                        // Measured from the end of the downloads, so unzip also covers the zip
                        // hash; for example, 300 ms of hashing plus 200 ms of unpacking reports
                        // unzip=500.
                        long unzipTime = System.currentTimeMillis();
                        stats.unzip = unzipTime - endTime;
                        if (soCheckOk) {
                            // Observers are called on this download thread while the observer lock
                            // is held.
                            onDownloadSuccess();
                        } else {
                            onDownloadFailed();
                        }
                    } else {
                        onDownloadFailed();
                    }
                } else {
                    onDownloadFailed();
                }

                // The checks run in order and the first false one sets res; for example, if the
                // zip arrives but the checksum file fails all six attempts, downloadOk is false
                // and res becomes ERR_SHA1_DOWNLOAD_FAILED.
                if (!downloadOk) {
                    if (stats.res != ERR_ZIP_DOWNLOAD_FAILED) {
                        stats.res = ERR_SHA1_DOWNLOAD_FAILED;
                    }
                } else if (!sha1ReadOk) {
                    stats.res = ERR_SHA1_DOWNLOAD_FAILED;
                } else if (!zipCheckOk) {
                    stats.res = ERR_ZIP_CHECK_FAILED;
                } else if (!soCheckOk) {
                    stats.res = ERR_SO_CHECK_FAILED;
                }

                // Runs after observers are notified, so callers never wait for the statistics
                // request.
                reportStats();
            }

            // Clearing the list and the thread reference under one lock means a later
            // downloadSoFiles call either gets added before this notice or finds no running thread
            // and checks the files again.
            private void onDownloadSuccess() {
                synchronized (sDownloadObservers) {
                    for (IThunderLibDownloadStatusCallback cb : sDownloadObservers) {
                        cb.onLibDownloadSuccess();
                    }
                    sDownloadObservers.clear();
                    sDownloadThread = null;
                }
            }

            private void onDownloadFailed() {
                synchronized (sDownloadObservers) {
                    for (IThunderLibDownloadStatusCallback cb : sDownloadObservers) {
                        cb.onLibDownloadFailed();
                    }
                    sDownloadObservers.clear();
                    sDownloadThread = null;
                }
            }

            // Makes up to three report attempts in total; if all of them fail, the stats are
            // dropped.
            private void reportStats() {
                int count = 0;
                // Each reportDownloadStats call builds a fresh URL, so the time and key parameters
                // can differ between attempts.
                while (!reportDownloadStats(stats)) {
                    count++;
                    if (count >= 3) {
                        break;
                    }
                }
            }

            // Saves the response body into cacheDir under the name that getFileName gives for this
            // URL and ABI; the response needs a known Content-Length, or the attempt counts as
            // failed.
            private void download(String urlString) {
                downloadOk = true;
                URL url = null;
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (null == url) {
                    Log.e(TAG, "url error " + urlString);
                    downloadOk = false;
                    return;
                }

                int responseCode = 0;
                HttpURLConnection urlConnection = null;
                try {
                    // 1. open url connection
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Below API 21, HTTPS connections get the socket factory from
                    // ThunderHttpsRequestHandler; newer versions keep the default one.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (urlConnection instanceof HttpsURLConnection) {
                            HttpsURLConnection connection = (HttpsURLConnection) urlConnection;
                            ThunderHttpsRequestHandler.TLSSocketFactory socketFactory = new ThunderHttpsRequestHandler.TLSSocketFactory();
                            connection.setSSLSocketFactory(socketFactory);
                        }
                    }

                    // Allows 10 seconds to connect and 6 seconds for each blocking read.
                    urlConnection.setConnectTimeout(10 * 1000);
                    urlConnection.setReadTimeout(6 * 1000);
                    urlConnection.connect();
                    responseCode = urlConnection.getResponseCode();
                } catch (Throwable e) {
                    // Any failure here leaves responseCode at 0; if the connection object exists,
                    // the method still goes on to the body read, whose failure is caught further
                    // down.
                    e.printStackTrace();
                    Log.e(TAG, "open connection except!");
                }

                // urlConnection is null only when openConnection itself threw.
                if (null == urlConnection) {
                    Log.e(TAG, "open connection failed!");
                    downloadOk = false;
                    return;
                }

                // The code is recorded for every attempt that got a connection object, including
                // failed ones, so err shows the whole retry history.
                stats.err = stats.err + "-" + responseCode;
                try {
                    // 2. get file length
                    int fileLength = urlConnection.getContentLength();
                    // getContentLength gives -1 when the server sends no length, and such
                    // responses are treated as a failed attempt.
                    if (fileLength < 0) {
                        downloadOk = false;
                        return;
                    }

                    // 3. download files
                    InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                    // FileOutputStream truncates the file, so each retry overwrites what the
                    // previous attempt left behind.
                    File saveFile = new File(cacheDir, getFileName(urlString, fAbi));
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(saveFile);
                        byte data[] = new byte[1024];
                        int total = 0;
                        long beginTime = System.nanoTime();
                        long lastPrintTime = beginTime;
                        int count;
                        while ((count = input.read(data)) > 0) {
                            output.write(data, 0, count);
                            total += count;

                            long currentTime = System.nanoTime();
                            // 每秒打印一次日志
                            if (currentTime - lastPrintTime > 1000 * 1000000) {
                                // Logs at most once per second (1000 * 1000000 ns); for example,
                                // 2,000,000 bytes after 2,000,000,000 ns gives 2,000,000 * 1e9 /
                                // 2e9 = 1,000,000 bytes/sec, and the long literal keeps that
                                // product from overflowing.
                                Log.i(TAG, "download progress " + total + "/" + fileLength + " speed " + total * 1000000000L / (currentTime - beginTime) + " bytes/sec");
                                lastPrintTime = currentTime;
                            }
                        }
                        // Closing inside the try turns a failed flush into a failed download;
                        // closeQuietly in finally handles the error paths, and a second close on
                        // an already closed stream has no effect.
                        output.close();
                    } finally {
                        closeQuietly(output);
                        closeQuietly(input);
                    }
                } catch (Throwable e) {
                    downloadOk = false;
                    Log.e(TAG, "read connection except!");
                    e.printStackTrace();
                } finally {
                    // Runs on success and on failure; urlConnection cannot be null at this point
                    // because of the earlier return.
                    urlConnection.disconnect();
                }
            }
        });
        sDownloadThread.start();
        return false;
    }

    // 1. -----------------------so下载和本地解压相关-----------------------
    public static String getFileName(String sourceUrl, String abi) {
        // The name is built from fixed parts: prefix, lowercased type and version joined by
        // dashes, then the ABI and the suffix; cleanUpDownloadedFiles matches the same prefix, so
        // the two must change together.
        String yy = "thunderbolt";
        String type = "FullVideo";
        type = type.toLowerCase();
        String version = "4.4.9.0";
        String suffix = "";
        // Only the ending of sourceUrl matters, which is why callers pass patterns like "*.zip";
        // any ending other than .zip or .sha1 throws.
        if (sourceUrl.endsWith(".zip")) {
            suffix = ".zip";
        } else if (sourceUrl.endsWith(".sha1")) {
            suffix = ".sha1";
        } else {
            throw new RuntimeException("impossible code reached!");
        }

        return yy + "-" + type + "-" + version + "-" + abi + suffix;
    }

    /**
     * run() relies on this order: zip first, checksum file second.
     */
    public static String[] makeDownloadUrls(String abi) {
        String url1 = "https://downloads.example/" + getFileName("*.zip", abi);
        String url2 = "https://downloads.example/" + getFileName("*.sha1", abi);
        return new String[]{url1, url2};
    }

    /**
     * Expects the zip digest on the first line and the library digest on the second, both as
     * lowercase hex with nothing else on the line, because they are compared to bytesToHex output
     * with String.equals.
     */
    public static boolean readSha1File(File cacheDir, String abi) {
        boolean ret = false;
        String fileName = getFileName("*.sha1", abi);
        File saveFile = new File(cacheDir, fileName);
        if (!saveFile.exists()) {
            return false;
        }
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(saveFile)));
            // readLine returns null at end of file, so a one-line file leaves sha1So null and
            // checkThunderSoFile then fails.
            sha1Zip = br.readLine();
            sha1So = br.readLine();
            br.close();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    //计算字符串的MD5值，返回十六进制表示
    public static String md5Calc(String sP) {
        // Returns lowercase hex, or an empty string if the MD5 algorithm is not available.
        MessageDigest mdMd5 = null;
        try {
            mdMd5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (null == mdMd5) {
            return "";
        }
        // getBytes uses the platform default charset.
        mdMd5.update(sP.getBytes());
        byte[] bResult = mdMd5.digest();
        return bytesToHex(bResult);
    }

    /**
     * Needs readSha1File to have run first; a failed read gives an empty string from sha1Calc,
     * which does not match a real digest.
     */
    public static boolean isZipFileDownloadOk(File cacheDir, String abi) {
        String fileName = getFileName("*.zip", abi);
        File saveFile = new File(cacheDir, fileName);
        if (!saveFile.exists()) {
            return false;
        }
        String sha1Calc = sha1Calc(saveFile);
        return sha1Calc.equals(sha1Zip);
    }

    /**
     * Needs both cached files, empties the library directory, unpacks the zip into it and copies
     * in the checksum file; the early returns happen before the try block, so only a run that
     * reaches unpacking deletes the cached downloads.
     */
    public static boolean unzipAndCleanup(final File cacheDir, final File dataDir, final String abi) {
        // 1. check zip file
        String fileName = getFileName("*.zip", abi);
        File saveFile = new File(cacheDir, fileName);
        if (!saveFile.exists()) {
            return false;
        }
        // 2. check sha1 file
        String fileName2 = getFileName("*.sha1", abi);
        File srcFile2 = new File(cacheDir, fileName2);
        if (!srcFile2.exists()) {
            return false;
        }

        // 3. delete old so files
        File soFileDir = new File(dataDir, SO_DIR_NAME);
        // Only plain files are removed: delete fails on a directory that is not empty, and that
        // failure is logged.
        if (soFileDir.exists()) {
            File[] files = soFileDir.listFiles();
            if (null != files) {
                for (File file : files) {
                    if (!file.delete()) {
                        Log.e(TAG, "delete file failed " + file.getAbsolutePath());
                    }
                }
            }
        } else {
            if (!soFileDir.mkdir()) {
                Log.e(TAG, "mkdir failed " + soFileDir.getAbsolutePath());
            }
        }
        // Checked again because mkdir may have failed; without the directory, unzip would write
        // nowhere useful.
        if (!soFileDir.exists()) {
            Log.e(TAG, "mkdir so so files failed");
            return false;
        }

        // 4. unzip so files
        try {
            // unzip wraps every error in an IOException, so the catch below handles all unpacking
            // failures.
            unzip(saveFile.getAbsolutePath(), soFileDir.getAbsolutePath());
            // 5. copy sha1 to so file dir
            File dstFile2 = new File(soFileDir, fileName2);
            // The copied checksum file is what soFilesDownloaded looks for to decide that an
            // install is complete.
            copyFile(srcFile2, dstFile2);
            return dstFile2.exists();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // delete cached files(release so files after unzipping)
            cleanUpDownloadedFiles(cacheDir);
        }
        // Reached when unpacking or copying threw; the cache has already been cleared by the
        // finally block.
        return false;
    }

    /**
     * Deletes only files whose names start with the getFileName prefix and end in .zip or .sha1,
     * so other cache contents stay; files for any ABI or version are removed.
     */
    public static void cleanUpDownloadedFiles(File cacheDir) {
        File[] files = cacheDir.listFiles();
        if (null == files) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("thunderbolt-") && (file.getName().endsWith(".zip") || file.getName().endsWith(".sha1"))) {
                if (!file.delete()) {
                    Log.e(TAG, "delete file failed " + file.getAbsolutePath());
                } else {
                    Log.i(TAG, "delete file ok " + file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Errors are only logged; on failure a partial destination file is deleted, so callers find
     * out by checking whether dst exists.
     */
    public static void copyFile(File src, File dst) {
        InputStream in = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[512];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // ok becomes true only after every byte is written and the output is closed.
            if (!ok && dst.exists() && !dst.delete()) {
                Log.e(TAG, "delete file failed " + dst.getAbsolutePath());
            }
        }
    }

    /**
     * Logs close errors instead of throwing them, so it can run in finally blocks without
     * replacing an exception that is already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (null == c) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 解压zip到目标目录，跳过含 ../ 的条目
    public static void unzip(String zip, String dstDir) throws IOException {
        // fout is kept outside the loop so the finally block can close the stream of an entry that
        // failed halfway through.
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            File fdir = new File(dstDir);
            if (!fdir.isDirectory())
                fdir.mkdirs();
            zin = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("../")) {
                    continue;
                }
                // The path is built by string concatenation; no parent directories are created for
                // file entries, so a nested file needs its directory entry to come earlier in the
                // archive, or the open below throws.
                String fpath = dstDir + File.separator + name;
                if (entry.isDirectory()) {
                    File fd = new File(fpath);
                    if (!fd.isDirectory())
                        fd.mkdirs();
                    continue;
                }
                // Each file entry overwrites any existing file at that path.
                fout = new FileOutputStream(fpath, false);
                int b;
                byte[] data = new byte[4096];
                while ((b = zin.read(data)) > 0) {
                    fout.write(data, 0, b);
                }
                zin.closeEntry();
                // The stream is closed for each entry; finally closes the last one again, which
                // has no effect.
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Unzip exception", e);
            // Every failure, IOException included, is wrapped in a new IOException so callers only
            // handle one type.
            throw new IOException(e);
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
                if (zin != null) {
                    zin.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes only when the library exists and its SHA-1 equals sha1So from the last readSha1File
     * call.
     */
    public static boolean checkThunderSoFile(File dataDir) {
        File soFileDir = new File(dataDir, SO_DIR_NAME);
        if (!soFileDir.exists()) {
            return false;
        }
        File thunderFileSo = new File(soFileDir, "libthunder.so");
        if (!thunderFileSo.exists()) {
            return false;
        }
        String sha1Calc = sha1Calc(thunderFileSo);
        return sha1Calc.equals(sha1So);
    }

    /**
     * Expected digests shared by the check methods; while they are null, String.equals returns
     * false, so both checks fail until a checksum file has been read.
     */
    public static String sha1Zip = null;
    public static String sha1So = null;

    /**
     * Any primary ABI without "arm" in it counts as x86, so "x86_64" gives true and "arm64-v8a"
     * gives false.
     */
    public static boolean isX86() {
        String abi;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.CPU_ABI;
        } else {
            abi = Build.SUPPORTED_ABIS[0];
        }
        return !abi.contains("arm");
    }

    public static String getAbi() {
        // return armeabi-v7a if it is 32bit arm ABI
        if (null != sAbiSet) {
            return sAbiSet;
        }

        // Before API 21 only CPU_ABI exists; newer versions use the first entry of SUPPORTED_ABIS.
        String abi;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.CPU_ABI;
        } else {
            abi = Build.SUPPORTED_ABIS[0];
        }
        // Every arm ABI is reduced to one of two names based on the process bitness; for example,
        // a 32-bit process gives "armeabi-v7a", while a value such as "x86" is returned unchanged.
        if (abi.contains("arm")) {
            if (is64Bit()) {
                abi = "arm64-v8a";
            } else {
                abi = "armeabi-v7a";
            }
        }

        return abi;
    }

    /**
     * Same result as getAbi, including a value set by the caller.
     */
    public static String getAbiString() {
        return getAbi();
    }

    // return true if it is 64bit os
    public static boolean is64Bit() {
        // From API 23, Process.is64Bit reports the bitness of the current process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22, the process counts as 64-bit when CPU_ABI equals the first
            // supported 64-bit ABI.
            return Build.SUPPORTED_64_BIT_ABIS.length > 0 && Build.CPU_ABI.equals(Build.SUPPORTED_64_BIT_ABIS[0]);
        } else {
            // Devices below API 21 are always treated as 32-bit.
            return false;
        }
    }

    /**
     * A null ABI is resolved through getAbi; the checksum file name includes the ABI, so switching
     * ABIs makes this return false and leads to a new download.
     */
    public static boolean soFilesDownloaded(Context context, String abi) {
        if (null == abi) {
            abi = getAbi();
        }
        File libDir = new File(context.getFilesDir(), SO_DIR_NAME);
        if (!libDir.exists()) {
            return false;
        }
        String[] libNames = new String[]{"libthunder.so"};
        for (String libName : libNames) {
            File libFile = new File(libDir, libName);
            if (!libFile.exists()) {
                return false;
            }
        }
        //sha1也存在，就判定所相关so存在，不重头开始下载，判定之前是否下载完全不太靠谱
        File sha1File = new File(libDir, getFileName("*.sha1", abi));
        return sha1File.exists();
    }
    // -----------------------so下载和本地解压相关-----------------------

    // 2. -----------------------sha1校验相关-----------------------
    public static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * Produces two lowercase hex characters per byte, high nibble first; for example, the byte -91
     * masks to 165, 165 >>> 4 = 10 gives 'a' and 165 & 0x0F = 5 gives '5', so the result is "a5".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Bytes are signed, so the mask is needed; without it, -91 >>> 4 would be a large int
            // and the table index would go out of range.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 计算文件的sha1值
     */
    public static String sha1Calc(File aFile) {
        // Reads the file in 4 KB chunks; returns an empty string if SHA-1 is not available or the
        // file cannot be read.
        MessageDigest mdSha1 = null;
        try {
            mdSha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (null == mdSha1) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(aFile);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                mdSha1.update(buffer, 0, read);
            }
            // Closing here and again in closeQuietly is harmless; the finally block covers the
            // error paths.
            in.close();
            byte[] bResult = mdSha1.digest();
            return bytesToHex(bResult);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return "";
    }


    // 3. -----------------------上报统计信息-----------------------
    public static void setDomainPrefix(Context context) {
        // Used only for the lookup below; once domainPrefix is set, later calls just log it.
        String packageName = context.getPackageName();
        // The table is built and read only while domainPrefix is null, so the prefix is fixed for
        // the life of the process.
        if (null == domainPrefix) {
            Map<String, String> apps = new HashMap<String, String>();
            apps.put("com.duowan.mobile", "yyapp-");
            apps.put("com.baidu.baizhan.client", "baizhan-");
            apps.put("com.bdgame.assist", "assistant-");
            apps.put("com.baidu.searchbox", "union-");
            apps.put("com.yy.dreamer", "dreamer-");
            apps.put("com.yy.yomi", "yo-");
            apps.put("com.yy.mshowpro", "mshow-");
            apps.put("com.yy.android.yykf", "kf-");
            apps.put("com.yy.yyvoicetool", "yuyin-");
            // Each known package name maps to a host prefix; for example, the prefix "kf-" gives
            // the report host "kf-reports.example".
            apps.put("yy.com.thunderbolt", "");

            // Unknown packages get an empty prefix, so the report goes to domainBase itself.
            if (apps.containsKey(packageName)) {
                domainPrefix = apps.get(packageName);
            } else {
                domainPrefix = "";
            }
        }
        Log.i(TAG, "domain prefix = " + domainPrefix);
    }


    /**
     * Returns the text "null" when the lookup throws; a missing versionName also shows up as
     * "null" once it is joined into a string.
     */
    public static String getAppVersion(Context context) {
        String version = "null";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            Log.e(TAG, "read app version exception " + e.getMessage());
        }
        return version;
    }

    // Report statistics
    public static boolean reportDownloadStats(DownloadStats stats) {
        // true only for HTTP 200; any other code or any exception counts as a failed attempt for
        // reportStats.
        if (null == stats) {
            return false;
        }
        String urlString = String.format(reportUrlBase, (domainPrefix != null ? domainPrefix : "") + domainBase) + getDeviceInfo() + stats.toString();
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (null == url) {
            Log.e(TAG, "report url failed!");
            return false;
        }

        boolean res = false;
        HttpURLConnection urlConnection = null;
        try {
            // 1. open url connection
            urlConnection = (HttpURLConnection) url.openConnection();
            // Uses the same 10-second connect and 6-second read timeouts as the file downloads;
            // only the response code is read, never the body.
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(6 * 1000);
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();
            res = (responseCode == 200);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "open connection except!");
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        return res;
    }

    /**
     * Uses one timestamp in seconds for both time and ts, so the key changes every second and
     * always matches the time parameter sent with it.
     */
    public static String getDeviceInfo() {
        long now = System.currentTimeMillis() / 1000;
        String nowStr = "" + now;
        String deviceInfo = "&time=" + nowStr;
        // The key is the MD5 hex of the timestamp placed between a fixed prefix and a fixed
        // suffix.
        String keyPassWord = "sodownload" + nowStr + "REPORT_SIGN_SECRET";
        String sign = md5Calc(keyPassWord);
        deviceInfo += "&key=" + sign;
        deviceInfo += "&ts=" + nowStr;
        // Brand, device and product are joined with dashes and URL-encoded, because these build
        // values can contain spaces or other characters that are not allowed in a URL.
        deviceInfo += "&ph=" + URLEncoder.encode(Build.BRAND + "-" + Build.DEVICE + "-" + Build.PRODUCT);
        deviceInfo += "&os=" + Build.VERSION.SDK_INT;
        // Uses the same version string that getFileName puts into the download names, so the two
        // must change together.
        deviceInfo += "&ver=4.4.9.0";
        deviceInfo += "&mod=0";

        return deviceInfo;
    }


    // 3. -----------------------上报统计信息-----------------------
}
