/*
 * Two static helpers for pairs of GLTexture objects: one logs an error when both share a texture
 * id, the other exchanges their ids.
 */
package app.live.filter.gl;

import com.yy.mediaframework.gpuimage.util.GLTexture;

import tv.athena.klog.api.KLog;

public class GLTextureUtils {

    /**
     * 检测两个GLTexture的TextureId，如果两者都不为空且TextureId相同，输出错误日志。
     */
    public static void warnIfSameTexture(GLTexture afterInvertOESTexture, GLTexture afterWaterMarkTexture) {
        // A null on either side skips the comparison; equal ids are only logged and left
        // unchanged.
        if (afterInvertOESTexture != null & afterWaterMarkTexture != null &&
                afterInvertOESTexture.getTextureId() == afterWaterMarkTexture.getTextureId())
            KLog.e("OrangeFilterWrapper", "error, orangefilter need diff..");
    }

    /**
     * Both textures must be non-null; ids 3 and 8 become 8 and 3.
     */
    public static void swapTextureIds(GLTexture outterTexture, GLTexture innerTexture) {
        int textureId = outterTexture.getTextureId();
        outterTexture.setTextureId(innerTexture.getTextureId());
        innerTexture.setTextureId(textureId);
    }

}
