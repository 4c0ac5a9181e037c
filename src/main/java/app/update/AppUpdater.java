/*
 * Checks a remote update list for one app name, then downloads and installs that app's APK,
 * reporting each stage through an optional UpdateListener. A check parses a JSON array, keeps the
 * first entry whose AppName matches and stores it in appUpdateVersion. downloadAppFile needs that
 * stored entry, and install needs the downloadFile recorded after an MD5-verified download. The
 * resumeDownload flag, fixed at construction, picks between a full download and one that continues
 * from a partial file. Check requests are tracked by caller tag in pendingCalls and downloads are
 * tagged with the updater itself, so cancelRequest can stop both.
 */
package app.update;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.DownloadCallback;
import callback.TextCallback;

import okhttp3.Call;
import okhttp3.Response;

import telvebex.model.system.ActionWith;
import telvebex.model.update.AppUpdateVersion;

import com.telvebex.core.net.OkHttpHelper;

import pub.devrel.easypermissions.EasyPermissions;

import app.util.AndroidUtils;
import app.util.ApkInstaller;
import app.util.FileUtils;
import app.util.JsonHelper;
import app.util.StringUtils;

/**
 * App升级<br>
 * <ul>
 * <li>依次调用：checkZzdcUpdateInfo、downloadAppFile、install</li>
 * <li>当不想下载App升级文件前判断App是否要升级，可只调用checkZzdcUpdateInfo</li>
 * <li>父类可通过设置UpdateListener事件值获取过程中所接受的返回值，如App升级检查失败，下载文件成功或失败，下载文件百分比等</li>
 * </ul>
 * */
public class AppUpdater
{
    /**
     * Receives each stage of a check and download; the updater calls it only when it is non-null,
     * so without a listener results are dropped and a check response is not even parsed.
     */
    public interface UpdateListener
    {
        void onBeforeDownloadAppFile(boolean isResumeDownload, AppUpdateVersion appUpdateVersion);

        /**
         * Progress ticks arrive with isCompleted false and success true. Final results arrive with
         * isCompleted true, and either progress "100" with the file or "0" with a null file. A
         * failure while preparing the download folder is reported with both flags false.
         */
        void onDownloadingAppFile(boolean isCompleted, boolean success, String progress, String message,
                File downloadFile, boolean isResumeDownload, AppUpdateVersion appUpdateVersion);

        void onBeforeCheckingInfo();

        void onCheckingUpdateInfoFailed(String message);

        /**
         * hasUpdate is true whenever an entry with the requested app name exists; versionCode
         * comes from AndroidUtils.getVersionCode for this context and is left for the listener to
         * compare with the entry.
         */
        void onCheckAppUpdateInfoSuccess(boolean hasUpdate, boolean isResumeDownload,
                AppUpdateVersion appUpdateVersion, int versionCode);

    }

    // Android 13 replaced the storage write permission with the media ones, and neither set can be
    // granted on the other side of it, so each version is asked only for its own.
    private static String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]
            {
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            }
            : new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Returns the shared array itself, so a caller that changes its elements changes what
     * downloadAppFile(ActionWith) checks.
     */
    public static String[] getUpdatePermissions()
    {
        return storagePermissions;
    }

    private final Context context;

    private final OkHttpHelper httpHelper = OkHttpHelper.getApiServiceOKHttpHelperInstance();
    /**
     * Entry chosen by the latest matching check; while it is null, every download path returns
     * without reporting anything.
     */
    private AppUpdateVersion appUpdateVersion;

    // 自身维护一个需要取消的请求列表
    private final ArrayList pendingCalls = new ArrayList<>();
    private UpdateListener listener;
    /**
     * Chooses startResumeDownload over startFullDownload; false with the one-argument constructor.
     */
    private boolean resumeDownload;
    /**
     * Set only after a verified download, or an existing file whose MD5 matches, and only when a
     * listener is set; install does nothing while it is null.
     */
    private File downloadFile;

    public AppUpdater(Context context)
    {
        this.context = context;
    }

    public AppUpdater(Context context, boolean resumeDownload)
    {
        this.context = context;
        this.resumeDownload = resumeDownload;
    }

    /**
     * Cancels each check tag still pending, then the download tagged with this updater. Tags leave
     * pendingCalls only through the check callbacks, not here.
     */
    public void cancelRequest()
    {
        for (Object tag : pendingCalls)
        {
            httpHelper.cancel(tag);
        }
        // The package download is tagged with this updater.
        httpHelper.cancel(this);
    }

    /**
     * 检查升级信息
     * 
     * @param tag 请求标记
     * @param appZzdcName 业务对应项目名
     */
    private void requestUpdateInfo(final Object tag, final String appZzdcName)
    {
        // The tag is recorded before the request starts so cancelRequest can reach it; both
        // callbacks remove it again.
        pendingCalls.add(tag);
        if (listener != null)
        {
            listener.onBeforeCheckingInfo();
        }
        this.httpHelper.startAsyncGetRequest(tag, "https://www.vendor.example/update/AppUpdate.txt", new TextCallback()
        {
            @Override
            public void onFailure(Call call, Response response, String responseText, Exception exception)
            {
                pendingCalls.remove(tag);
                if (listener != null)
                {
                    // Only the response text is passed on; the exception is not.
                    listener.onCheckingUpdateInfoFailed(responseText);
                }
            }

            @Override
            public void onSuccess(Call call, Response response, boolean cached, String responseText)
            {
                pendingCalls.remove(tag);
                if (listener != null)
                {
                    try
                    {
                        // The body must be a JSON array of AppUpdateVersion. A parse error, or an
                        // exception thrown by the listener call inside this try, is reported as a
                        // check failure.
                        List<AppUpdateVersion> list = JsonHelper.defaultInstance().fromJsonArray(responseText,
                                AppUpdateVersion.class);
                        for (AppUpdateVersion version : list)
                        {
                            // The first matching entry wins and the match is case-sensitive, so
                            // "zzdc" does not match "ZZDC". A null app name throws here when the
                            // list is non-empty and is reported as a failure.
                            if (appZzdcName.equals(version.AppName))
                            {
                                appUpdateVersion = version;
                                listener.onCheckAppUpdateInfoSuccess(true, resumeDownload,
                                        version, AndroidUtils.getVersionCode(context));
                                return;
                            }
                        }
                        // No match leaves appUpdateVersion as any earlier check set it.
                        listener.onCheckAppUpdateInfoSuccess(false, resumeDownload,
                                null, AndroidUtils.getVersionCode(context));
                    }
                    catch (Exception e)
                    {
                        listener.onCheckingUpdateInfoFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 检查升级信息
     * 
     * @param tag 请求标记
     */
    public void checkJxsAppUpdateInfo(final Object tag)
    {
        requestUpdateInfo(tag, "jxsapp");
    }

    /**
     * 检查升级信息
     * 
     * @param tag 请求标记
     */
    public void checkZzdcUpdateInfo(final Object tag)
    {
        requestUpdateInfo(tag, "zzdc");
    }

    /**
     * 检查升级信息
     * 
     * @param tag 请求标记
     * @param appZzdcName 业务对应项目名
     */
    public void checkFwyzlUpdateInfo(final Object tag, final String appZzdcName)
    {
        // Takes the app name from the caller and otherwise behaves exactly like
        // checkZzdcUpdateInfo.
        requestUpdateInfo(tag, appZzdcName);
    }

    /**
     * 检查升级信息
     * 
     * @param tag 请求标记
     * @param appZzdcName 业务对应项目名
     */
    public void checkSkzlUpdateInfo(final Object tag, final String appZzdcName)
    {
        requestUpdateInfo(tag, appZzdcName);
    }

    /**
     * 下载完成APK文件
     * 
     * @deprecated 已过期，因为APK更新文件已放在手机的外部存储区，无需权限即可读写
     */
    @Deprecated
    public void downloadAppFile(ActionWith<String[]> requestPermissionAction)
    {
        // If any permission in storagePermissions is missing, no download starts; the caller's
        // action receives the array to request, and nothing happens if that action is null. The
        // caller must call again once the permissions are granted.
        if (!EasyPermissions.hasPermissions(context, storagePermissions))
        {
            if (requestPermissionAction != null)
            {
                requestPermissionAction.doAction(storagePermissions);
            }
        }
        else
        {
            if (resumeDownload)
            {
                startResumeDownload();
            }
            else
            {
                startFullDownload();
            }
        }
    }

    /**
     * 下载完成APK文件
     */
    public void downloadAppFile()
    {
        if (resumeDownload)
        {
            startResumeDownload();
        }
        else
        {
            startFullDownload();
        }
    }

    /**
     * 安装已成功下载的APK文件
     */
    public void install()
    {
        if (downloadFile != null)
        {
            // The authority is the lower-cased package name plus ".fileprovider", so package
            // Org.Demo gives org.demo.fileprovider.
            ApkInstaller.install(context, downloadFile, context.getApplicationInfo().packageName.toLowerCase()
                    + ".fileprovider");
        }
    }

    /**
     * 设置事件监听，如App升级检查失败，下载文件成功或失败，下载文件百分比等
     * 
     * @param listener 事件监听
     */
    public void setUpdateListener(UpdateListener listener)
    {
        this.listener = listener;
    }

    /**
     * 开启APK文件完整下载
     */
    private void startFullDownload()
    {
        if (appUpdateVersion == null)
        {
            return;
        }
        if (this.listener != null)
        {
            this.listener.onBeforeDownloadAppFile(resumeDownload, appUpdateVersion);
        }

        // The file name comes from the entry's AppName: zzdc becomes zzdc.apk in the app-specific
        // Downloads folder, so an earlier download of the same app is found again at the same
        // path.
        final String fileNameWithExtension = appUpdateVersion.AppName + ".apk";
        String downloadFolder;
        try
        {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting exception is caught below and reported as a failed, uncompleted download.
            downloadFolder = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator;
            String downloadFilePath = String.format("%s%s", downloadFolder, fileNameWithExtension);
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists())
            {
                String fileMd5 = FileUtils.getFileMD5(downloadFilePath);
                // A file already on disk is reused only when the entry has a non-blank Md5 equal
                // to the file's hash, ignoring case. Otherwise, including when no Md5 is given,
                // the file is downloaded again.
                if (!StringUtils.isNullOrTrimEmpty(this.appUpdateVersion.Md5)
                        && this.appUpdateVersion.Md5.equalsIgnoreCase(fileMd5))
                {
                    if (this.listener != null)
                    {
                        // The file is recorded only when a listener is set, so install() works
                        // only if a listener was registered.
                        this.downloadFile = downloadFile;
                        this.listener.onDownloadingAppFile(true, true, "100", StringUtils.emptyString(), downloadFile,
                                resumeDownload, appUpdateVersion);
                    }
                    return;
                }
            }
        }
        catch (Exception ex)
        {
            if (this.listener != null)
            {
                this.listener.onDownloadingAppFile(false, false, "0", StringUtils.emptyString(), null, resumeDownload,
                        appUpdateVersion);
            }
            return;
        }

        this.httpHelper.startAsyncDownloadFile(this, appUpdateVersion.Url, downloadFolder, fileNameWithExtension,
                new DownloadCallback()
                {
                    @Override
                    public void downloadProgress(long totalBytesCount, long downloadedBytesCount, float percent,
                            long speed, String progress)
                    {
                        if (listener != null)
                        {
                            listener.onDownloadingAppFile(false, true, progress, StringUtils.emptyString(), null,
                                    resumeDownload, appUpdateVersion);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Response response, String responseText, Exception exception)
                    {
                        if (listener != null)
                        {
                            listener.onDownloadingAppFile(true, false, "0", responseText, null, resumeDownload,
                                    appUpdateVersion);
                        }
                    }

                    @Override
                    public void onSuccess(Call call, Response response, boolean cached, String responseText,
                            File downloadedFile)
                    {
                        // A hash mismatch deletes the file and reports a completed failure; with
                        // no expected Md5, every downloaded file is accepted.
                        if (!matchesExpectedMd5(downloadedFile))
                        {
                            discardDownloadedFile(downloadedFile);
                            return;
                        }
                        if (listener != null)
                        {
                            downloadFile = downloadedFile;
                            listener.onDownloadingAppFile(true, true, "100", StringUtils.emptyString(), downloadedFile,
                                    resumeDownload, appUpdateVersion);
                        }
                    }
                });
    }

    /**
     * 开启APK文件断点续传下载
     */
    private void startResumeDownload()
    {
        if (appUpdateVersion == null)
        {
            return;
        }
        if (this.listener != null)
        {
            this.listener.onBeforeDownloadAppFile(resumeDownload, appUpdateVersion);
        }

        final String fileNameWithExtension = appUpdateVersion.AppName + ".apk";
        // Stays -1 unless a partial file is found whose hash differs from a non-blank expected
        // Md5. In that case it becomes the file's length, so a 3,000,000-byte partial file resumes
        // from 3000000.
        long startBytes = -1;
        String downloadFolder;
        try
        {
            downloadFolder = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator;
            String downloadFilePath = String.format("%s%s", downloadFolder, fileNameWithExtension);
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists())
            {
                String fileMd5 = FileUtils.getFileMD5(downloadFilePath);
                if (!StringUtils.isNullOrTrimEmpty(this.appUpdateVersion.Md5))
                {
                    if (this.appUpdateVersion.Md5.equalsIgnoreCase(fileMd5))
                    {
                        if (this.listener != null)
                        {
                            this.downloadFile = downloadFile;
                            this.listener.onDownloadingAppFile(true, true, "100", StringUtils.emptyString(),
                                    downloadFile, resumeDownload, appUpdateVersion);
                        }
                        return;
                    }
                    else
                    {
                        startBytes = downloadFile.length();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            if (this.listener != null)
            {
                this.listener.onDownloadingAppFile(false, false, "0", StringUtils.emptyString(), null, resumeDownload,
                        appUpdateVersion);
            }
            return;
        }

        this.httpHelper.startAsyncResumeDownloadFile(this, appUpdateVersion.Url, downloadFolder, fileNameWithExtension,
                startBytes, new DownloadCallback()
                {
                    @Override
                    public void downloadProgress(long totalBytesCount, long downloadedBytesCount, float percent,
                            long speed, String progress)
                    {
                        if (listener != null)
                        {
                            listener.onDownloadingAppFile(false, true, progress, StringUtils.emptyString(), null,
                                    resumeDownload, appUpdateVersion);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Response response, String responseText, Exception exception)
                    {
                        if (listener != null)
                        {
                            listener.onDownloadingAppFile(true, false, "0", responseText, null, resumeDownload,
                                    appUpdateVersion);
                        }
                    }

                    @Override
                    public void onSuccess(Call call, Response response, boolean cached, String responseText,
                            File downloadedFile)
                    {
                        // Verified the same way as a full download; a mismatch deletes the
                        // returned file.
                        if (!matchesExpectedMd5(downloadedFile))
                        {
                            discardDownloadedFile(downloadedFile);
                            return;
                        }
                        if (listener != null)
                        {
                            downloadFile = downloadedFile;
                            listener.onDownloadingAppFile(true, true, "100", StringUtils.emptyString(), downloadedFile,
                                    resumeDownload, appUpdateVersion);
                        }
                    }
                });
    }

    /**
     * 校验下载的APK文件MD5是否与升级信息一致
     */
    private boolean matchesExpectedMd5(File file)
    {
        // With no stored entry or a blank Md5 there is nothing to compare, so the file is
        // accepted; a null file or a hashing error rejects it.
        if (appUpdateVersion == null || StringUtils.isNullOrTrimEmpty(appUpdateVersion.Md5))
        {
            return true;
        }
        try
        {
            return file != null && appUpdateVersion.Md5.equalsIgnoreCase(FileUtils.getFileMD5(file.getPath()));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 删除MD5不一致的APK文件并通知下载失败
     */
    private void discardDownloadedFile(File file)
    {
        // The result of delete is ignored; the failure is reported even if the file could not be
        // removed.
        if (file != null && file.exists())
        {
            file.delete();
        }
        if (listener != null)
        {
            listener.onDownloadingAppFile(true, false, "0", StringUtils.emptyString(), null, resumeDownload,
                    appUpdateVersion);
        }
    }

    /**
     * 获取APK版本信息
     * 
     * @return APK版本信息
     */
    public AppUpdateVersion getAppUpdateVersion()
    {
        return appUpdateVersion;
    }

    /**
     * 获取下载的APK文件
     * 
     * @return 下载的APK文件
     * */
    public File getDownloadFile()
    {
        // Null until a verified download has been recorded; deleteDownloadApkFile does not clear
        // it.
        return downloadFile;
    }

    /**
     * 删除下载已成功的应用更新APK文件
     */
    public void deleteDownloadApkFile()
    {
        // Rebuilds the same AppName.apk path the downloads use, so it needs the stored entry. Any
        // error, such as a missing external folder, is swallowed and no listener is told.
        if (appUpdateVersion == null)
        {
            return;
        }
        final String fileNameWithExtension = appUpdateVersion.AppName + ".apk";

        try
        {
            String downloadFolder = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                    + File.separator;
            String downloadFilePath = String.format("%s%s", downloadFolder, fileNameWithExtension);
            File downloadFile = new File(downloadFilePath);
            if (downloadFile.exists())
            {
                downloadFile.delete();
            }
        }
        catch (Exception ex)
        {
        }
    }
}
