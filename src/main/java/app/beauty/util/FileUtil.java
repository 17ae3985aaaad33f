/*
 * Static file helpers: copying an asset out to a directory, reading a text file into one string,
 * testing whether a path exists, and listing effect files for a directory. parseEffectConfig reads
 * effectconfig.conf through readFileToString and takes paths from its effectList JSON array. When
 * that config is absent, it falls back to scanning the directory for .ofeffect files.
 * checkEffectConfig builds on parseEffectConfig to grade a directory with a status code. Errors
 * are logged through BeautyLog rather than thrown to callers.
 */
package app.beauty.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {

    static {
        new HashMap<>(10);
    }

    /**
     * 将Assets中的资源文件拷贝到硬盘里
     */
    public static void copyAssetFile(Context context, String saveDemoModelPath, String fileName) {
        // The whole body sits in one try, so a failure anywhere, including the rethrow below, is
        // logged and swallowed, and the caller gets no signal.
        try {
            File file = new File(saveDemoModelPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The asset name is reused as the output name, so a nested name such as a/b.bin also
            // needs directory a to exist under the save path.
            File outFile = new File(saveDemoModelPath + "/" + fileName);
            // An existing output file is never overwritten, even if its content differs from the
            // asset.
            if (!outFile.exists()) {
                try (InputStream in = context.getAssets().open(fileName);
                     FileOutputStream fos = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // Deletes the partial copy so the exists check does not treat a truncated file
                    // as finished on the next call, then rethrows to the outer handler for
                    // logging.
                    outFile.delete();
                    throw e;
                }
            }
        } catch (Exception e) {
            BeautyLog.logError("FileUtil", "copyAssetFile: error, name= " +fileName+ "dirPath="+saveDemoModelPath + "\n" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * 读取外部文件中的字符串
     *
     * @param fileName 外部文件的名称
     * @return string 读取到的字符串
     */
    public static String readFileToString(String fileName) {
        // Stays empty when the file cannot be opened; if reading fails midway, the lines read so
        // far are returned.
        String string = "";
        try {
            try (FileInputStream myInput = new FileInputStream(fileName);
                 BufferedReader stringBuffer = new BufferedReader(new InputStreamReader(myInput))) {
                String line;
                while ((line = stringBuffer.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them: a file holding "{" and "}" on two lines yields "{}".
                    string += line;
                }
            }
        } catch (Exception e) {
            BeautyLog.logError("FileUtil", "exception:" + e.toString());
        }
        return string;
    }

    /**
     * 检查某个文件是否在硬盘上存在
     *
     * @param filePath 文件的绝对路径,比如SDK使用的资源文件绝对路径
     * @return true 如果文件存在.false 如果文件不存在或者异常
     */
    public static boolean fileExists(String filePath) {
        // Constructing a File does not touch the disk, and exists returns false for paths it
        // cannot check, so this catch mainly covers a null path.
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            BeautyLog.logWarn("FileUtil", "isFileExist.exception = " + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Reads the effect paths listed in effectconfig.conf; without that file,
     * falls back to the .ofeffect files in the directory.
     */
    public static List<String> parseEffectConfig(String dirPath) {
        if(TextUtils.isEmpty(dirPath)){
            return new ArrayList<>();
        }
        // Drops one trailing slash so the joined paths below have no doubled separator; two
        // trailing slashes leave one.
        if(dirPath.endsWith("/")){
            dirPath = dirPath.substring(0,dirPath.length() - 1);
        }

        String fileName = dirPath + "/effectconfig.conf";
        List<String> nameList = new ArrayList<>();
        File jsonFile = new File(fileName);
        if (jsonFile.exists()) {
            String jsonString = readFileToString(fileName);
            try {
                JSONObject json = new JSONObject(jsonString);
                // getJSONArray throws when effectList is missing or is not an array, which lands
                // in the catch and leaves the list as it was.
                JSONArray nameArray = json.getJSONArray("effectList");
                for (int i = 0; i < nameArray.length(); i++) {
                    String name = nameArray.getString(i);
                    // Entries are resolved against the directory and kept even when the file is
                    // missing; existence is only logged.
                    String effectName = dirPath + "/" + name;
                    nameList.add(effectName);
                    BeautyLog.logInfo("FileUtil", "parseEffectConfig: " + effectName + ", exist=" + fileExists(effectName));
                }
            } catch (JSONException e) {
                // Entries added before the exception stay in the returned list.
                BeautyLog.logError("FileUtil", "exception:" + e.toString() + " , jsonFile:" + fileName);
            }
        } else {
            BeautyLog.logError("FileUtil", "parseEffectConfig: ignore, not exist: " + fileName);

            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] compatList = dir.listFiles(new FileFilter(){
                    @Override
                    public boolean accept(File file) {
                        return file != null && file.isFile() && file.getName().endsWith(".ofeffect");
                    }
                });
                // listFiles returns null when the path is not a directory or cannot be read; an
                // empty array keeps the loop uniform.
                if (compatList == null) {
                    compatList = new File[0];
                }
                // Fallback results use absolute paths in listFiles order, which is not guaranteed
                // to be sorted.
                for (File sub : compatList) {
                    if (sub.exists()) {
                        BeautyLog.logWarn("FileUtil", "parseEffectConfig: hit compat path: " + sub.getAbsolutePath());
                        nameList.add(sub.getAbsolutePath());
                    }
                }
            }
        }
        return nameList;
    }

    /**
     * @return -1 for an empty path, -2 without effectconfig.conf, -3 when no effect is listed, else 0
     */
    public static int checkEffectConfig(String effectModelPath) {
        if(TextUtils.isEmpty(effectModelPath)){
            return -1;
        }

        String fileName = effectModelPath + "/effectconfig.conf";
        File jsonFile = new File(fileName);
        if(!jsonFile.exists()){
            return -2;
        }
        // The config exists here, so parseEffectConfig takes its JSON branch. -3 therefore means
        // unparseable JSON, or an effectList that is missing, invalid or empty. Listed files need
        // not exist for 0 to be returned.
        List<String> nameList = parseEffectConfig(effectModelPath);
        if(nameList == null || nameList.isEmpty()){
            return -3;
        }
        return 0;
    }

}
