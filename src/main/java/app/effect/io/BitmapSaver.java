/*
 * Runnable that writes the bitmap field as a JPEG at quality 100 to directory/fileName.jpg. All
 * three public fields must be set before run is called. A failure to open the file is logged and
 * ends the run. A failure to flush or close is only logged.
 */
package app.effect.io;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public final class BitmapSaver implements Runnable {
    public Bitmap bitmap;
    public String directory;
    public String fileName;


    @Override
    public void run() {
        String filePath = directory + "/" + fileName + ".jpg";
        final File dir = new File(directory);
        // mkdir creates only the last path component and its result is ignored. If a parent folder
        // is missing, opening the stream fails and run returns.
        dir.mkdir();
        Log.d("dev-debug", "save2DTextureToJPEG: " + filePath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            Log.e("FileUtil", String.format(Locale.getDefault(), "%s not found: %s", filePath, e.toString()));
        }
        // Without an open stream there is nothing to compress into, so the bitmap is left
        // unwritten.
        if (out == null) {
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("FileUtil", "save to file failed: IOException happened:" + e.toString());
        }

    }
}
