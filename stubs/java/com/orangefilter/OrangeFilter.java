// Stand-in for the older OrangeFilter effect renderer API (com.orangefilter, native, can't be had)
// that the live room's beauty filter uses. Contexts, filters and effects get handles; parameters
// set are kept and read back; an effect is made from its effect file when the file exists, with
// one filter of its own; the log callback is kept. It renders nothing: applying a filter or an
// effect leaves the textures as they are.
package com.orangefilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class OrangeFilter {
    private OrangeFilter() {
    }

    public interface OF_LogListener {
        void logCallBackFunc(String msg);

        void logCallBackFunc2(String msg, int level);
    }

    /** A float parameter and its range. */
    public static class OF_Paramf {
        public float minVal;
        public float maxVal = 1f;
        public float val;
    }

    /** The filters an effect is made of. */
    public static class OF_EffectInfo {
        public int[] filterList = new int[8];
        public int filterCount;
        public int paramfCount;
    }

    public static class OF_FrameData {
    }

    public static class OF_Texture {
        public int textureID;
        public int format;
        public int width;
        public int height;
        public int target;
    }

    private static final class Context {
        final Map<Integer, String> filters = new HashMap<>();
        final Map<Integer, Integer> effects = new HashMap<>();
        final Map<Integer, Float> params = new HashMap<>();
        final Map<Integer, String> lookupTables = new HashMap<>();
        final Map<Integer, Integer> intConfig = new HashMap<>();
        final Map<Integer, Boolean> boolConfig = new HashMap<>();
    }

    private static final Map<Integer, Context> CONTEXTS = new HashMap<>();
    private static int nextHandle = 1;
    private static OF_LogListener logListener;

    private static synchronized int handle() {
        return nextHandle++;
    }

    private static synchronized Context context(int ctx) {
        return CONTEXTS.get(ctx);
    }

    public static synchronized int setLogCallback(OF_LogListener listener) {
        logListener = listener;
        return 0;
    }

    private static void log(String msg) {
        OF_LogListener listener = logListener;
        if (listener != null) {
            listener.logCallBackFunc(msg);
        }
    }

    public static synchronized int createContext() {
        int ctx = handle();
        CONTEXTS.put(ctx, new Context());
        return ctx;
    }

    public static synchronized void destroyContext(int ctx) {
        CONTEXTS.remove(ctx);
    }

    public static void setConfigBool(int ctx, int key, boolean value) {
        Context c = context(ctx);
        if (c != null) {
            c.boolConfig.put(key, value);
        }
    }

    public static void setConfigInt(int ctx, int key, int value) {
        Context c = context(ctx);
        if (c != null) {
            c.intConfig.put(key, value);
        }
    }

    /** A filter of the named type; 0 without a context. */
    public static int createFilter(int ctx, String type) {
        Context c = context(ctx);
        if (c == null) {
            return 0;
        }
        int filter = handle();
        c.filters.put(filter, type);
        return filter;
    }

    public static void destroyFilter(int ctx, int filter) {
        Context c = context(ctx);
        if (c != null) {
            c.filters.remove(filter);
            c.params.remove(filter);
            c.lookupTables.remove(filter);
        }
    }

    /** An effect from its file, with one filter of its own; 0 when the file is missing. */
    public static int createEffectFromFile(int ctx, String path, String dir) {
        Context c = context(ctx);
        if (c == null || path == null || !new File(path).isFile()) {
            log("effect file not found: " + path);
            return 0;
        }
        int effect = handle();
        c.effects.put(effect, createFilter(ctx, "EffectFilter"));
        return effect;
    }

    public static int updateEffectFromFile(int ctx, int effect, String path, String dir) {
        Context c = context(ctx);
        if (c == null || !c.effects.containsKey(effect) || path == null || !new File(path).isFile()) {
            return -1;
        }
        return 0;
    }

    public static void destroyEffect(int ctx, int effect) {
        Context c = context(ctx);
        if (c != null) {
            Integer filter = c.effects.remove(effect);
            if (filter != null) {
                destroyFilter(ctx, filter);
            }
        }
    }

    public static int getEffectInfo(int ctx, int effect, OF_EffectInfo info) {
        Context c = context(ctx);
        Integer filter = c == null ? null : c.effects.get(effect);
        if (filter == null || info == null) {
            return -1;
        }
        info.filterList[0] = filter;
        info.filterCount = 1;
        info.paramfCount = 1;
        return 0;
    }

    /** The first float parameter of a filter: range 0..1 and its value (0 until set). */
    public static int getFilterParamfData(int ctx, int filter, int index, OF_Paramf param) {
        Context c = context(ctx);
        if (c == null || !c.filters.containsKey(filter) || param == null) {
            return -1;
        }
        Float value = c.params.get(filter);
        param.minVal = 0f;
        param.maxVal = 1f;
        param.val = value == null ? 0f : value;
        return 0;
    }

    public static int setFilterParamf(int ctx, int filter, int index, float value) {
        Context c = context(ctx);
        if (c == null || !c.filters.containsKey(filter)) {
            return -1;
        }
        c.params.put(filter, value);
        return 0;
    }

    public static int setLookupTable(int ctx, int filter, String path) {
        Context c = context(ctx);
        if (c == null || !c.filters.containsKey(filter)) {
            return -1;
        }
        c.lookupTables.put(filter, path);
        return 0;
    }

    public static int prepareFrameData(int ctx, int width, int height, OF_FrameData frameData) {
        return context(ctx) == null ? -1 : 0;
    }

    public static int applyFrame(int ctx, int filter, OF_Texture[] inputs, OF_Texture[] outputs) {
        Context c = context(ctx);
        return c != null && c.filters.containsKey(filter) ? 0 : -1;
    }

    public static int applyFilter(int ctx, int filter, int inTexture, int inTarget, int outTexture, int outTarget,
                                  int x, int y, int width, int height, OF_FrameData frameData) {
        Context c = context(ctx);
        return c != null && c.filters.containsKey(filter) ? 0 : -1;
    }
}
