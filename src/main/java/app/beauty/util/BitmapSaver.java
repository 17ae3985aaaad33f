/*
 * Writes a bitmap to disk as a JPEG named after fileName inside dirPath when run. The caller must
 * set all three public fields before running it. Failures to open or close the file are logged,
 * not thrown.
 */
package app.beauty.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class BitmapSaver implements Runnable {
    public String dirPath;
    public Bitmap bitmap;
    public String fileName;

    @Override
    public void run() {
        String path = dirPath + "/" + fileName + ".jpg";
        FileOutputStream fout = null;
        // mkdir creates only the last directory level, so a missing parent makes the open below
        // fail and run return after logging.
        new File(dirPath).mkdir();
        try {
            fout = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            Log.e("FileUtil", String.format(Locale.getDefault(), "%s not found: %s", path, e.toString()));
        }
        if (fout == null) {
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        try {
            fout.flush();
            fout.close();
        } catch (IOException e1) {
            Log.e("FileUtil", "save to file failed: IOException happened:" + e1.toString());
        }
    }
}
