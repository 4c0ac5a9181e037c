/*
 * Persists one AppConfig as JSON under a single key in a SnappyDB store named "ConfigDb", and
 * reads it back. Each call opens the store, does one get or put, and closes it in finally, so no
 * handle is kept between calls.
 */
package com.telvebex.jxs.model.db;

import android.content.Context;

import com.telvebex.jxs.model.config.AppConfig;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import app.util.JsonHelper;
import app.util.StringUtils;

public class ConfigDbHelper {

    //app config
    private static final String kAppConfig = "kAppConfig";

    /**
     * 获取配置信息
     *
     * @param context
     * @return
     */
    public static AppConfig getAppConfig(Context context) {
        DB db = null;
        try {
            // Any failure lands in the catch and returns a fresh AppConfig, so a read problem
            // yields defaults rather than an exception. That covers opening the store, reading the
            // value and parsing the JSON.
            db = getDefaultKVDB(context);
            String json = db.get(kAppConfig);
            return JsonHelper.defaultInstance().fromJson(json, AppConfig.class);
        } catch (Exception e) {
            return new AppConfig();
        } finally {
            try {
                // Close errors are ignored so they cannot replace the result already chosen.
                if (db != null) {
                    db.close();
                }
            } catch (SnappydbException e) {

            }
        }
    }

    /**
     * 获取数据库
     *
     * @param context
     * @return
     */
    private static DB getDefaultKVDB(Context context) {
        // 创建数据库实例
        return DBFactory.open(context, "ConfigDb");
    }

    /**
     * 保存AppConfig用户信息
     *
     * @param context
     * @param data
     * @return
     */
    public static boolean saveConfig(final Context context, AppConfig data) {
        DB db = null;
        try {
            String json;
            db = getDefaultKVDB(context);
            json = JsonHelper.defaultInstance().toJson(data);
            json = StringUtils.notNullString(json);
            // Overwrites any earlier config; true means only that the put did not throw.
            db.put(kAppConfig, json);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (db != null) {
                    db.close();
                }
            } catch (SnappydbException e) {
            }
        }
    }
}
