package com.cydaria;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Helper class for creating FontType used in Canvas classes.<br>
 * It is the same with {@link Typeface#createFromAsset} (or {@link Typeface#createFromFile}
 * for absolute paths) except that this class caches every TypeFace once created.
 */
public class OrangeFilterTypefaces {
    /**
     * Entries are never evicted. Only get() holds the class lock; direct map access does not.
     */
    public static final HashMap<String, Typeface> TYPEFACE_CACHE = new HashMap<String, Typeface>();

    public synchronized static Typeface get(Context context, String resourceName) {
        // A failed load throws before put, so failures are not cached and are retried on the next
        // call.
        if (!TYPEFACE_CACHE.containsKey(resourceName)) {
            Typeface tf;
            if (resourceName.startsWith("/")) {
                tf = Typeface.createFromFile(resourceName);
            } else {
                tf = Typeface
                        .createFromAsset(context.getAssets(), resourceName);
            }
            TYPEFACE_CACHE.put(resourceName, tf);
        }
        return TYPEFACE_CACHE.get(resourceName);
    }
}
