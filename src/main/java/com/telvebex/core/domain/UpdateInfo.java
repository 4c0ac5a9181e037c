package com.telvebex.core.domain;

import android.content.Context;

import app.util.AndroidUtils;
import app.util.StringUtils;

/**
 * A package of a newer version: its name, where to download it, its version code, and the user
 * ids it is meant for (blank: everybody).
 */
public class UpdateInfo {
    private final String name;
    private final String url;
    private final int versionCode;
    private final String userIds;

    public UpdateInfo(String name, String url, int versionCode, String userIds) {
        this.name = name;
        this.url = url;
        this.versionCode = versionCode;
        this.userIds = userIds;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True when the package is newer than the installed app and meant for this user.
     */
    public boolean needUpdate(Context context, String userId) {
        if (versionCode <= AndroidUtils.getVersionCode(context))
            return false;
        if (StringUtils.isNullOrTrimEmpty(userIds))
            return true;
        for (String id : userIds.split(","))
            if (id.trim().equals(userId))
                return true;
        return false;
    }
}
