// Stand-in for the BubbleView library's BubbleLinearLayout (com.cpiz.android.bubbleview, not
// served by a registry): a LinearLayout drawn as a filled bubble with the corner radii it is given.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleLinearLayout extends LinearLayout {
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubble.setColor(0xE61F222B);
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }

    /** Corner radii in pixels, clockwise from the top left. */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        bubble.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        invalidate();
    }
}
