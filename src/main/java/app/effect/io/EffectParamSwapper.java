/*
 * Exchanges the texture ids of two GLTexture2 objects in place and changes nothing else on them;
 * both arguments must be non-null.
 */
package app.effect.io;

import app.orientation.texture.GLTexture2;

public class EffectParamSwapper {
    public static void swapValues(GLTexture2 inTexture2, GLTexture2 outTexture2) {
        int tempTxtId = inTexture2.getTextureId();
        inTexture2.setTextureId(outTexture2.getTextureId());
        outTexture2.setTextureId(tempTxtId);
    }
}
