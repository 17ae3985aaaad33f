// Stand-in for the camera/GL media framework's FP helper (com.yy.mediaframework, native and not
// available): the collection check the engine bridge calls.
package com.yy.mediaframework.utils;

import java.util.Collection;

public class FP {
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
