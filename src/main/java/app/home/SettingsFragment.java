/*
 * Shows the logged-in user's profile fields as read-only items and opens the change-password and
 * about screens when their items are tapped. The fields are read from JxsApplication's login user
 * info once, in onCreateView. They are not refreshed while the view exists.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvebex.jxs.R;
import com.telvebex.core.component.ImageTextViewIndicator;
import com.telvebex.jxs.JxsApplication;
import com.telvebex.jxs.activity.AboutActivity;
import com.telvebex.jxs.activity.ChangePasswordActivity;

public class SettingsFragment extends PermissionFragment {
    ImageTextViewIndicator userNameItem;
    ImageTextViewIndicator userAddrItem;
    ImageTextViewIndicator userManItem;
    ImageTextViewIndicator userTelItem;
    ImageTextViewIndicator userMobileItem;
    ImageTextViewIndicator lastLogItem;
    ImageTextViewIndicator changePasswordItem;
    ImageTextViewIndicator aboutItem;



    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        userNameItem            = view.findViewById(R.id.item_user_name);
        userAddrItem            = view.findViewById(R.id.item_user_addr);
        userManItem             = view.findViewById(R.id.item_user_man);
        userTelItem             = view.findViewById(R.id.item_user_tel);
        userMobileItem          = view.findViewById(R.id.item_user_mobile);
        lastLogItem             = view.findViewById(R.id.item_last_log);
        changePasswordItem      = view.findViewById(R.id.item_change_password);
        aboutItem               = view.findViewById(R.id.item_about);

        // Each line calls getLoginUserInfo() again; values changed after the view is built appear
        // only when the view is created again.
        userNameItem.setContent(JxsApplication.getInstance().getLoginUserInfo().UserName);
        userAddrItem.setContent(JxsApplication.getInstance().getLoginUserInfo().UserAddr);
        userManItem.setContent(JxsApplication.getInstance().getLoginUserInfo().UserMan);
        userTelItem.setContent(JxsApplication.getInstance().getLoginUserInfo().UserTel);
        userMobileItem.setContent(JxsApplication.getInstance().getLoginUserInfo().UserMobile);
        lastLogItem.setContent(JxsApplication.getInstance().getLoginUserInfo().LastLogDate);

        changePasswordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request code 0, the same as the about item.
                getBaseActivity().actionStartForResult(getContext(), ChangePasswordActivity.class, 0);
            }
        });

        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().actionStartForResult(getContext(), AboutActivity.class, 0);
            }
        });

        return view;
    }



    @Override
    public void onDestroyView() {
        // Only delegates to the superclass; this fragment registers nothing that would need
        // releasing here.
        super.onDestroyView();
    }
}
