/*
 * Builds a horizontal row in code with a title TextView and an EditText that fills the rest. It
 * reads the title, hint and input type from the layout's attributes. Reads and writes of the text
 * go straight to the inner EditText.
 */
package com.telvebex.core.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An edit box with its title in front. The layout gives the title as android:text, and the box's
 * android:hint and android:inputType.
 */
public class TitleEditText extends LinearLayout {
    /**
     * The order here fixes the indexes 0, 1 and 2 used in the constructor, so reordering it means
     * changing those reads too.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private final EditText editText;

    public TitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRS);
        TextView title = new TextView(context);
        title.setText(values.getText(0));
        addView(title);
        editText = new EditText(context);
        editText.setHint(values.getText(1));
        // A layout without android:inputType gets a plain text box.
        editText.setInputType(values.getInt(2, InputType.TYPE_CLASS_TEXT));
        // Recycled only after the last read, since reading a recycled TypedArray fails.
        values.recycle();
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Returns the box's live Editable, so edits made to it show up in the field.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Replaces the layout's input type with a numeric keyboard that allows one decimal point, e.g.
     * "12.5", but no sign.
     */
    public void setDecimalKeyboard() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
