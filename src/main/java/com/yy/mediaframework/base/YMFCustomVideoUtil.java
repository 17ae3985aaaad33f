/*
 * Turns a string key/value configuration into encoder settings and applies them to a
 * VideoPublisheParam before publishing. setCustomVideoConfig parses the map into this singleton's
 * fields, using a built-in default for each missing key, and rebuilds the two weak-network tier
 * lists. getEncodedVideoConfig later reads those fields to pick the encoder type and parameters.
 * It then calls calcCameraCaptureRes, calcLowStreamParams and calcWeakNetConfigs to fill in the
 * capture resolution, the low-stream config and a ladder of weak-network configs. Both of these
 * methods are synchronized on the instance, so a config update cannot interleave with filling a
 * param.
 */
package com.yy.mediaframework.base;

import com.yy.mediaframework.Constant;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reached through getmInstance; its public fields are written by setCustomVideoConfig and read by
 * the calc methods.
 */
public class YMFCustomVideoUtil {

    public final static String TAG = "YMFCustomVideoUtil";
    /**
     * Holds the map last passed to setCustomVideoConfig, which is read only while that call parses
     * it.
     */
    public HashMap<String, String> mArgoConfig;
    //保存弱网相关纬度的信息
    public static class NetWorkCfg {
        /**
         * Compared with the encode width*height, and used to derive a tier's resolution at the
         * encode aspect ratio.
         */
        public long pixels = 0; //宽*高，纬度值
        public int fps = 0; //降级后的小流帧率
        public int bitrate = 0; //降级后的小流码率
    };
    //弱网相关配置信息：
    public List<YMFLowStreamEncoderConfig> mLowStreamConfigs = new ArrayList<>(); //小流配置，未使用
    /**
     * Walked in order, and cut at the first entry that is not below the encode size and bitrate,
     * so only a leading run of smaller entries is used.
     */
    public List<NetWorkCfg> mInitQualityConfigs = new ArrayList<>(); //质量优先的静态弱网配置
    public List<NetWorkCfg> mInitSmoothlyConfigs = new ArrayList<>(); //播放流畅度优先的静态弱网配置

    public String mSoftEncodeParams; //X264的默认编码参数
    public String mHardEncodeParams; //硬编的默认编码参数
    public int mEncodeId = 200; // 220: H265硬编; 200: H264硬编; 其他: X264软编
    /**
     * Together with mLowStreamInitHeight this is also a threshold: low-stream and weak-net configs
     * are built only when both encode sides exceed them.
     */
    public int mLowStreamInitWidth; //小流编码默认宽
    public int mLowStreamInitHeight; //小流编码默认高
    public int mLowStreamInitFps; //小流编码默认帧率
    /**
     * Also the starting bitrate of the first weak-net tier, and the value calcWeakNetConfigs
     * compares against to choose X264 for that tier.
     */
    public int mLowStreamInitBitrate; //小流编码默认码率
    //弱网相关的配置：
    public String mWeakNetSoftEncodeParams; //弱网软件编码参数
    public String mWeakNetHardEncodeParams; //弱网硬件编码参数
    /**
     * Copied into param.weakNetConfigsIntervalSecs whenever weak-net configs are built.
     */
    public int mWeakNetConfigsIntervalSecs; //动态配置弱网间隔时间
    //弱网相关的配置：end

    public static byte[] SYNC_FLAG =new byte[1];
    /**
     * volatile so that the unsynchronized first check in getmInstance never sees a partly
     * constructed instance.
     */
    public static volatile YMFCustomVideoUtil mInstance = null;

    /**
     * Double-checked locking: the lock on SYNC_FLAG is taken only while the instance is still
     * null, and the second check stops two racing threads from each creating one.
     */
    public static YMFCustomVideoUtil getmInstance() {
        if( null == mInstance ) {
            synchronized (SYNC_FLAG) {
                if(null == mInstance)
                mInstance = new YMFCustomVideoUtil();
            }
        }
        return mInstance;
    }

    /**
     * Every key is optional. A null map throws at the first get, and a non-numeric value throws at
     * its key; either is caught and logged, leaving fields assigned before the failure updated and
     * the rest at their earlier values.
     */
    public synchronized void setCustomVideoConfig(HashMap<String, String> config) {
        try {
            mArgoConfig = config;
            YMFLog.info(this,TAG," " + (mArgoConfig == null ? " null" : mArgoConfig.toString()));
            // Defaults are a 256x256 low stream at 5 fps and bitrate 80.
            mLowStreamInitWidth = Integer.parseInt(mArgoConfig.get("lowStreamInitWidth") != null ? mArgoConfig.get("lowStreamInitWidth") : "256");
            mLowStreamInitHeight = Integer.parseInt(mArgoConfig.get("lowStreamInitHeight") != null ? mArgoConfig.get("lowStreamInitHeight") : "256");
            mLowStreamInitFps = Integer.parseInt(mArgoConfig.get("lowStreamInitFps") != null ? mArgoConfig.get("lowStreamInitFps") : "5");
            mLowStreamInitBitrate = Integer.parseInt(mArgoConfig.get("lowStreamInitBitrate") != null ? mArgoConfig.get("lowStreamInitBitrate") : "80");
            mSoftEncodeParams = mArgoConfig.get("softParam") != null ? mArgoConfig.get("softParam") : "";
            mHardEncodeParams = mArgoConfig.get("hardParam") != null ? mArgoConfig.get("hardParam") : "";
            mEncodeId = Integer.parseInt(mArgoConfig.get("encodeId") != null ? mArgoConfig.get("encodeId") : "200");
            mWeakNetSoftEncodeParams = mArgoConfig.get("weakNetSoftParam") != null ?
                    mArgoConfig.get("weakNetSoftParam") : "";
            mWeakNetHardEncodeParams = mArgoConfig.get("weakNetHardParam") != null ?
                    mArgoConfig.get("weakNetHardParam") : "";
            mWeakNetConfigsIntervalSecs = Integer.parseInt(mArgoConfig.get("weakNetConfigsIntervalSecs") != null ?
                    mArgoConfig.get("weakNetConfigsIntervalSecs") : "5");
            // Entries are "pixels x fps @ bitrate" joined by commas, e.g. "103680x5@100000" gives
            // pixels 103680, fps 5, bitrate 100000.
            String weakNetQuality = mArgoConfig.get("weakNetQuality") != null ?
                    mArgoConfig.get("weakNetQuality") :
                    "103680x5@100000,235520x5@200000,522240x5@300000,921600x5@400000";
            String[] qualityConfigs = weakNetQuality.split(",");

            // The list is cleared only when the split yields entries. An entry that does not split
            // into exactly three parts is logged and skipped, while the other entries are still
            // added.
            if (qualityConfigs.length > 0) {
                mInitQualityConfigs.clear();
                for (String config0 : qualityConfigs) {
                    // The character class splits on 'x', '|' or '@', so "235520x5@200000" becomes
                    // three parts.
                    String[] params = config0.split("[x|@]");
                    if (params.length == 3) {
                        NetWorkCfg networkCfg = new NetWorkCfg();
                        networkCfg.pixels = Long.parseLong(params[0]);
                        networkCfg.fps = Integer.parseInt(params[1]);
                        networkCfg.bitrate = Integer.parseInt(params[2]);

                        mInitQualityConfigs.add(networkCfg);
                    } else {
                        YMFLog.error(this, TAG, " weakNetQuality error " + weakNetQuality + " in " + config0);
                    }
                }
            }
            // Same format and parsing as weakNetQuality; the default tiers keep 10 fps and use
            // higher bitrates.
            String weakNetSmoothly = mArgoConfig.get("weakNetSmoothly") != null ?
                    mArgoConfig.get("weakNetSmoothly") :
                    "103680x10@100000,235520x10@400000,522240x10@800000,921600x10@1200000";
            String[] smoothlyConfigs = weakNetSmoothly.split(",");

            if (smoothlyConfigs.length > 0) {
                mInitSmoothlyConfigs.clear();
                for (String config1 : smoothlyConfigs) {
                    String[] params = config1.split("[x|@]");
                    if (params.length == 3) {
                        NetWorkCfg networkCfg = new NetWorkCfg();
                        networkCfg.pixels = Long.parseLong(params[0]);
                        networkCfg.fps = Integer.parseInt(params[1]);
                        networkCfg.bitrate = Integer.parseInt(params[2]);

                        mInitSmoothlyConfigs.add(networkCfg);
                    } else {
                        YMFLog.error(this, TAG, " weakNetSmoothly error " + weakNetSmoothly + " in " + config1);
                    }
                }
            }
        } catch (Exception e) {
            YMFLog.error(this,TAG," setCustomVideoConfig " + mArgoConfig +  " error " + e.toString());
        }
    }

    /**
     * A param whose capture or degradation strategy is still -1 is returned untouched.
     */
    public synchronized void getEncodedVideoConfig(VideoPublisheParam param) {
        if( null == param || param.mCameraCaptureStrategy == -1 || param.mDegradationStrategy == -1) {
            return;
        }
        try {
            //设置推流编码器的类型和编码参数
            param.encodeType = mEncodeId == 220 ? VideoEncoderType.HARD_ENCODER_H265 :
                    ( mEncodeId == 200 ? VideoEncoderType.HARD_ENCODER_H264 : VideoEncoderType.SOFT_ENCODER_X264);
            // Ids 220 and 200 take the hard-encoder parameters; any other id takes the X264
            // parameters.
            param.encoderParam = (mEncodeId == 220 || mEncodeId == 200) ? mHardEncodeParams : mSoftEncodeParams;
            //设置摄像头采集的分辨率
            calcCameraCaptureRes(param);
            //设置小流和弱网参数
            if ( param.encodeResolutionHeight > mLowStreamInitHeight &&
                    param.encodeResolutionWidth > mLowStreamInitWidth ) {
                //设置小流相关参数
                calcLowStreamParams(param);
                //设置弱网相关参数
                calcWeakNetConfigs(param);
            } else {
               // With a 256x256 low-stream default, an encode of 256x480 or smaller on either side
               // gets no low stream and no weak-net ladder.
               param.weakNetConfigs = null;
               param.bEnableLocalDualStreamMode = false;
               param.lowStreamConfigs = null;
            }
            //小分辨率下H264硬编降为软编码
            if( ( param.encodeResolutionWidth <= 160 || param.encodeResolutionHeight <= 160 )
                    && param.encodeType == VideoEncoderType.HARD_ENCODER_H264 ) {
                // E.g. a 160x120 encode with hard H264 switches to X264 with empty parameters;
                // hard H265 is left unchanged.
                param.encodeType = VideoEncoderType.SOFT_ENCODER_X264;
                param.encoderParam = "";
            }
        } catch (Exception e) {
           // Any exception thrown after the early return falls back to 720x1280 capture at the
           // encode frame rate, with the low stream and weak net disabled.
           param.captureResolutionWidth = 720;
           param.captureResolutionHeight = 1280;
           param.captureFrameRate = param.encodeFrameRate;
           param.weakNetConfigs = null;
           param.lowStreamConfigs = null;
           param.bEnableLocalDualStreamMode = false;
            YMFLog.error(this,TAG," getEncodedVideoConfig " + e.toString());
        }
    }

    /**
     * Performance mode captures exactly the encode size and rate; the other modes capture at 30
     * fps at a fixed portrait size, swapped for orientations 1 and 3.
     */
    private void calcCameraCaptureRes(VideoPublisheParam param) {
        //默认模式下采集相机帧率是30fps, 性能模式下采集相机的帧率是和编码的一致
        param.captureFrameRate = 30;
        if(param.mCameraCaptureStrategy == Constant.CaptureStrategy.PerformanceMode.ordinal()){
            param.captureResolutionWidth = param.encodeResolutionWidth;
            param.captureResolutionHeight = param.encodeResolutionHeight;
            param.captureFrameRate = param.encodeFrameRate;
        }else{
            int captureWidth;
            int captureHeight;
            // E.g. AutoMode with a 640x360 encode (230400 <= 307200) captures 480x640, or 640x480
            // when screenOrientation is 1.
            if(param.mCameraCaptureStrategy == Constant.CaptureStrategy.AutoMode.ordinal() &&
                    param.encodeResolutionWidth * param.encodeResolutionHeight <= 640 * 480) {
                captureWidth = 480;
                captureHeight = 640;
            } else {
                captureWidth = 720;
                captureHeight = 1280;
            }
            //根据是横屏还是竖屏，设置相机采集的分辨率
            if(param.screenOrientation == 1 || param.screenOrientation == 3) {
                param.captureResolutionWidth = captureHeight;
                param.captureResolutionHeight = captureWidth;
            } else {
                param.captureResolutionWidth = captureWidth;
                param.captureResolutionHeight= captureHeight;
            }
        }
    }

    /**
     * The longer encode side decides which low-stream side is fixed: landscape fixes the width,
     * and portrait or square fixes the height. The other side is scaled to the encode aspect ratio
     * and rounded to an even number.
     */
    private void calcLowStreamParams(VideoPublisheParam param) {
        int encodeW = param.encodeResolutionWidth;
        int encodeH = param.encodeResolutionHeight;
        if ( encodeW > encodeH && mLowStreamInitWidth > 0) {
            YMFLowStreamEncoderConfig lowStreamEncoderConfig = new YMFLowStreamEncoderConfig();
            float ratioLH = encodeH * 1.0f / encodeW;
            lowStreamEncoderConfig.mConfigId = 1;
            lowStreamEncoderConfig.mEncoderId = 201;
            lowStreamEncoderConfig.mEncodeWidth = mLowStreamInitWidth;
            // (n + 1) & ~1 turns an odd n into n + 1 and keeps an even n. E.g. 1280x720 with width
            // 256 gives 256 * 0.5625 = 144, which stays 144.
            lowStreamEncoderConfig.mEncodeHeight = ((int) (lowStreamEncoderConfig.mEncodeWidth * ratioLH) + 1) & ~1;
            lowStreamEncoderConfig.mFrameRate = mLowStreamInitFps;
            lowStreamEncoderConfig.mCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMaxCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMinCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mEncodeParam = "";
            // Requires param.lowStreamConfigs to be non-null; otherwise the exception lands in
            // getEncodedVideoConfig's fallback.
            param.lowStreamConfigs.clear();
            param.lowStreamConfigs.add(lowStreamEncoderConfig);
        } else {
            YMFLowStreamEncoderConfig lowStreamEncoderConfig = new YMFLowStreamEncoderConfig();
            float ratioWH = encodeW * 1.0f / encodeH;
            lowStreamEncoderConfig.mConfigId = 1;
            lowStreamEncoderConfig.mEncoderId = 201;
            lowStreamEncoderConfig.mEncodeHeight = mLowStreamInitHeight;

            // E.g. 720x1280 with height 256 gives 144x256.
            lowStreamEncoderConfig.mEncodeWidth = ((int) (lowStreamEncoderConfig.mEncodeHeight * ratioWH) + 1) & ~1;
            lowStreamEncoderConfig.mFrameRate = mLowStreamInitFps;
            lowStreamEncoderConfig.mCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMaxCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMinCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mEncodeParam = "";
            param.lowStreamConfigs.clear();
            param.lowStreamConfigs.add(lowStreamEncoderConfig);
        }
    }

    //根据编码宽高计算小流配置
    public YMFLowStreamEncoderConfig getLowVideoStreamConfig(int encodeW, int encodeH ) {
        // When either dimension is zero or negative, neither branch runs and this unfilled config
        // is logged and returned.
        YMFLowStreamEncoderConfig lowStreamEncoderConfig = new YMFLowStreamEncoderConfig();
        // A landscape size with mLowStreamInitWidth at zero or below falls to the height-fixed
        // branch.
        if( encodeW > encodeH && encodeW > 0 && encodeH > 0 && mLowStreamInitWidth > 0 ) {
            //长边宽
            lowStreamEncoderConfig.mConfigId = 1;
            lowStreamEncoderConfig.mEncoderId = 201;
            lowStreamEncoderConfig.mEncodeWidth = mLowStreamInitWidth;
            float ratioLH = encodeH * 1.0f / encodeW;
            lowStreamEncoderConfig.mEncodeHeight = ((int) (lowStreamEncoderConfig.mEncodeWidth * ratioLH) + 1) & ~1;
            lowStreamEncoderConfig.mFrameRate = mLowStreamInitFps;
            lowStreamEncoderConfig.mCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMaxCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMinCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mEncodeParam = "";
        } else if (encodeW > 0 && encodeH > 0) {
            float ratioWH = encodeW * 1.0f / encodeH;
            lowStreamEncoderConfig.mConfigId = 1;
            lowStreamEncoderConfig.mEncoderId = 201;

            lowStreamEncoderConfig.mEncodeHeight = mLowStreamInitHeight;
            lowStreamEncoderConfig.mEncodeWidth = ((int) (lowStreamEncoderConfig.mEncodeHeight * ratioWH) + 1) & ~1;
            lowStreamEncoderConfig.mFrameRate = mLowStreamInitFps;
            lowStreamEncoderConfig.mCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMaxCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mMinCodeRate = mLowStreamInitBitrate;
            lowStreamEncoderConfig.mEncodeParam = "";
        }
        YMFLog.info(null, TAG, lowStreamEncoderConfig.toString());
        return lowStreamEncoderConfig;
    }

    /**
     * Builds an ascending ladder. There is one entry per tier smaller than the encode, each
     * chained from the previous tier's bitrate and fps, and a final entry that climbs back to the
     * full encode size, bitrate and frame rate.
     */
    private void calcWeakNetConfigs(VideoPublisheParam param) {
        //根据降级策略选择弱网配置：
        List<NetWorkCfg> initBaseConfigs = null;
        if( param.mDegradationStrategy == Constant.DegradationStrategy.Quality.ordinal() ) {
            initBaseConfigs = mInitQualityConfigs;
        } else if( param.mDegradationStrategy == Constant.DegradationStrategy.Smoothly.ordinal()) {
            initBaseConfigs = mInitSmoothlyConfigs;
        }
        // Returning here skips both the interval assignment and the clear, so param.weakNetConfigs
        // keeps whatever it held.
        if( null == initBaseConfigs || initBaseConfigs.size() == 0) {
            YMFLog.warn(this, TAG, " calcWeakNetConfigs error list null");
            return;
        }
        VideoEncoderType encodeType = param.encodeType;
        // The chain starts at the low-stream fps and bitrate, so the first tier is built from
        // those values.
        int initFps=  mLowStreamInitFps;
        int initBitrate = mLowStreamInitBitrate;
        param.weakNetConfigsIntervalSecs = mWeakNetConfigsIntervalSecs;
        // Requires param.weakNetConfigs to be non-null; otherwise the caller's fallback applies.
        param.weakNetConfigs.clear();
        // E.g. pixels 235520 with a 720x1280 encode: 235520*720/1280 = 132480 in long division,
        // sqrt gives 363, rounded up to 364, and height 1280/720*364 = 647 rounds to 648. That
        // gives 364x648, close to the tier's pixel count.
        for ( NetWorkCfg config : initBaseConfigs ) {
            //按原流宽高比计算宽高
            int newWidth = (int)Math.sqrt(config.pixels * param.encodeResolutionWidth /
                    param.encodeResolutionHeight) + 1 & ~1; //+1 & ~1 向上取为偶数
            int newHeight = ((int) ((float) param.encodeResolutionHeight /
                    (float) param.encodeResolutionWidth * newWidth) + 1 ) & ~1; //+1 & ~1 向上取为偶数
            //最小码率不超过最大码率 && 最小纬度要小于原流的纬度，否则结束遍历
            if( config.bitrate < param.encodeBitrate &&
                    config.pixels < (long)param.encodeResolutionWidth * (long)param.encodeResolutionHeight ) {
                // Quality passes the tier fps twice, while Smoothly passes the tier fps and the
                // full encode frame rate.
                if( param.mDegradationStrategy == Constant.DegradationStrategy.Quality.ordinal()) {
                   if( encodeType == VideoEncoderType.HARD_ENCODER_H265 ) {
                       param.weakNetConfigs.add(
                               new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                       config.fps, config.fps, VideoEncoderType.HARD_ENCODER_H265,
                                       mWeakNetHardEncodeParams));
                   } else if( param.encodeType == VideoEncoderType.SOFT_ENCODER_X264 ||
                           initBitrate == mLowStreamInitBitrate) {
                       // Because initBitrate starts at mLowStreamInitBitrate, the first tier of a
                       // hard H264 stream uses X264 with the soft parameters. Later tiers use H264
                       // unless a tier bitrate equals that value.
                       param.weakNetConfigs.add(
                               new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                       config.fps, config.fps, VideoEncoderType.SOFT_ENCODER_X264,
                                       mWeakNetSoftEncodeParams));
                   } else {
                       param.weakNetConfigs.add(
                               new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                       config.fps, config.fps, VideoEncoderType.HARD_ENCODER_H264,
                                       mWeakNetHardEncodeParams));
                   }
                } else {
                    if ( encodeType == VideoEncoderType.HARD_ENCODER_H265 ) {
                        param.weakNetConfigs.add(
                                new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                        config.fps, param.encodeFrameRate, VideoEncoderType.HARD_ENCODER_H265,
                                        mWeakNetHardEncodeParams));
                    } else if (param.encodeType == VideoEncoderType.SOFT_ENCODER_X264 ||
                            initBitrate == mLowStreamInitBitrate) {
                        param.weakNetConfigs.add(
                                new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                        config.fps, param.encodeFrameRate, VideoEncoderType.SOFT_ENCODER_X264,
                                        mWeakNetSoftEncodeParams));
                    } else {
                        param.weakNetConfigs.add(
                                new ResolutionModifyConfig(newWidth, newHeight, initBitrate, config.bitrate,
                                        config.fps, param.encodeFrameRate, VideoEncoderType.HARD_ENCODER_H264,
                                       mWeakNetHardEncodeParams));
                    }
                }
                // These become the starting values passed to the next tier or to the closing
                // entry.
                initFps = config.fps;
                initBitrate = config.bitrate;
            } else {
                // With the default tiers and a 1280x720 encode, 921600 is not below 1280*720, so
                // the fourth tier stops the loop.
                break;
            }
        }
        // When no tier qualified, this closing entry starts from the low-stream fps and bitrate.
        param.weakNetConfigs.add(
                new ResolutionModifyConfig(param.encodeResolutionWidth,
                        param.encodeResolutionHeight,
                        initBitrate, param.encodeBitrate,
                        initFps, param.encodeFrameRate, param.encodeType,
                        param.encodeType == VideoEncoderType.SOFT_ENCODER_X264 ? mWeakNetSoftEncodeParams : mWeakNetHardEncodeParams));
    }
}
