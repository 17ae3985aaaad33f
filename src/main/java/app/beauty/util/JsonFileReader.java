/*
 * Reads a whole JSON file into memory, logs the raw text, and converts it with Gson into an object
 * of the given class. The Class argument drives the conversion; the type parameter only types the
 * result.
 */
package app.beauty.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import com.google.gson.Gson;

/**
 * Turns the file's text into a TYPE through Gson().fromJson; returns null when the file is missing or when
 * any Throwable is thrown while reading or converting.
 */
public class JsonFileReader<TYPE> {
    /**
     * str is the file path. A missing file is logged at info level and returns null without going
     * through the error path.
     */
    public TYPE readJsonFile(String str, Class<TYPE> cls) {
        BufferedReader bufferedReader = null;
        TYPE type = null;
        try {
            File file = new File(str);
            if (!file.exists()) {
                BeautyLog.logInfo("JsonFileReader", "no file exist: " + str);
                return null;
            }
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped between appended lines; whitespace between JSON tokens
                // is optional, so the text still parses.
                sb.append(line);
            }
            String lLog = sb.toString();
            BeautyLog.logInfo("JsonFileReader", "getObjectFromJsonFile: " + lLog);
            TYPE nJson = new Gson().fromJson(lLog, cls);
            // On success the reader is closed here; on failure it is closed in the outer catch
            // instead.
            try {
                bufferedReader.close();
            } catch (Throwable th) {
                BeautyLog.logErrorThrowable("JsonFileReader", "getObjectFromJsonFile: reader.close() exception:",  th);
            }
            // type is assigned only after Gson returns, so any throwable before this point leaves
            // the result null.
            type = nJson;
        } catch (Throwable readError) {
            // If logging the failure itself throws, the reader is closed and that logging
            // throwable propagates instead of null being returned.
            try {
                BeautyLog.logErrorThrowable("JsonFileReader", "getObjectFromJsonFile: exception:", readError);
            } catch (Throwable logError) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        BeautyLog.logErrorThrowable("JsonFileReader", "getObjectFromJsonFile: reader.close() exception:",  closeError);
                    }
                }
                throw logError;
            }
            // In the usual error path, the reader is closed, if it was opened, after the failure
            // is logged, and null is returned.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable closeError) {
                    BeautyLog.logErrorThrowable("JsonFileReader", "getObjectFromJsonFile: reader.close() exception:",  closeError);
                }
            }
        }
        return type;
    }
}
