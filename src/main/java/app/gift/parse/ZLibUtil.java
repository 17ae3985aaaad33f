/*
 * Inflates zlib-compressed bytes into a UTF-8 string, returning "" for null, empty or undecodable
 * input, so callers only need to test for the empty string.
 */
package app.gift.parse;

import app.core.log.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

public class ZLibUtil {

    /**
     * 解压 zlib 数据
     *
     * @param data 压缩的字节数组
     * @return 解压后的 UTF-8 字符串，失败时返回空字符串
     */
    public static String inflate(byte[] data) {
        if (null == data || 0 == data.length) {
            return "";
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Because the Inflater is supplied here, closing the stream does not end it; the finally
        // block releases its native memory on every path.
        Inflater inflater = new Inflater();
        InflaterOutputStream zout = new InflaterOutputStream(out, inflater);
        try {
            zout.write(data);
            // close finishes inflation and flushes the remaining output into out, so reading out
            // before it could miss the tail.
            zout.close();
            return new String(out.toByteArray(), "UTF-8");

        } catch (IOException e) {
            // Malformed data surfaces as ZipException, a subclass of IOException, and is logged at
            // info level before "" is returned.
            AppLogger.info("ZLib compress error.", e.getMessage());
            return "";
        } finally {
            inflater.end();
        }
    }
}
