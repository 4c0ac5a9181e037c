/*
 * Shows the logged-in user's profile details and links to the change-password and about screens.
 * onCreateView binds the rows, fills them once from JxsApplication's login user info and attaches
 * two click handlers. onDestroyView then releases the bindings.
 */
package com.telvebex.jxs.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.R;
import com.telvebex.jxs.activity.AboutActivity;
import com.telvebex.jxs.activity.BaseActivity;
import com.telvebex.jxs.activity.ChangePasswordActivity;

import app.home.PermissionFragment;

/**
 * 个人主页
 */

public class ProfileFragment extends PermissionFragment {
    @BindView(R.id.tvUserName) ImageTextViewIndicator tvUserName;
    @BindView(R.id.tvUserAddr) ImageTextViewIndicator tvUserAddr;
    @BindView(R.id.tvUserMan) ImageTextViewIndicator tvUserMan;
    @BindView(R.id.tvUserTel) ImageTextViewIndicator tvUserTel;
    @BindView(R.id.tvUserMobile) ImageTextViewIndicator tvUserMobile;
    @BindView(R.id.tvLastLogDate) ImageTextViewIndicator tvLastLogDate;
    @BindView(R.id.tvAccountPwd) ImageTextViewIndicator tvAccountPwd;
    @BindView(R.id.tvAbout) ImageTextViewIndicator tvAbout;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; the row fields are usable only
     * in between.
     */
    private Unbinder unbinder;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Values are read only when the view is created, so later changes to the login user info
        // appear only after the view is recreated.
        tvUserName.setContent(JxsApplication.getInstance().getLoginUserInfo().UserName);
        tvUserAddr.setContent(JxsApplication.getInstance().getLoginUserInfo().UserAddr);
        tvUserMan.setContent(JxsApplication.getInstance().getLoginUserInfo().UserMan);
        tvUserTel.setContent(JxsApplication.getInstance().getLoginUserInfo().UserTel);
        tvUserMobile.setContent(JxsApplication.getInstance().getLoginUserInfo().UserMobile);
        tvLastLogDate.setContent(JxsApplication.getInstance().getLoginUserInfo().LastLogDate);

        // The listeners are attached by hand rather than with @OnClick, and both screens are
        // started with request code 0.
        tvAccountPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().actionStartForResult(getContext(), ChangePasswordActivity.class, 0);
            }
        });
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().actionStartForResult(getContext(), AboutActivity.class, 0);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound rows, which stay null until the next onCreateView.
        unbinder.unbind();
    }
}
