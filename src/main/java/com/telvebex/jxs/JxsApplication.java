/*
 * Keeps the process-wide state behind a static instance: the logged-in account, with getters that
 * give null when nobody is logged in, a pending verification tag, the selected bottom tab, the
 * shared AppCache, and a list of open activities. Activities register and unregister themselves,
 * so finishAllActivity can close them all. Logging out clears only the session fields.
 */
package com.telvebex.jxs;

import android.app.Activity;
import android.app.Application;

import com.telvebex.jxs.model.entity.JxsAccInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in session, the open screens, the selected bottom tab and the
 * in-memory cache shared by the screens.
 */
public class JxsApplication extends Application {
    /**
     * Set in onCreate, so getInstance gives null until the application has been created.
     */
    private static JxsApplication instance;

    /**
     * Holds only the activities that called addActivity, in the order they were added, and
     * duplicates are kept.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final AppCache appCache = new AppCache();
    private JxsAccInfo loginUserInfo;
    private String tag;
    private int selectedBottomTabIndex;

    public static JxsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public JxsAccInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public void setLoginUserInfo(JxsAccInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    /**
     * The user id, token and Alipay account all come from the login info and give null while
     * nobody is logged in.
     */
    public String getLoginUserId() {
        return loginUserInfo == null ? null : loginUserInfo.UserId;
    }

    public String getUserToken() {
        return loginUserInfo == null ? null : loginUserInfo.Token;
    }

    public String getAliAccount() {
        return loginUserInfo == null ? null : loginUserInfo.AliPayAccount;
    }

    /**
     * Keeps the tag of a pending Alipay account verification.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public AppCache getAppCache() {
        return appCache;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy is walked, so removeActivity calls made during the loop cannot break the
        // iteration with a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Drops the session; the next login starts on the Home tab.
     */
    public void logout() {
        // The open activities and the AppCache are left as they are. Only the session, the
        // verification tag and the tab are reset.
        loginUserInfo = null;
        tag = null;
        selectedBottomTabIndex = 0;
    }

    public int getSelectedBottomTabIndex() {
        return selectedBottomTabIndex;
    }

    public void setSelectedBottomTabIndex(int selectedBottomTabIndex) {
        this.selectedBottomTabIndex = selectedBottomTabIndex;
    }
}
