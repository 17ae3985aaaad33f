/*
 * Wraps a Brotli codec loaded by reflection. initialize finds the public no-argument constructors
 * of the compressor and decompressor classes through the context's class loader and stores them in
 * static fields. createCompressor and createDeCompressor build fresh instances from those fields,
 * and compress and decompress use them. initialize must succeed first, because the factory methods
 * throw while their constructor field is null. compress and decompress each push the whole array
 * in one call, take the result from toByteArray and then call finish. Load and instantiation
 * failures are logged rather than thrown.
 */
package org.chromium.net;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Brotli {
    public static final int DEFAULT_QUALITY = 11;
    public static final int DEFAULT_LGWIN = 22;
    public static final int DEFAULT_LGBLOCK = 0;
    public static final Mode DEFAULT_MODE = Mode.GENERIC;
    public static final String BROTLI_VERSION = "HEAD" + "-2016-03-20-commit_f453b1bf363be71a23be9d1eec8bf7975dbcfc4e";

    public static final String BrotliCompressorClassName = "org.chromium.brotli.BrotliCompressor";
    public static final String BrotliDeCompressorClassName = "org.chromium.brotli.BrotliDeCompressor";

    /**
     * Both fields stay null until initialize reaches them; if the decompressor class fails to
     * load, the compressor constructor set just before remains stored.
     */
    public static Constructor <? extends Compressor> mCmpressorCtor = null;
    public static Constructor <? extends DeCompressor> mDeCmpressorCtor = null;

    public static final String TAG = "Brotli";

    public Brotli() {

    }

    /**
     * 通过反射加载压缩和解压实现类
     * @param context who
     * @return create success
     */
    public static boolean initialize(Context context){
        // providerClassName is reassigned before the second lookup, so the catch blocks log
        // whichever class actually failed.
        String providerClassName = BrotliCompressorClassName;
        ClassLoader loader = context.getClassLoader();
        try {
            Class <? extends Compressor> BrotliCompressorClass =
                    loader.loadClass(providerClassName).asSubclass(Compressor.class);
            // getConstructor with no arguments needs a public no-argument constructor; without
            // one, NoSuchMethodException is logged and false is returned.
            mCmpressorCtor = BrotliCompressorClass.getConstructor();

            providerClassName = BrotliDeCompressorClassName;
            Class <? extends DeCompressor> BrotliDeCompressorClass =
                    loader.loadClass(providerClassName).asSubclass(DeCompressor.class);
            mDeCmpressorCtor = BrotliDeCompressorClass.getConstructor();
            return true;
        } catch (NoSuchMethodException e) {
            logReflectiveOperationException(providerClassName, true, e);
        } catch (ClassNotFoundException e) {
            logReflectiveOperationException(providerClassName, true, e);
        }
        return false;
    }

    /**
     * Every caller in this class passes true, so the error log with the stack trace is taken; the
     * debug branch logs only when the tag is loggable at DEBUG.
     */
    public static void logReflectiveOperationException(String providerClassName, boolean b, Exception e) {
        if (b) {
            Log.e(TAG, "Unable to load provider class: " + providerClassName, e);
        } else if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Tried to load " + providerClassName + " provider class but it wasn't "
                    + "included in the app classpath");
        }
    }

    public static Compressor createCompressor(){
        if (mCmpressorCtor == null){
            // Calling before initialize throws an unchecked exception instead of returning null.
            throw new RuntimeException("not init!");
        }
        try {
            return mCmpressorCtor.newInstance();
        } catch (InstantiationException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        } catch (InvocationTargetException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        } catch (IllegalAccessException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        }
        // Reached after a logged instantiation failure, so the caller receives null.
        return null;
    }

    public static DeCompressor createDeCompressor(){
        if (mDeCmpressorCtor == null){
            throw new RuntimeException("not init!");
        }
        try {
            return mDeCmpressorCtor.newInstance();
        } catch (InstantiationException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        } catch (InvocationTargetException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        } catch (IllegalAccessException e) {
            logReflectiveOperationException(BrotliCompressorClassName, true, e);
        }
        return null;
    }

    public static byte[] compress(byte[] data) {
        // Null or empty input gives null, not an empty array.
        if (data  == null || data.length == 0){
            return null;
        }
        Compressor compressor = Brotli.createCompressor();
        // The whole array goes in one call with finished set to true, and the output is read with
        // toByteArray before finish is called.
        compressor.compressData(data, 0/*off*/, data.length/*len*/, true/*finished*/);
        byte[] compData = compressor.toByteArray();
        // finish runs only after the result bytes have been taken from the compressor.
        compressor.finish();
        return compData;
    }

    /**
     * 不支持, 始终返回 false
     */
    public static boolean compressFile(String src, String dest) {
        // Ignores both paths and never reaches Compressor.compressFile.
        return false;
    }

    public static byte[] decompress(byte[] data){
        if (data  == null || data.length == 0){
            return null;
        }
        DeCompressor decompressor = Brotli.createDeCompressor();
        decompressor.decompressData(data, 0/*off*/, data.length/*len*/);
        byte[] decompData = decompressor.toByteArray();
        decompressor.finish();
        return decompData;
    }

    /**
     * 不支持, 始终返回 false
     */
    public static boolean decompressFile(String src, String dest) {
        return false;
    }

    public enum Mode {

        /**
         * Each constant stores an int code in mode: GENERIC 0, TEXT 1, FONT 2.
         */
        GENERIC(0),
        TEXT(1),
        FONT(2);
        public int mode;

        Mode(int i) {
            mode = i;
        }
    }

    public static abstract class Compressor {
        public abstract void compressData(byte[] data, int off, int len, boolean finished);
        public abstract boolean compressFile(String src, String dest);
        public abstract byte[] toByteArray();
        public abstract void finish();
    }

    public static abstract class DeCompressor {
        public abstract void decompressData(byte[] data, int off, int len);
        public abstract boolean decompressFile(String src, String dest);
        public abstract byte[] toByteArray();
        public abstract void finish();
    }
}
