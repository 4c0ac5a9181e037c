/*
 * Stand-in for SnappyDB (served, but its native store runs on Android devices only). Only the
 * members the app calls.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {
    /**
     * Opens the named store, a file in the app's files folder.
     */
    public static DB open(Context context, String dbName) {
        return new DB(new File(context.getFilesDir(), dbName + ".snappydb"));
    }
}
