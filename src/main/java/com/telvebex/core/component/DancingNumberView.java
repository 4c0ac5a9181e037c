package com.telvebex.core.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a number counting up from zero to the number set as its text.
 */
public class DancingNumberView extends TextView {
    private int duration = 1000;
    private String format = "%.2f";

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Counts up over the duration, each step written with the format; text that is no number is
     * left as it is.
     */
    public void dance() {
        final double target;
        try {
            target = Double.parseDouble(getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setText(
                String.format(Locale.CHINA, format, target * animation.getAnimatedFraction())));
        animator.start();
    }
}
