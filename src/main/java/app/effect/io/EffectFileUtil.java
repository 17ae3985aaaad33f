/*
 * Reads effect configuration from disk for the video-effect layer. parseEffectConfigPaths lists a
 * directory's effect files from the effectList array in its effectconfig.conf. When that file is
 * absent, it scans the directory for .ofeffect files instead. firstEffectPath takes the head of
 * that list. parseMixedEffectConfig turns a JSON parameter file into an EffectInfo.MixedConfig.
 * All file text comes through readFileText, and I/O and JSON failures are logged and turned into
 * null, empty text or an empty list instead of being thrown.
 */
package app.effect.io;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.videoeffect.api.EffectInfo;

public class EffectFileUtil {

    private static final String TAG = "FileUtil";

    static {
        new HashMap<>(10);
    }

    /**
     * Returns the path of uiinfo.conf inside effectDir only when that file exists, and null
     * otherwise. One trailing slash is stripped first, so "a/b/" and "a/b" both give
     * "a/b/uiinfo.conf".
     */
    public static String resolveUiInfoPath(String effectDir) {
        if (TextUtils.isEmpty(effectDir)) return null;
        if (effectDir.endsWith("/")) {
            effectDir = effectDir.substring(0, effectDir.length() - 1);
        }
        String path = effectDir + "/uiinfo.conf";
        return new File(path).exists() ? path : null;
    }

    /**
     * Joins all lines with their line terminators dropped, so a two-line file "{" and "}" reads as
     * "{}". JSON still parses because line breaks are only whitespace. On any exception it returns
     * whatever was read so far, which may be the empty string.
     */
    public static String readFileText(String filePath) {
        String result = "";
        try (FileInputStream in = new FileInputStream(filePath);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            EffectLog.error(TAG, "exception:" + e.toString());
        }
        return result;
    }

    /**
     * Returns false instead of propagating when the existence check throws, for example on a null
     * path.
     */
    public static boolean fileExists(String filePath) {
        try {
            return new File(filePath).exists();
        } catch (Exception e) {
            EffectLog.warn(TAG, "isFileExist.exception = " + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Always returns a list and never null; a null or empty dir gives an empty list.
     */
    public static List<String> parseEffectConfigPaths(String dir) {
        if (TextUtils.isEmpty(dir)) return new ArrayList<>();
        //去除路径最后的"/"
        if (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }

        String jsonFile = dir + "/effectconfig.conf";
        // parse items
        final List<String> effPaths = new ArrayList<>();
        if (new File(jsonFile).exists()) {
            String jsonStr = readFileText(jsonFile);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("effectList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is joined to dir and added even when the file is missing.
                    // Existence is only logged, so callers may receive paths that do not exist.
                    String effPath = dir + "/" + jsonArray.getString(i);
                    effPaths.add(effPath);
                    final boolean exists = fileExists(effPath);
                    EffectLog.info(TAG, "parseEffectConfig: " + effPath + ", exist=" + exists);
                }
            } catch (JSONException e) {
                // Entries added before the parse error are kept, so a malformed later item yields
                // a partial list.
                EffectLog.error(TAG, "exception:" + e.toString() + " , jsonFile:" + jsonFile);
            }
        } else {
            // Without a config file, regular files ending in .ofeffect directly inside dir are
            // used. They come in the order listFiles returns them, which is not sorted.
            EffectLog.error(TAG, "parseEffectConfig: ignore, not exist: " + jsonFile);
            File effectFolder = new File(dir);
            if (effectFolder.exists()) {
                File[] effectFiles = effectFolder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file != null && file.isFile() && file.getName().endsWith(".ofeffect");
                    }
                });
                // listFiles returns null when the path is not a readable directory
                if (effectFiles != null) {
                    for (File effectFile : effectFiles) {
                        if (effectFile.exists()) {
                            EffectLog.warn(TAG, "parseEffectConfig: hit compat path: " + effectFile.getAbsolutePath());
                            effPaths.add(effectFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return effPaths;
    }

    /**
     * Returns the first configured or scanned path, or null when there are none.
     */
    public static String firstEffectPath(String dir) {
        List<String> effectPaths = parseEffectConfigPaths(dir);
        if (effectPaths != null && effectPaths.size() > 0) {
            return effectPaths.get(0);
        }
        return null;
    }

    /**
     * Returns null for an empty file name or for any read or parse failure. A missing file makes
     * readFileText return "", which fails in the JSONObject constructor and so also gives null.
     */
    public static EffectInfo.MixedConfig parseMixedEffectConfig(String assetsEffectsDir, String mixedEffectConfigFile) {
        if (TextUtils.isEmpty(mixedEffectConfigFile)) {
            return null;
        }

        try {
            String jsonStr = readFileText(mixedEffectConfigFile);
            EffectLog.info(TAG, "parseMixedConfig: " + jsonStr);

            JSONObject jsonObject = new JSONObject(jsonStr);
            // ParamSettingDefVal is read as a string and parsed, so "0.5" gives 0.5f. If the key
            // is missing or not numeric, the value stays 0.0.
            float mDefaultValue = 0.0f;
            try {
                mDefaultValue = Float.valueOf(jsonObject.getString("ParamSettingDefVal"));
            } catch (Exception e) {
                //ignore
            }

            List<EffectInfo.MixedParam> mParams = new ArrayList<>();
            if (jsonObject.has("ParamSettingInfo")) {
                JSONArray paramsArray = jsonObject.getJSONArray("ParamSettingInfo");
                for (int i = 0; i < paramsArray.length(); i++) {
                    // Each entry must be an object holding FilterIndex, ParamName, DefValue,
                    // MaxValue and MinValue. A single missing key throws, and the whole method
                    // then returns null.
                    JSONObject paramObject = (JSONObject) paramsArray.get(i);
                    int type = paramObject.getInt("FilterIndex");
                    String name = paramObject.getString("ParamName");
                    float defaultVal = (float) paramObject.getDouble("DefValue");
                    float maxVal = (float) paramObject.getDouble("MaxValue");
                    float minVal = (float) paramObject.getDouble("MinValue");
                    EffectInfo.MixedParam mixedParam = new EffectInfo.MixedParam(type, name, defaultVal, maxVal, minVal);
                    // Besides its own DefValue passed to the constructor, every param also
                    // receives the file-wide default through setDef.
                    mixedParam.setDef(mDefaultValue);
                    mParams.add(mixedParam);
                }
            }
            // A file without a ParamSettingInfo key still yields a config, with an empty param
            // list.
            return new EffectInfo.MixedConfig("", assetsEffectsDir, mDefaultValue, mParams);
        } catch (Exception e) {
            EffectLog.warn(TAG, "parseMixedConfig: error, target=" + mixedEffectConfigFile + "\n" + Log.getStackTraceString(e));
        }
        return null;
    }
}
