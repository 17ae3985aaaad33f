/*
 * Draws a byte-encoded string into an ARGB_8888 bitmap with optional stroke, shadow, alignment and
 * fit-to-size handling, then copies its pixels into a byte array and passes them, with the width
 * and height, to a native method. createTextBitmapShadowStroke builds a TextPaint through
 * newPaint, lays the text out with StaticLayout, may shrink the paint with
 * calculateShrinkTypeFace, sizes and aligns the bitmap, draws a stroke pass and then a fill pass,
 * and ends in initNativeObject. Font files ending in .ttf are loaded through
 * OrangeFilterTypefaces, using the static context from setContext for asset paths. The other
 * helpers measure text on their own.
 */
package com.cydaria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OrangeFilterBitmap {
    public static final int VERTICAL_ALIGN_TOP = 1;
    public static final int VERTICAL_ALIGN_BOTTOM = 2;
    public static final int VERTICAL_ALIGN_CENTER = 3;
    public static final int HORIZONTAL_ALIGN_LEFT = 1;
    public static final int HORIZONTAL_ALIGN_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_CENTER = 3;

    public static Context sContext;

    /**
     * Shrinks the paint's text size by one per pass until the measured text fits w by h, changing
     * the paint in place; the returned typeface itself is never changed. Each pass measures with
     * the paint's current size before setting the new tempSize, so a measurement always reflects
     * the previous step's size.
     */
    public static Typeface calculateShrinkTypeFace(String str, int w, int h,
                                                    Layout.Alignment alignment, float textSize, TextPaint paint, boolean lineExist) {
        if (w == 0 || h == 0) {
            return paint.getTypeface();
        }

        StaticLayout staticLayout;

        //计算宽
        int desiredWidth = w + 1;
        int ceil;
        // Starting both measures one past their limits forces at least one shrinking pass.
        int length = h + 1;
        int density = w;
        int residuum2 = h;
        float fs = textSize + 1;
        if (!lineExist) {
            float tempSize = fs;
            do {
                // Without lineExist the width is the unwrapped single-line width, and the height
                // comes from getTextHeight wrapped at that width.
                if (desiredWidth > density || length > residuum2) {
                    tempSize--;
                    ceil = (int) Math.ceil(StaticLayout.getDesiredWidth(str, paint));
                    desiredWidth = ceil;
                    length = OrangeFilterBitmap.getTextHeight(str, ceil, tempSize, paint.getTypeface());
                    paint.setTextSize(tempSize);
                    // When the size reaches zero without fitting, the caller's original textSize
                    // is restored.
                    if (tempSize <= 0) {
                        paint.setTextSize(textSize);
                        break;
                    }
                    continue;
                } else {
                    break;
                }
            } while (true);
        } else {
            float tempSize = fs;
            while (true) {
                if (length <= residuum2 && desiredWidth <= density) {
                    break;
                }
                tempSize--;
                // A layout built with width w reports w from getWidth(), so in this branch only
                // the height condition can keep the loop going.
                staticLayout = new StaticLayout(str, paint, w, alignment, 1, 0, false);
                desiredWidth = staticLayout.getWidth();
                length = staticLayout.getLineTop(staticLayout.getLineCount());
                paint.setTextSize(tempSize);
                if (tempSize <= 0) {
                    paint.setTextSize(textSize);
                    break;
                }
            }
        }
        return paint.getTypeface();
    }

    /**
     * Returns false for empty input or a zero-sized result, otherwise draws and hands the pixels
     * to native code and returns true. align packs horizontal alignment in its low nibble and
     * vertical alignment in the next one: 0x31 means left and vertically centered.
     */
    public static boolean createTextBitmapShadowStroke(
            byte[] bytes, String resourceName, int size, int r, int g, int b, int a, int align,
            int maxWidth, int height, boolean hasShadow, float shadowOffsetX, float shadowOffsetY,
            float shadowBlur, float increasedWidth, boolean hasStroke, int strokeR, int strokeG,
            int strokeB, int strokeA, float strokeWidth, boolean lineExist, int sizeMode, boolean bold) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        String string = new String(bytes);
        //水平位置
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Nibble values other than 1, 2 or 3 keep ALIGN_NORMAL.
        switch (align & 0xF) {
            case HORIZONTAL_ALIGN_LEFT:
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case HORIZONTAL_ALIGN_CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
        }

        TextPaint paint = newPaint(resourceName, size, bold);

        // stroke
        if (hasStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }

        // compute the width
        int layoutWidth = (maxWidth <= 0) ? (int) Math.ceil(StaticLayout.getDesiredWidth(string, paint))
                : maxWidth;
        StaticLayout staticLayout;
        // sizeMode 1 without lineExist lays the text out unwrapped at its natural width; the
        // bitmap width is later forced to maxWidth when that is positive.
        if (sizeMode == 1 && !lineExist) {
            int ceil = (int) Math.ceil(StaticLayout.getDesiredWidth(string, paint));
            staticLayout = new StaticLayout(string, paint, ceil, alignment, 1, 0, false);
        } else {
            if (sizeMode == 2) {
                // The result is ignored because the shrink works by changing paint's text size
                // before the layout below is built.
                calculateShrinkTypeFace(string, maxWidth, height, alignment, size, paint, lineExist);
            }
            staticLayout = new StaticLayout(string, paint, layoutWidth, alignment, 1, 0.0f, false);
        }
        int localWidth = staticLayout.getWidth();
        // The top of the line one past the last gives the layout's total height.
        int localHeight = staticLayout.getLineTop(staticLayout.getLineCount());

        int bitmapWidth = Math.max(localWidth, maxWidth);
        // A height of zero or less means the layout's own height is used.
        height = (height <= 0 ? localHeight : height);

        // stroke the boundary, increase the width and height when enable stroke
        if (hasStroke) {
            if (bitmapWidth > 0 && height > 0) {
                // Compound assignment truncates the float sum: 100 plus a strokeWidth of 2.5 gives
                // 102.
                bitmapWidth += strokeWidth;
                height += strokeWidth;
            }
        }
        if (sizeMode == 1 && !lineExist) {
            if (maxWidth > 0) {
                bitmapWidth = maxWidth;
            }
        }
        if (bitmapWidth == 0 || height == 0) {
            return false;
        }

        // Centering example: bitmapWidth 200 and localWidth 150 give x = 25.
        int x = 0;
        switch (align & 0xF) {
            case OrangeFilterBitmap.HORIZONTAL_ALIGN_CENTER:
                x = (bitmapWidth - localWidth) / 2;
                break;
            case OrangeFilterBitmap.HORIZONTAL_ALIGN_LEFT:
                break;
            case OrangeFilterBitmap.HORIZONTAL_ALIGN_RIGHT:
                x = bitmapWidth - localWidth;
                break;
        }

        int y = 0;
        // Bottom example: height 60 and localHeight 40 give y = 20, while centering gives 10.
        switch ((align >> 4) & 0xF) {
            case OrangeFilterBitmap.VERTICAL_ALIGN_TOP:
                break;
            case OrangeFilterBitmap.VERTICAL_ALIGN_BOTTOM:
                y = height - localHeight;
                break;
            case OrangeFilterBitmap.VERTICAL_ALIGN_CENTER:
                y = (height - localHeight) / 2;
                break;
        }

        // create a bitmap
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
        // create a Canvas
        Canvas canvas = new Canvas(bitmap);

        // Fills every pixel at alpha 1 with the stroke color, or the text color when there is no
        // stroke, instead of leaving it fully transparent.
        if (hasStroke) {
            canvas.drawARGB(1, strokeR, strokeG, strokeB);
        } else {
            canvas.drawARGB(1, r, g, b);
        }
        // move to the aligned origin
        canvas.translate(x, y);

        // 画边线
        if (hasStroke) {
            // The stroke pass is drawn first in STROKE style, so the fill pass below is painted
            // over its inner half.
            paint.setARGB(strokeA, strokeR, strokeG, strokeB);
            staticLayout.draw(canvas);
        }

        // 阴影
        if (hasShadow) {
            // The shadow is set only after the stroke pass, so only the fill pass casts it, always
            // in black.
            paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, Color.BLACK);
        }

        paint.setStyle(Paint.Style.FILL);

        // fill
        paint.setARGB(a, r, g, b);

        // 写字
        staticLayout.draw(canvas);
        initNativeObject(bitmap);

        return true;
    }

    /**
     * Raises the size from 1 until the bounds of a sample string come within 2 pixels of height,
     * and returns one more than the matching size because of the increment before the check. If
     * size 30 measures 29 pixels for a height of 31, it returns 31.
     */
    public static int getFontSizeAccordingHeight(int height) {
        int textSize = 1;
        TextPaint textPaint = new TextPaint();
        boolean found = false;
        Rect rect = new Rect();
        textPaint.setTypeface(Typeface.DEFAULT);
        while (!found) {
            textPaint.setTextSize(textSize);
            textPaint
                    .getTextBounds("SghMNy", 0, "SghMNy".length(), rect);
            textSize++;
            if (height - rect.height() <= 2)
                found = true;
        }
        return textSize;
    }

    /**
     * Get the color from bitmap with
     * R G B A format. Don't swap R B channel here, it will reduce the performance.
     *
     * @param bitmap the bitmap to read
     * @return color array
     */
    public static byte[] getPixels(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 4 bytes per pixel (ARGB_8888).
        byte[] pixels = new byte[width * height * 4];

        ByteBuffer buf = ByteBuffer.wrap(pixels);
        buf.order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(buf);

        return pixels;
    }

    /**
     * Null or empty text gives an empty string; longer text is cut at the end to fit maxWidth with
     * an ellipsis.
     */
    public static String getStringWithEllipsis(String text, float maxWidth, float fontSize) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(fontSize);
        return TextUtils.ellipsize(text, textPaint, maxWidth,
                TextUtils.TruncateAt.END).toString();
    }

    /**
     * Counts wrapped lines with greedy breakText calls and multiplies them by ascent plus descent.
     * Three lines with ascent -18.5 and descent 4.9 give floor(3 × 23.4) = 70.
     */
    public static int getTextHeight(String text, int width, float fontSize, Typeface typeface) {
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        textPaint.setTextSize(fontSize);
        textPaint.setTypeface(typeface);
        int line = 0;
        int position = 0;
        int len = text.length();
        while (position < len) {
            position += textPaint.breakText(text, position, len, true, width, null);
            line++;
        }
        return (int) Math.floor(line * (Math.abs(textPaint.ascent()) + Math
                .abs(textPaint.descent())));
    }

    public static void initNativeObject(Bitmap bitmap) {
        byte[] pixels = getPixels(bitmap);
        if (pixels == null) {
            return;
        }

        // The native side receives the size and the pixel bytes from getPixels.
        nativeInitBitmapDC(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    public static TextPaint newPaint(String resourceName, int size, boolean bold) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        // if the font name is with .ttf suffix, then it's a font file (asset or absolute path);
        // else, it's a system font name.
        if (resourceName.endsWith(".ttf")) {
            try {
                Typeface typeFace = OrangeFilterTypefaces
                        .get(sContext, resourceName);
                paint.setTypeface(typeFace);
            } catch (Exception e) {
                Log.e("OrangeFilterBitmap", "error to create ttf type face: "
                        + resourceName);
                // The file may not find, use system font.
                paint.setTypeface(Typeface.create(resourceName,
                        Typeface.NORMAL));
            }
        } else {
            if (!bold) {
                paint.setTypeface(Typeface.create(resourceName, Typeface.NORMAL));
            } else {
                paint.setTypeface(Typeface.create(resourceName, Typeface.BOLD));
            }

        }
        return paint;
    }

    public static void setContext(Context context) {
        // The context is stored statically and read by newPaint for asset-relative .ttf names.
        OrangeFilterBitmap.sContext = context;
    }


    public native static void nativeInitBitmapDC(int w, int h, byte[] pixels);

}
