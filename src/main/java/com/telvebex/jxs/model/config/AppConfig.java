package com.telvebex.jxs.model.config;

/**
 * The app's settings, kept as JSON by ConfigDbHelper: whether the login is remembered, and the
 * remembered account and password.
 */
public class AppConfig {
    private boolean saveLoginInfo;
    private String userId;
    private String userPwd;

    public boolean isSaveLoginInfo() {
        return saveLoginInfo;
    }

    public void setSaveLoginInfo(boolean saveLoginInfo) {
        this.saveLoginInfo = saveLoginInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
