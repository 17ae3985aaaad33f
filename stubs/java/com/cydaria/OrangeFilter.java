// Stand-in for the OrangeFilter effect engine (com.cydaria.OrangeFilter and its nested types), a
// native GPU renderer that can't be had here. It draws nothing: contexts and effects get handles,
// what is set on them is kept (effect parameters can be read back), an effect's filters and
// parameters are read from the effect file the code passes, processing a frame finds its light and
// blur from the frame's luma (no faces, gestures, objects or bodies) and renderFrame2 copies the
// input texture to the output. An effect that draws a sticker reports the sticker's size to its
// message listener.
//
// Effect file as this stand-in reads it (a *.ofeffect file, or the first *.ofeffect entry of a zip):
//   {"duration": 0, "filters": [{"type": "FrameStampFilter", "params": [
//       {"name": "Intensity", "type": 0, "val": 0.5, "min": 0, "max": 1},
//       {"name": "Text", "type": 3, "val": "hello"}]}]}
// Parameter types: 0 float (slider, with min and max), 1 int, 2 bool, 3 string, 4 colour ([r,g,b,a]).
// A sticker is a FrameStampFilter whose string parameter "Image" names its picture, a PNG beside the
// effect file; once the effect has a message listener it sends {"framestamp": {"width", "height",
// "locationMode"}}: the picture's size and the filter's int parameter "LocationMode" (0 without).
package com.cydaria;

import android.content.res.AssetManager;
import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrangeFilter {

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, OFP_Context> CONTEXTS = new ConcurrentHashMap<>();
    private static final Map<Long, OFP_Effect> EFFECTS = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> GLOBAL_CONFIG = new ConcurrentHashMap<>();
    private static volatile OFP_LogListener logListener;
    private static volatile int logLevel;

    private static final int PARAM_FLOAT = 0;
    private static final int PARAM_INT = 1;
    private static final int PARAM_BOOL = 2;
    private static final int PARAM_STRING = 3;
    private static final int PARAM_COLOR = 4;

    // ---- nested types ----

    public interface OFP_StepCallback {
        void onStep(OFP_Context ctx, int step, long value);
    }

    public interface OFPMessageListener {
        void onMessage(int filterIndex, int arg, String message);
    }

    public interface OFP_LogListener {
        void logCallBackFunc(String fmtMsg);

        void logCallBackFunc2(String log, int logLevel);
    }

    public interface OFPStatisticListener {
        void statisticCallBackFunc(long timestamp, String statistic);
    }

    public static class OFPBuilderParam {
        public boolean mFrameSync;
        public int mOFPDetectMode;
        public String mVenusModelPath;
    }

    public static class OFP_Context {
        public long nativePtr;
        final String modelPath;
        final Map<Integer, Object> config = new ConcurrentHashMap<>();
        volatile int requiredFrameData;
        volatile OFP_StepCallback stepCallback;
        volatile OFPStatisticListener statisticListener;

        OFP_Context(long nativePtr, String modelPath) {
            this.nativePtr = nativePtr;
            this.modelPath = modelPath;
        }

        public void setStepCallback(OFP_StepCallback callback) {
            stepCallback = callback;
        }
    }

    public static class OFP_Effect {
        public long nativePtr;
        final OFP_Context context;
        final File dir;
        final long duration;
        final List<Filter> filters;
        volatile OFPMessageListener messageListener;
        volatile String lastMessage;
        volatile boolean trackOn;
        volatile float[] cameraMat;
        volatile int restarts;

        OFP_Effect(long nativePtr, OFP_Context context, File dir, long duration, List<Filter> filters) {
            this.nativePtr = nativePtr;
            this.context = context;
            this.dir = dir;
            this.duration = duration;
            this.filters = filters;
        }
    }

    public static class OFP_EffectInfo {
        public int filterCount;
        public int[] filterList;
        public long duration;
    }

    /** Detail of a float parameter. */
    public static class OF_Paramf {
        public String name;
        public int type;
        public float val;
        public float defVal;
        public float minVal;
        public float maxVal;
    }

    public static class OFP_ParamColor {
        public String name;
        public float[] val;
        public float[] defVal;
    }

    public static class OF_Texture {
        public int width;
        public int height;
        public int format;
        public int target;
        public int textureId;
    }

    public static class OFP_ImageInfo {
        public byte[] data;
        public int width;
        public int height;
        public int bytesPerRow;
        public int format;
        public boolean mirrorResult;
        public float timestamp;
        public float[] transform;
        public int rotateType;
        public int rotateResultType;
    }

    public static class OFP_UserData {
        public long frameIndex;
    }

    public static class OFP_RenderFrameData {
        public ArrayList<OFP_Effect> effectArray = new ArrayList<>();
        public ArrayList<Integer> resultArray = new ArrayList<>();
        public OF_Texture inputTexture = new OF_Texture();
        public OF_Texture outputTexture = new OF_Texture();
        public long frameIndex;
    }

    public static class OFPSegmentMaskData {
        public byte[] data;
        public int width;
        public int height;
    }

    public static class OFP_FaceItem {
        public float[] box;
    }

    public static class OFP_FaceFrameDataArr {
        public int faceCount;
        public OFP_FaceItem[] faceItemArr = new OFP_FaceItem[0];
    }

    public static class OFP_GestureItem {
        public int type;
    }

    public static class OFP_GestureFrameDataArr {
        public int gestureCount;
        public OFP_GestureItem[] gestureItemArr = new OFP_GestureItem[0];
    }

    public static class OFPObjectItem {
        public int type;
        public float x;
        public float y;
        public float width;
        public float height;
    }

    public static class OFPObjectDetectionFrameDataArr {
        public int objectCount;
        public OFPObjectItem[] objecItemArr = new OFPObjectItem[0];
    }

    public static class OFP_LightClassifier {
        public int type;
    }

    public static class OFP_OrientationData {
        public float score;
    }

    public static class OFP_ResultData {
        public int ret;
    }

    /** What a processed frame found. This stand-in finds only light and blur, so every list stays empty. */
    public static class OFP_FrameData {
        public OFP_FaceFrameDataArr faceFrameDataArr = new OFP_FaceFrameDataArr();
        public OFP_GestureFrameDataArr gestureFrameDataArr = new OFP_GestureFrameDataArr();
        public OFPObjectDetectionFrameDataArr objectDetectDataArr = new OFPObjectDetectionFrameDataArr();
        public OFP_LightClassifier lightClassifier;
        public OFP_OrientationData orientationDataArr;
        public OFP_ResultData blurDataArr;
        public OFP_ResultData cornerDataArr;
        public OFPSegmentMaskData segmentMaskData;
        public OFP_BodyFrameDataArr bodyDataArr = new OFP_BodyFrameDataArr();
    }

    /** Body recognition results of a frame: one status code per check. */
    public static class OFP_BodyFrameDataArr {
        public int[] rets = new int[0];
    }

    /** Result of a keying request: the key colour (r, g, b, a) and how sure the pick is. */
    public static class KeyData {
        public int r;
        public int g;
        public int b;
        public int a;
        public float score;

        @Override
        public String toString() {
            return "KeyData(r=" + r + ", g=" + g + ", b=" + b + ", a=" + a + ", score=" + score + ")";
        }
    }

    static class Param {
        final String name;
        final int type;
        final float min;
        final float max;
        final Object defVal;
        Object val;

        Param(String name, int type, Object val, float min, float max) {
            this.name = name;
            this.type = type;
            this.val = val;
            this.defVal = val;
            this.min = min;
            this.max = max;
        }
    }

    static class Filter {
        final String type;
        final LinkedHashMap<String, Param> params = new LinkedHashMap<>();

        Filter(String type) {
            this.type = type;
        }
    }

    // ---- global settings and log ----

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogCallback(OFP_LogListener listener) {
        logListener = listener;
    }

    public static void setGlobalConfigInt(int key, int value) {
        GLOBAL_CONFIG.put(key, value);
    }

    private static void log(String msg) {
        OFP_LogListener listener = logListener;
        if (listener != null && logLevel > 0) {
            listener.logCallBackFunc2("[OrangeFilter stand-in] " + msg, 4);
        }
    }

    // ---- contexts ----

    public static OFP_Context createContext2(String modelPath, OFPBuilderParam param) {
        OFP_Context ctx = new OFP_Context(HANDLES.getAndIncrement(), modelPath);
        CONTEXTS.put(ctx.nativePtr, ctx);
        log("createContext2: " + ctx.nativePtr + ", model=" + modelPath);
        return ctx;
    }

    public static void release(OFP_Context ctx) {
        if (ctx == null || CONTEXTS.remove(ctx.nativePtr) == null) {
            return;
        }
        for (OFP_Effect effect : new ArrayList<>(EFFECTS.values())) {
            if (effect.context == ctx) {
                EFFECTS.remove(effect.nativePtr);
            }
        }
        log("release context: " + ctx.nativePtr);
    }

    public static void release(OFP_Effect effect) {
        if (effect != null) {
            EFFECTS.remove(effect.nativePtr);
        }
    }

    public static void setConfigBool(OFP_Context ctx, int key, boolean value) {
        if (ctx != null) ctx.config.put(key, value);
    }

    public static void setConfigInt(OFP_Context ctx, int key, int value) {
        if (ctx != null) ctx.config.put(key, value);
    }

    public static void setConfigFloat(OFP_Context ctx, int key, float value) {
        if (ctx != null) ctx.config.put(key, value);
    }

    public static void setCustomRequiredFrameData(OFP_Context ctx, int type) {
        if (ctx != null) ctx.requiredFrameData = type;
    }

    public static void setStatisticCallback(long ctxPtr, OFPStatisticListener listener) {
        OFP_Context ctx = CONTEXTS.get(ctxPtr);
        if (ctx != null) ctx.statisticListener = listener;
    }

    // ---- effects ----

    /** Reads the effect at dir/name (name null: dir is the effect file or a zip holding one). */
    public static OFP_Effect createEffect(OFP_Context ctx, String dir, String name) {
        if (ctx == null || !CONTEXTS.containsKey(ctx.nativePtr) || dir == null) {
            return null;
        }
        File file = name == null ? new File(dir) : new File(dir, name);
        try {
            JSONObject json = new JSONObject(readEffectText(file));
            List<Filter> filters = new ArrayList<>();
            JSONArray filterArray = json.optJSONArray("filters");
            for (int i = 0; filterArray != null && i < filterArray.length(); i++) {
                JSONObject f = filterArray.getJSONObject(i);
                Filter filter = new Filter(f.optString("type", ""));
                JSONArray params = f.optJSONArray("params");
                for (int j = 0; params != null && j < params.length(); j++) {
                    JSONObject p = params.getJSONObject(j);
                    int type = p.optInt("type", PARAM_FLOAT);
                    filter.params.put(p.getString("name"), new Param(p.getString("name"), type,
                            readValue(type, p.opt("val")), (float) p.optDouble("min", 0), (float) p.optDouble("max", 1)));
                }
                filters.add(filter);
            }
            OFP_Effect effect = new OFP_Effect(HANDLES.getAndIncrement(), ctx, file.getParentFile(), json.optLong("duration", 0), filters);
            EFFECTS.put(effect.nativePtr, effect);
            log("createEffect: " + file + " -> " + effect.nativePtr + ", filters=" + filters.size());
            return effect;
        } catch (Exception e) {
            log("createEffect: can't read " + file + ": " + e);
            return null;
        }
    }

    private static String readEffectText(File file) throws Exception {
        if (file.getName().endsWith(".zip")) {
            try (ZipFile zip = new ZipFile(file)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    if (!entry.isDirectory() && entry.getName().endsWith(".ofeffect")) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            return new String(readAll(in), StandardCharsets.UTF_8);
                        }
                    }
                }
            }
            throw new IllegalArgumentException("no .ofeffect entry");
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static Object readValue(int type, Object raw) {
        switch (type) {
            case PARAM_FLOAT:
                return raw instanceof Number ? ((Number) raw).floatValue() : 0f;
            case PARAM_INT:
                return raw instanceof Number ? ((Number) raw).intValue() : 0;
            case PARAM_BOOL:
                return Boolean.TRUE.equals(raw);
            case PARAM_COLOR:
                float[] color = new float[4];
                if (raw instanceof JSONArray) {
                    for (int i = 0; i < 4 && i < ((JSONArray) raw).length(); i++) {
                        color[i] = (float) ((JSONArray) raw).optDouble(i, 0);
                    }
                }
                return color;
            default:
                return raw == null || raw == JSONObject.NULL ? "" : raw.toString();
        }
    }

    private static boolean alive(OFP_Effect effect) {
        return effect != null && EFFECTS.containsKey(effect.nativePtr);
    }

    private static Filter filter(OFP_Effect effect, int filterIndex) {
        if (!alive(effect) || filterIndex < 0 || filterIndex >= effect.filters.size()) {
            return null;
        }
        return effect.filters.get(filterIndex);
    }

    private static Param param(OFP_Effect effect, int filterIndex, String name, int type) {
        Filter filter = filter(effect, filterIndex);
        Param param = filter == null ? null : filter.params.get(name);
        return param != null && (type < 0 || param.type == type) ? param : null;
    }

    public static int getEffectInfo(OFP_Context ctx, OFP_Effect effect, OFP_EffectInfo info) {
        if (!alive(effect) || info == null) {
            return -1;
        }
        info.filterCount = effect.filters.size();
        info.filterList = new int[info.filterCount];
        for (int i = 0; i < info.filterCount; i++) {
            info.filterList[i] = i;
        }
        info.duration = effect.duration;
        return 0;
    }

    public static String getFilterSubType(OFP_Effect effect, int filterIndex) {
        Filter filter = filter(effect, filterIndex);
        return filter == null ? null : filter.type;
    }

    public static int getFilterParamCount(OFP_Effect effect, int filterIndex) {
        Filter filter = filter(effect, filterIndex);
        return filter == null ? 0 : filter.params.size();
    }

    public static String getFilterParamName(OFP_Effect effect, int filterIndex, int paramIndex) {
        Filter filter = filter(effect, filterIndex);
        if (filter == null || paramIndex < 0 || paramIndex >= filter.params.size()) {
            return null;
        }
        return new ArrayList<>(filter.params.keySet()).get(paramIndex);
    }

    /** The detail of a float parameter, with its current value; null for any other parameter. */
    public static OF_Paramf getFilterParamfDetail(OFP_Effect effect, int filterIndex, String name) {
        Param param = param(effect, filterIndex, name, PARAM_FLOAT);
        if (param == null) {
            return null;
        }
        OF_Paramf detail = new OF_Paramf();
        detail.name = param.name;
        detail.type = 0;
        detail.val = (Float) param.val;
        detail.defVal = (Float) param.defVal;
        detail.minVal = param.min;
        detail.maxVal = param.max;
        return detail;
    }

    public static int getFilterParamType(OFP_Effect effect, int filterIndex, String name) {
        Param param = param(effect, filterIndex, name, -1);
        return param == null ? -1 : param.type;
    }

    private static int set(OFP_Effect effect, int filterIndex, String name, int type, Object value) {
        Param param = param(effect, filterIndex, name, type);
        if (param == null || value == null) {
            return -1;
        }
        param.val = value;
        return 0;
    }

    public static int setFilterParamf(OFP_Effect effect, int filterIndex, String name, float value) {
        return set(effect, filterIndex, name, PARAM_FLOAT, value);
    }

    public static int setFilterParami(OFP_Effect effect, int filterIndex, String name, int value) {
        return set(effect, filterIndex, name, PARAM_INT, value);
    }

    public static int setFilterParamb(OFP_Effect effect, int filterIndex, String name, boolean value) {
        return set(effect, filterIndex, name, PARAM_BOOL, value);
    }

    public static int setFilterParamString(OFP_Effect effect, int filterIndex, String name, String value) {
        return set(effect, filterIndex, name, PARAM_STRING, value);
    }

    public static int setFilterParamColor(OFP_Effect effect, int filterIndex, String name, OFP_ParamColor value) {
        return set(effect, filterIndex, name, PARAM_COLOR, value == null || value.val == null ? null : value.val.clone());
    }

    public static int restartEffectAnimation(OFP_Context ctx, OFP_Effect effect) {
        if (!alive(effect)) return -1;
        effect.restarts++;
        return 0;
    }

    public static int sendMessage(OFP_Context ctx, OFP_Effect effect, String message) {
        if (!alive(effect)) return -1;
        effect.lastMessage = message;
        return 0;
    }

    public static int sendCompatParameter(OFP_Context ctx, OFP_Effect effect, String message) {
        return sendMessage(ctx, effect, message);
    }

    public static void setReceiveMessageCallback(long ctxPtr, long effectPtr, OFPMessageListener listener) {
        OFP_Effect effect = EFFECTS.get(effectPtr);
        if (effect != null) effect.messageListener = listener;
        if (effect != null && listener != null) sendStickerSize(effect, listener);
    }

    /** The framestamp message of the effect's first sticker (see the top): its picture's size. */
    private static void sendStickerSize(OFP_Effect effect, OFPMessageListener listener) {
        for (int i = 0; i < effect.filters.size(); i++) {
            Filter filter = effect.filters.get(i);
            Param image = filter.params.get("Image");
            if (!"FrameStampFilter".equals(filter.type) || image == null) {
                continue;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(new File(effect.dir, (String) image.val)))) {
                in.skipBytes(16); // the PNG signature, then the IHDR chunk's length and type
                Param mode = filter.params.get("LocationMode");
                JSONObject size = new JSONObject().put("width", in.readInt()).put("height", in.readInt())
                        .put("locationMode", mode == null ? 0 : mode.val);
                listener.onMessage(i, 0, new JSONObject().put("framestamp", size).toString());
            } catch (Exception e) {
                log("sendStickerSize: can't read " + image.val + ": " + e);
            }
            return;
        }
    }

    public static int updateCameraMat(OFP_Context ctx, OFP_Effect effect, float[] cameraMat) {
        if (!alive(effect) || cameraMat == null) return -1;
        effect.cameraMat = cameraMat.clone();
        return 0;
    }

    public static int updateTrackOn(OFP_Context ctx, OFP_Effect effect, boolean trackOn) {
        if (!alive(effect)) return -1;
        effect.trackOn = trackOn;
        return 0;
    }

    // ---- frames ----

    /**
     * Hands the frame back untouched. It finds no faces, gestures or objects; the light class and
     * the blur result come from the mean and spread of the frame's luma: severely abnormal below 16
     * or above 240, dark below 64, bright above 192, else normal; blurred when flat (spread below
     * 8), else over- or under-exposed as the light is bright or dark, or clear.
     */
    public static int processImage2(OFP_Context ctx, OFP_ImageInfo image, OFP_UserData userData,
                                    ArrayList<OFP_Effect> effects, OFP_FrameData frameData) {
        if (ctx == null || !CONTEXTS.containsKey(ctx.nativePtr) || image == null || image.data == null) {
            return -1;
        }
        if (frameData != null) {
            frameData.faceFrameDataArr.faceCount = 0;
            frameData.gestureFrameDataArr.gestureCount = 0;
            frameData.objectDetectDataArr.objectCount = 0;
            long sum = 0;
            long squares = 0;
            for (int y = 0; y < image.height; y++) {
                for (int x = 0; x < image.width; x++) {
                    int luma = image.data[y * image.bytesPerRow + x] & 0xff;
                    sum += luma;
                    squares += luma * luma;
                }
            }
            double n = (double) image.width * image.height;
            double mean = sum / n;
            double spread = Math.sqrt(Math.max(0, squares / n - mean * mean));
            boolean dark = mean < 64;
            boolean bright = mean > 192;
            // Light: 1 severely dark or bright, 3 slightly dark, 2 slightly bright, 0 normal.
            frameData.lightClassifier = new OFP_LightClassifier();
            frameData.lightClassifier.type = mean < 16 || mean > 240 ? 1 : dark ? 3 : bright ? 2 : 0;
            // Blur: 4 blurred, 1 over-exposed, 2 under-exposed, 0 clear.
            frameData.blurDataArr = new OFP_ResultData();
            frameData.blurDataArr.ret = spread < 8 ? 4 : bright ? 1 : dark ? 2 : 0;
        }
        return 0;
    }

    /** Draws no effect: the input texture is copied to the output and every effect reports 0. */
    public static int renderFrame2(OFP_Context ctx, OFP_RenderFrameData data) {
        if (ctx == null || !CONTEXTS.containsKey(ctx.nativePtr) || data == null) {
            return -1;
        }
        data.resultArray.clear();
        for (OFP_Effect effect : data.effectArray) {
            data.resultArray.add(alive(effect) ? 0 : -1);
        }
        return copyTexture(ctx, data.inputTexture, data.outputTexture);
    }

    public static int copyTexture(OFP_Context ctx, OF_Texture in, OF_Texture out) {
        if (ctx == null || in == null || out == null) {
            return -1;
        }
        int[] old = new int[1];
        int[] fbo = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, old, 0);
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, in.target, in.textureId, 0);
        GLES20.glBindTexture(out.target, out.textureId);
        GLES20.glCopyTexSubImage2D(out.target, 0, 0, 0, 0, 0, Math.min(in.width, out.width), Math.min(in.height, out.height));
        GLES20.glBindTexture(out.target, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, old[0]);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        return 0;
    }

    /** Rotates an NV21 frame clockwise by rotateType quarter turns, mirrored left-right if asked. */
    public static byte[] rotateNV21Bytes(byte[] src, int width, int height, int rotateType, boolean mirror) {
        if (src == null || width <= 0 || height <= 0 || src.length < width * height * 3 / 2) {
            return null;
        }
        int turns = ((rotateType % 4) + 4) % 4;
        int outW = turns % 2 == 1 ? height : width;
        int outH = turns % 2 == 1 ? width : height;
        byte[] dst = new byte[width * height * 3 / 2];
        int[] xy = new int[2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                target(x, y, width, height, turns, mirror, outW, xy);
                dst[xy[1] * outW + xy[0]] = src[y * width + x];
            }
        }
        int frame = width * height;
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                target(x, y, width / 2, height / 2, turns, mirror, outW / 2, xy);
                int from = frame + y * width + x * 2;
                int to = frame + xy[1] * outW + xy[0] * 2;
                dst[to] = src[from];
                dst[to + 1] = src[from + 1];
            }
        }
        return dst;
    }

    private static void target(int x, int y, int w, int h, int turns, boolean mirror, int outW, int[] xy) {
        int tx;
        int ty;
        switch (turns) {
            case 1: tx = h - 1 - y; ty = x; break;
            case 2: tx = w - 1 - x; ty = h - 1 - y; break;
            case 3: tx = y; ty = w - 1 - x; break;
            default: tx = x; ty = y; break;
        }
        xy[0] = mirror ? outW - 1 - tx : tx;
        xy[1] = ty;
    }

    /** Key colour of an NV21 frame: the mean colour of the whole frame. */
    public static int autoKeying(long ctxPtr, int width, int height, int format, byte[] data, int stride,
                                 long frameIndex, KeyData out) {
        return key(width, height, data, stride, 0, 0, width, height, out);
    }

    /** Key colour of an NV21 frame: the colour at the picked point. */
    public static int manualKeying(long ctxPtr, int width, int height, int format, byte[] data, int stride,
                                   int x, int y, KeyData out) {
        return key(width, height, data, stride, x, y, 1, 1, out);
    }

    private static int key(int width, int height, byte[] data, int stride, int x0, int y0, int w, int h, KeyData out) {
        if (data == null || out == null || x0 < 0 || y0 < 0 || x0 + w > width || y0 + h > height
                || data.length < stride * height * 3 / 2) {
            return -1;
        }
        long r = 0, g = 0, b = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                int luma = data[y * stride + x] & 0xff;
                int uv = stride * height + (y / 2) * stride + (x / 2) * 2;
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                r += clamp(luma + 1.402f * v);
                g += clamp(luma - 0.344f * u - 0.714f * v);
                b += clamp(luma + 1.772f * u);
            }
        }
        int n = w * h;
        out.r = (int) (r / n);
        out.g = (int) (g / n);
        out.b = (int) (b / n);
        out.a = 255;
        out.score = 1f;
        return 0;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    // ---- assets ----

    /** Copies the asset folder assetDir, with its sub-folders, into outDir. */
    public static boolean extractAssetsDir(AssetManager assets, String assetDir, String outDir) {
        try {
            String[] names = assets.list(assetDir);
            new File(outDir).mkdirs();
            if (names == null) {
                return false;
            }
            for (String name : names) {
                String from = assetDir.isEmpty() ? name : assetDir + "/" + name;
                String[] children = assets.list(from);
                if (children != null && children.length > 0) {
                    extractAssetsDir(assets, from, outDir + "/" + name);
                } else {
                    try (InputStream in = assets.open(from); OutputStream o = new FileOutputStream(new File(outDir, name))) {
                        o.write(readAll(in));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            log("extractAssetsDir: " + assetDir + " -> " + outDir + " failed: " + e);
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
