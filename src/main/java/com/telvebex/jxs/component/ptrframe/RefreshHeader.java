/*
 * Pull-to-refresh header whose indicator fades in as the user pulls toward the refresh offset. The
 * indicator stays fully visible while refreshing and is hidden again on completion or reset.
 */
package com.telvebex.jxs.component.ptrframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvebex.jxs.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {

    View indicatorView;

    public RefreshHeader(Context context) {
        super(context);

        initView(null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    private void hideIndicator() {
        indicatorView.setVisibility(View.INVISIBLE);
    }

    protected void initView(AttributeSet attrs) {
        // Inflating with this as the root attaches the layout directly to the header; attrs is not
        // used.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.part_refresh_header, this);

        indicatorView = header.findViewById(R.id.prh_indicator);
        hideIndicator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int offsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();

        // Alpha is the pull fraction, for example a position of 50 with an offset of 200 gives
        // 0.25. Past the offset, alpha keeps its last value.
        if (currentPos <= offsetToRefresh) {
            indicatorView.setAlpha(currentPos / (float) offsetToRefresh);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        indicatorView.setVisibility(View.VISIBLE);
        // Forces full opacity in case the refresh began before the pull reached the offset.
        indicatorView.setAlpha(1);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        indicatorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        indicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hideIndicator();
    }
}
