/*
 * Maps each Bitmap.CompressFormat ordinal to a switch branch number. Formats not set in the static
 * block keep the array's default value of 0.
 */
package feedback;

import android.graphics.Bitmap;

public final class CompressFormatSwitchMap {
    // CompressFormat 的 ordinal 到 switch 分支序号的映射
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat
            = new int[Bitmap.CompressFormat.values().length];

    static {
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.JPEG.ordinal()] = 1;
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.PNG.ordinal()] = 2;
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.WEBP.ordinal()] = 3;
    }
}
