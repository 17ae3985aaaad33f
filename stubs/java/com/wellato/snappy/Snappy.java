/*
 * Stand-in for the wellato Snappy binding (com.wellato.snappy.Snappy) that the beauty perf reporter
 * compresses its upload with. It hands on to snappy-java: constructing it loads the native codec
 * (an Error when that cannot load), and compress gives the Snappy block of the string's UTF-8 bytes.
 */
package com.wellato.snappy;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Snappy {

    public Snappy() {
        // The first call into the codec loads its native library.
        org.xerial.snappy.Snappy.maxCompressedLength(0);
    }

    public static byte[] compress(String data) {
        try {
            return org.xerial.snappy.Snappy.compress(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
