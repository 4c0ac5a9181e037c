/*
 * Starts the system package installer on an APK file, handing the file over as a content Uri.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstaller {
    /**
     * Hands the package file to the system installer through the app's FileProvider.
     */
    public static void install(Context context, File apkFile, String authority) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, authority, apkFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and the new-task flag lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
