/*
 * Stand-in for the SegmentControl view library (not served by any registry here): a row of
 * segments read from android:entries, one of them selected. Only the members the app calls.
 */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Segment labels come from android:entries here, and the colors are fixed, whereas the
        // library reads its own text and color attributes.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = values.getTextArray(0);
        values.recycle();
        for (int i = 0; entries != null && i < entries.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(entries[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(8, 16, 8, 16);
            segment.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null)
                    listener.onSegmentControlClick(index);
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            segment.setBackgroundColor(i == index ? Color.rgb(0x1e, 0x88, 0xe5) : Color.rgb(0xee, 0xee, 0xee));
            segment.setTextColor(i == index ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
