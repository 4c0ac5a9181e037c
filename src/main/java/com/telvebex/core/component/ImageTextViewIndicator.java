/*
 * Builds a horizontal, tappable row in code: a title read from the layout's android:text, followed
 * by a content text pushed to the end. Callers change only the content, through setContent or the
 * exposed TextView.
 */
package com.telvebex.core.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable row: its title (android:text in the layout) and, at the end, its content.
 */
public class ImageTextViewIndicator extends LinearLayout {
    private final TextView contentTextView;

    public ImageTextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Only android:text is asked for, so it sits at index 0.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView title = new TextView(context);
        title.setText(values.getText(0));
        // The attribute array is recycled right after its one read, as TypedArray requires.
        values.recycle();
        addView(title);
        contentTextView = new TextView(context);
        contentTextView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the content all the space left after the title, and its END
        // gravity puts the text at the right edge.
        addView(contentTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContent(String content) {
        contentTextView.setText(content);
    }

    public TextView getContentTextView() {
        return contentTextView;
    }
}
