/*
 * Packs log files into one timestamped zip under a save directory and reports a result code
 * together with the archive path. Major files go in first, until they fill a set share of the size
 * cap. Then the general list is added: plain files directly, and directories one level deep, until
 * the full cap is reached. A list of names shared by both phases skips any file name that was
 * already used. Once the zip stream is open, a failure closes the streams, deletes the partial
 * archive and returns a negative code with an empty path.
 */
package feedback.zip;

import android.util.Log;

import androidx.core.util.Pair;

import feedback.impl.FeedbackService;
import app.feedback.log.FeedbackLogger;
import app.http.util.DateFormats;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tv.athena.klog.api.KLog;

/**
 * 日志打包
 */

public class LogZipCompressor implements LogCompressor {
    public static LogZipCompressor instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LogZipCompressor getInstance() {
        if (null == instance) {
            instance = new LogZipCompressor();
        }
        return instance;
    }

    /**
     * Returns a pair of code and path. On success the code is 0 with the archive's absolute path,
     * including when the size cap stops the run early; otherwise it is a negative code with an
     * empty path. Codes -101 and -102 mean the file or its stream could not be created, before
     * anything needs cleanup. Code -1011 means finishing the archive failed.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Pair<Integer, String> compressFiles(
            List<File> fileList,
            List<File> majorFiles,
            long uid,
            String savePath
    ) {
        // The general list must be non-empty even when majorFiles holds files, so major files
        // alone never produce an archive.
        if (fileList.size() <= 0) {
            return new Pair<>(-1012, "");
        }
        String uidString = "";
        // A uid of 0 becomes "unknown_userId" in the name. For example, uid 42 with savePath
        // "/data/logs" gives /data/logs/Android_42_ followed by the yyyy-MM-dd-HH-mm-ss time and
        // ".zip".
        if (uid == 0) {
            uidString = "unknown_userId";
        } else {
            uidString = uid + "";
        }
        String zipFileFullPath = savePath
                + File.separator
                + "Android_"
                + uidString
                + "_"
                + DateFormats.getDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis())
                + ".zip";
        // One 1 KB buffer is reused for every file copy.
        int bufSize = 1024;
        byte buf[] = new byte[bufSize];
        int len;
        File zipFile = new File(zipFileFullPath);
        // Removes an archive left behind with the same second-resolution name, so the new one
        // starts empty.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        try {
            zipFile.createNewFile();
        } catch (IOException e) {
            Log.e("feedback_LogZipCompress", "printStackTrace", e);
            KLog.e("feedback_LogZipCompress", "compressFiles zipFile.createNewFile()", e);
            return new Pair<>(-101, "");
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(zipFileFullPath);
        } catch (FileNotFoundException e) {
            Log.e("feedback_LogZipCompress", "fos = new FileOutputStream(zipPath)", e);
            KLog.e("feedback_LogZipCompress",
                    "compressFiles fos = new FileOutputStream(zipPath)",
                    e);
            return new Pair<>(-102, "");
        }

        ZipOutputStream zos = new ZipOutputStream(out);
        FileInputStream in;
        // Holds bare file names across both loops. An entry is skipped when its name was already
        // used, even if it sits in a different directory and its entry path would differ.
        List<String> nameOfEntries = new ArrayList<>();
        // Counts the entries opened; it is used only in log messages.
        int fileCount = 0;
        FeedbackLogger.INSTANCE.append2("majorFile list.size: "
                + majorFiles.size());
        KLog.d("feedback_LogZipCompress", "majorFile list.size: " + majorFiles.size());
        for (File file : majorFiles) {
            // Null, missing and directory entries in majorFiles are skipped; unlike in the general
            // list, major directories are not expanded.
            if (null == file || !file.exists() || file.isDirectory()) {
                continue;
            }
            if (nameOfEntries.contains(file.getName())) {
                KLog.e("feedback_LogZipCompress", "majorFile compressFiles duplicate entry!");
                continue;
            }
            nameOfEntries.add(file.getName());
            ZipEntry ze = new ZipEntry(file.getName());
            try {
                // putNextEntry also closes the previous entry, so entries are never closed
                // explicitly inside the loops.
                zos.putNextEntry(ze);
                fileCount++;
            } catch (IOException e) {
                Log.e("feedback_LogZipCompress", "major printStackTrace", e);
                KLog.e("feedback_LogZipCompress",
                        "major compressFiles zos.putNextEntry(ze)",
                        e);
                // No input stream is open yet at this point, so only the zip and file streams are
                // closed.
                closeQuietly(zos, out);
                deleteFile(zipFile);
                return new Pair<>(-107, "");
            }
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                Log.e("feedback_LogZipCompress", "major printStackTrace", e);
                KLog.e("feedback_LogZipCompress",
                        "major compressFiles in = new FileInputStream(file)",
                        e);
                closeQuietly(zos, out);
                deleteFile(zipFile);
                return new Pair<>(-108, "");
            }
            try {
                while ((len = in.read(buf)) > 0) {
                    zos.write(buf, 0, len);
                }
            } catch (IOException e) {
                Log.e("feedback_LogZipCompress", "major printStackTrace", e);
                KLog.e("feedback_LogZipCompress",
                        "major compressFiles zos.write(buffer, 0, len)",
                        e);
                closeQuietly(in, zos, out);
                deleteFile(zipFile);
                return new Pair<>(-109, "");
            }
            try {
                in.close();
            } catch (IOException e) {
                Log.e("feedback_LogZipCompress", "major printStackTrace", e);
                KLog.e("feedback_LogZipCompress", "major compressFiles in.close()", e);
                closeQuietly(in, zos, out);
                deleteFile(zipFile);
                return new Pair<>(-1010, "");
            }
            // 主要文件只占用压缩包上限的一部分
            if (zipFile.exists()
                    && zipFile.length()
                    >= FeedbackService.Companion.getZipMaxSize()
                    * 1024.0F
                    * 1024.0F
                    * FeedbackService.Companion.getMajorPercent()) {
                // The size is checked only after a whole file is written, so the archive can pass
                // the threshold by up to that file's compressed size.
                KLog.d("feedback_LogZipCompress",
                        "major compressFiles max out " + zipFile.getName());
                KLog.d("feedback_LogZipCompress",
                        "major compressFiles max out end of->"
                                + file.getName()
                                + " zipFileCount: "
                                + fileCount);
                FeedbackLogger.INSTANCE.append2("major compressFiles max out end of->"
                        + file.getName()
                        + " zipFileCount: "
                        + fileCount);
                // The major share is computed from the cap: for example, getZipMaxSize() 10 and
                // getMajorPercent() 0.3 give 10 × 1024 × 1024 × 0.3 = 3,145,728 bytes. Reaching it
                // ends only the major loop; the general list is still added afterwards.
                break;
            }
        }

        // Plain files get an entry under their own name. Directory children get an entry named
        // with the directory name, File.separator and the child's name. Nested subdirectories are
        // skipped.
        for (File f : fileList) {
            if (null == f || !f.exists()) {
                continue;
            }
            if (f.isDirectory()) {
                File[] fileArr = f.listFiles();
                // A directory that cannot be listed, or is empty, adds nothing.
                if (null == fileArr || fileArr.length == 0) {
                    continue;
                }
                for (File file : fileArr) {
                    if (file.isDirectory()) {
                        continue;
                    }
                    if (nameOfEntries.contains(file.getName())) {
                        KLog.e("feedback_LogZipCompress", "compressFiles duplicate entry!");
                        continue;
                    }
                    nameOfEntries.add(file.getName());
                    ZipEntry ze = new ZipEntry(f.getName() + File.separator + file.getName());
                    try {
                        zos.putNextEntry(ze);
                        fileCount++;
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        KLog.e("feedback_LogZipCompress",
                                "compressFiles zos.putNextEntry(ze)",
                                e);
                        closeQuietly(zos, out);
                        deleteFile(zipFile);
                        // Directory children use codes -103 to -106, while plain files reuse the
                        // major-file codes -107 to -1010.
                        return new Pair<>(-103, "");
                    }
                    try {
                        in = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        KLog.e("feedback_LogZipCompress",
                                "compressFiles in = new FileInputStream(f)", e);
                        closeQuietly(zos, out);
                        deleteFile(zipFile);
                        return new Pair<>(-104, "");
                    }
                    try {
                        while ((len = in.read(buf)) > 0) {
                            zos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        KLog.e("feedback_LogZipCompress",
                                "compressFiles zos.write(buffer, 0, len)",
                                e);
                        closeQuietly(in, zos, out);
                        deleteFile(zipFile);
                        return new Pair<>(-105, "");
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        KLog.e("feedback_LogZipCompress", "compressFiles in.close()", e);
                        closeQuietly(in, zos, out);
                        deleteFile(zipFile);
                        return new Pair<>(-106, "");
                    }
                    // Here the full cap applies, without the major share: getZipMaxSize() 10 gives
                    // 10,485,760 bytes. Hitting it finishes the archive at once and returns
                    // success, leaving out the remaining children and list items.
                    if (zipFile.exists()
                            && zipFile.length() >= FeedbackService.Companion.getZipMaxSize() * 1024.0F * 1024.0F) {
                        KLog.d("feedback_LogZipCompress",
                                "compressFiles max out " + zipFile.getName());
                        KLog.d("feedback_LogZipCompress",
                                "compressFiles max out end of-> "
                                        + f.getName()
                                        + " zipFileCount: "
                                        + fileCount);
                        FeedbackLogger.INSTANCE.append2("compressFiles max out end of-> "
                                + f.getName()
                                + " zipFileCount: "
                                + fileCount);
                        // The stream is passed to FeedbackLogger.addToZip while still open, as on
                        // the normal finish path, before the archive is closed.
                        FeedbackLogger.INSTANCE.addToZip(zos);
                        try {
                            // closeEntry ends the last entry. close then writes the zip directory
                            // and closes the underlying file stream as well.
                            zos.closeEntry();
                            zos.close();
                        } catch (IOException e) {
                            Log.e("feedback_LogZipCompress", "printStackTrace", e);
                            KLog.e("feedback_LogZipCompress", "compressFiles zos.closeEntry()", e);
                            closeQuietly(zos, out);
                            deleteFile(zipFile);
                            // On this failure the archive is deleted, so the caller never gets a
                            // half-written zip.
                            return new Pair<>(-1011, "");
                        }
                        return new Pair<>(0, zipFile.getAbsolutePath());
                    }
                }

            } else {
                // A plain file follows the same steps as a major file, but is checked against the
                // full cap.
                if (nameOfEntries.contains(f.getName())) {
                    KLog.e("feedback_LogZipCompress", "compressFiles duplicate entry!");
                    continue;
                }
                nameOfEntries.add(f.getName());
                ZipEntry ze = new ZipEntry(f.getName());
                try {
                    zos.putNextEntry(ze);
                    fileCount++;
                } catch (IOException e) {
                    Log.e("feedback_LogZipCompress", "printStackTrace", e);
                    KLog.e("feedback_LogZipCompress", "compressFiles zos.putNextEntry(ze)", e);
                    closeQuietly(zos, out);
                    deleteFile(zipFile);
                    return new Pair<>(-107, "");
                }
                try {
                    in = new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    Log.e("feedback_LogZipCompress", "printStackTrace", e);
                    KLog.e("feedback_LogZipCompress",
                            "compressFiles in = new FileInputStream(file)",
                            e);
                    closeQuietly(zos, out);
                    deleteFile(zipFile);
                    return new Pair<>(-108, "");
                }
                try {
                    while ((len = in.read(buf)) > 0) {
                        zos.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    Log.e("feedback_LogZipCompress", "printStackTrace", e);
                    KLog.e("feedback_LogZipCompress",
                            "compressFiles zos.write(buffer, 0, len)",
                            e);
                    closeQuietly(in, zos, out);
                    deleteFile(zipFile);
                    return new Pair<>(-109, "");
                }
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("feedback_LogZipCompress", "printStackTrace", e);
                    KLog.e("feedback_LogZipCompress", "compressFiles in.close()", e);
                    closeQuietly(in, zos, out);
                    deleteFile(zipFile);
                    return new Pair<>(-1010, "");
                }
                // Same full-cap check as for directory children, with the same early successful
                // finish.
                if (zipFile.exists() && zipFile.length() >= FeedbackService.Companion.getZipMaxSize() * 1024.0F * 1024.0F) {
                    KLog.d("feedback_LogZipCompress",
                            "compressFiles max out " + zipFile.getName());
                    KLog.d("feedback_LogZipCompress",
                            "compressFiles max out end of->"
                                    + f.getName()
                                    + " zipFileCount: "
                                    + fileCount);
                    FeedbackLogger.INSTANCE.append2("compressFiles max out end of-> "
                            + f.getName()
                            + " zipFileCount: "
                            + fileCount);
                    FeedbackLogger.INSTANCE.addToZip(zos);
                    try {
                        zos.closeEntry();
                        zos.close();
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        KLog.e("feedback_LogZipCompress", "compressFiles zos.closeEntry()", e);
                        closeQuietly(zos, out);
                        deleteFile(zipFile);
                        return new Pair<>(-1011, "");
                    }
                    return new Pair<>(0, zipFile.getAbsolutePath());
                }
            }
        }

        // Reached when no cap check ended the run early.
        FeedbackLogger.INSTANCE.append2("compressFiles success zipFileCount: " + fileCount);
        FeedbackLogger.INSTANCE.addToZip(zos);
        try {
            zos.closeEntry();
            zos.close();
        } catch (IOException e) {
            Log.e("feedback_LogZipCompress", "printStackTrace", e);
            KLog.e("feedback_LogZipCompress", "compressFiles zos.closeEntry()", e);
            closeQuietly(zos, out);
            deleteFile(zipFile);
            return new Pair<>(-1011, "");
        }
        KLog.d("feedback_LogZipCompress", "compressFiles success zipFileCount: " + fileCount);
        return new Pair<>(0, zipFile.getAbsolutePath());
    }

    /**
     * Deletes the file only if it exists, and ignores whether the deletion succeeded.
     */
    public final void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Closes each stream in turn and swallows IOException, so one failed close does not stop the
     * others. It is called only on failure paths.
     */
    private static void closeQuietly(Closeable... streams) {
        for (Closeable c : streams) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

}
