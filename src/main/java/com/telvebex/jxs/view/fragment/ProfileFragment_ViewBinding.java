/*
 * Connects eight ImageTextViewIndicator fields of a ProfileFragment to views found by id under a
 * root view, then clears them again on unbind. The constructor fills the fields, and unbind can
 * succeed only once per instance.
 */
package com.telvebex.jxs.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.jxs.R;

public class ProfileFragment_ViewBinding implements Unbinder {

    private ProfileFragment target;

    /**
     * Each lookup searches the source view's tree by resource id and throws if a view is absent or
     * not an ImageTextViewIndicator, so a layout change fails here rather than later.
     */
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", ImageTextViewIndicator.class);
        target.tvUserAddr = Utils.findRequiredViewAsType(source, R.id.tvUserAddr, "field 'tvUserAddr'", ImageTextViewIndicator.class);
        target.tvUserMan = Utils.findRequiredViewAsType(source, R.id.tvUserMan, "field 'tvUserMan'", ImageTextViewIndicator.class);
        target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tvUserTel, "field 'tvUserTel'", ImageTextViewIndicator.class);
        target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'tvUserMobile'", ImageTextViewIndicator.class);
        target.tvLastLogDate = Utils.findRequiredViewAsType(source, R.id.tvLastLogDate, "field 'tvLastLogDate'", ImageTextViewIndicator.class);

        target.tvAccountPwd = Utils.findRequiredViewAsType(source, R.id.tvAccountPwd, "field 'tvAccountPwd'", ImageTextViewIndicator.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", ImageTextViewIndicator.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind call finds target already null and throws, which makes double teardown
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field keeps the fragment from holding views after its layout is
        // discarded.
        target.tvUserName = null;
        target.tvUserAddr = null;
        target.tvUserMan = null;
        target.tvUserTel = null;
        target.tvUserMobile = null;
        target.tvLastLogDate = null;

        target.tvAccountPwd = null;
        target.tvAbout = null;
    }
}
