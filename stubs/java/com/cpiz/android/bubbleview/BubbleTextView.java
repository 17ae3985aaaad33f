// Stand-in for the BubbleView library's BubbleTextView (com.cpiz.android.bubbleview, not served by
// a registry): a TextView drawn on a filled bubble.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xFF2F7BFF);
        bubble.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}
