/*
 * Writes and reads whole text files in the app's private file area through Context file streams;
 * I/O errors are printed and swallowed rather than thrown.
 */
package app.monitor;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
  public FileUtils() {
  }

  /**
   * mode goes to openFileOutput unchanged, so MODE_PRIVATE replaces the file's contents and
   * MODE_APPEND adds to them.
   */
  public static void writeFile(String content, Context context, String fileName, int mode) {
    FileOutputStream stream = null;

    try {
      stream = context.openFileOutput(fileName, mode);
      // getBytes uses the platform default charset, the same one buffer.toString uses when
      // readFile decodes.
      stream.write(content.getBytes());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }

  }

  public static String readFile(Context context, String fileName) {
    // Bytes are decoded once at the end so multi-byte characters are not split between chunks.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    FileInputStream stream = null;

    try {
      stream = context.openFileInput(fileName);

      int read;
      // Reads 1 KB chunks until read returns -1, appending only the bytes actually read; a
      // 2500-byte file takes reads of 1024, 1024 and 452.
      for(byte[] bytes = new byte[1024]; (read = stream.read(bytes)) != -1; buffer.write(bytes, 0, read)) {
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }

    // If opening fails the result is the empty string; a read error mid-file returns the bytes
    // gathered so far.
    return buffer.toString();
  }
}
