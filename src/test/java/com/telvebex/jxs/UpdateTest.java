/*
 * Drives the app's update flow in Robolectric. Each test sets the update list through
 * stub.setUpdateList, logs in with the inherited helpers, and checks one outcome: the home-screen
 * dialog, the install intent, the saved package's MD5, permission handling, or the reports sent by
 * AppUpdatePresenter or AppUpdater. offer fixes every field of the single entry except version
 * code, UpdateBiz and MD5, so tests differ only in those. Packages are expected in the
 * application's external Downloads directory, which apk resolves. main keeps the activity from the
 * last dialogAfterLogin call for the later intent and permission checks.
 */
package com.telvebex.jxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.telvebex.core.domain.UpdateInfo;
import com.telvebex.jxs.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.presenter.AppUpdatePresenter;
import app.update.AppUpdater;
import app.util.FileUtils;
import contract.AppUpdateView;
import telvebex.model.update.AppUpdateVersion;

/**
 * The update offered on the home screen and the update presenter's download.
 */
public class UpdateTest extends AppTestBase {
    private static final String URL = "https://www.vendor.example/update/jxsapp.apk";

    /**
     * Builds a one-entry update list by string concatenation. verCode and biz go in unquoted and
     * md5 goes inside quotes, so md5 must be plain hex text. CurrVerCode stays 1, and the tests
     * show verCode 1 gives no dialog while 2 gives one; biz 1 makes that dialog impossible to
     * decline.
     */
    private static void offer(int verCode, int biz, String md5) {
        stub.setUpdateList("[{\"AppName\":\"jxsapp\",\"VerCode\":" + verCode + ",\"Title\":\"Version 2\","
                + "\"Content\":\"Faster transfers.\",\"Url\":\"" + URL + "\",\"CurrVerCode\":1,\"Md5\":\"" + md5
                + "\",\"UpdateList\":\"\",\"UpdateBiz\":" + biz + "}]");
    }

    /**
     * Only builds a path inside the app's external Downloads folder, where the tests expect saved
     * packages; it creates nothing on disk.
     */
    private static File apk(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private MainActivity main;

    /**
     * Sets main and then polls until Robolectric has recorded an AlertDialog. This assumes no
     * earlier dialog is still recorded, because getLatestAlertDialog would then be non-null at
     * once.
     */
    private AlertDialog dialogAfterLogin() {
        main = login();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void confirmingTheOfferedUpdateDownloadsChecksAndInstallsIt() throws Exception {
        // The served package's own MD5 lets the check after download pass, and granting the
        // updater's permissions first keeps the permission request out of this path.
        offer(2, 0, stub.md5("jxsapp.apk"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUpdater.getUpdatePermissions());
        AlertDialog dialog = dialogAfterLogin();
        assertEquals("Version 2", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster transfers.", shadowOf(dialog).getMessage().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // The install intent appears only after the file is saved and checked, so the test waits
        // for it instead of reading it at once.
        confirm(dialog);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI through the app's file provider, not as a
        // file URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.telvebex.jxs.fileprovider", install.getData().getAuthority());
        assertEquals("jxsapp.apk", install.getData().getLastPathSegment());
        // Matching the served file's MD5 shows the whole package was written, not just a prefix.
        assertEquals(stub.md5("jxsapp.apk"), FileUtils.getFileMD5(apk("jxsapp.apk").getPath()));
    }

    /** A view that keeps each report as {success, done, loadStr, apkFile}. */
    private static AppUpdateView recorder(List<Object[]> reports) {
        // errorStr is dropped, so reports can be told apart only by their success and done flags.
        return new AppUpdateView() {
            @Override
            public void updateProcess(boolean success, boolean done, String loadStr, String errorStr, File apkFile) {
                reports.add(new Object[] {success, done, loadStr, apkFile});
            }

            @Override
            public void checkNewVersionSuccess(UpdateInfo updateInfo) {
            }
        };
    }

    @Test
    public void presenterSavesThePackageReportingProgressThenSuccess() throws Exception {
        // A copy-on-write list lets reports be added while waitFor polls it.
        List<Object[]> reports = new CopyOnWriteArrayList<>();
        new AppUpdatePresenter(recorder(reports)).updateApp(new UpdateInfo("pkg", URL, 2, ""));
        // A report with success true is treated as the final one.
        waitFor(() -> !reports.isEmpty() && (Boolean) reports.get(reports.size() - 1)[0]);

        Object[] last = reports.remove(reports.size() - 1);
        assertEquals(true, last[1]);
        assertEquals(apk("pkg.apk"), last[3]);
        assertEquals(stub.md5("jxsapp.apk"), FileUtils.getFileMD5(apk("pkg.apk").getPath()));
        // The done flag is true on progress reports too, so it alone cannot mark completion. Only
        // success true with a file marks the end.
        assertFalse(reports.isEmpty());
        for (Object[] progress : reports)
            assertTrue(!(Boolean) progress[0] && (Boolean) progress[1] && progress[3] == null);
        // The last progress report before the success report must read exactly "100%".
        assertEquals("100%", reports.get(reports.size() - 1)[2]);
    }

    @Test
    public void onlyAHigherVersionIsOfferedAndAForcedOneCannotBeDeclined() throws Exception {
        // A stale package already sits at the download path before login.
        File old = apk("jxsapp.apk");
        Files.write(old.toPath(), new byte[] {1, 2, 3});
        offer(1, 0, stub.md5("jxsapp.apk"));
        MainActivity first = login();
        // Waiting for the balance text shows the home screen has finished loading. This ensures a
        // missing dialog is not just a late one, and the stale file must already be deleted.
        waitFor(() -> !old.exists() && !text(first.findViewById(R.id.refresh_layout), R.id.left_amt).isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With UpdateBiz 1 only the positive button stays visible, and the dialog cannot be
        // cancelled.
        offer(2, 1, stub.md5("jxsapp.apk"));
        AlertDialog forced = dialogAfterLogin();
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, forced.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void aPackageWithTheWrongMd5IsDeletedAndNotInstalled() {
        offer(2, 0, "00000000000000000000000000000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUpdater.getUpdatePermissions());
        AlertDialog dialog = dialogAfterLogin();
        confirm(dialog);
        // the failure report empties the HUD's text
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && "".equals(hudText()));
        // The mismatched file is removed, and no install activity is started.
        assertFalse(apk("jxsapp.apk").exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionsAreNamedAndDontAskAgainOpensTheSettings() {
        // Unlike the first test, no permissions are granted, so confirming leads to a permission
        // request.
        offer(2, 0, stub.md5("jxsapp.apk"));
        confirm(dialogAfterLogin());
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request names exactly these three media permissions, in this order.
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO), List.of(request.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // The denial for all three is fed back by hand through the activity's result callback.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling the main looper runs the work the callback posted, including the toast that names
        // each denied permission on its own line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please allow these permissions:\nPhotos\nMusic and audio\nVideos\n",
                ShadowToast.getTextOfLatestToast());
        // The settings page is not opened straight after the toast.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // After three seconds of looper time the app's details page in Settings has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.telvebex.jxs", settings.getDataString());
        // Denied permissions mean nothing was downloaded.
        assertFalse(apk("jxsapp.apk").exists());
    }

    @Test
    public void destroyingThePresenterStopsItsDownload() {
        List<Object[]> reports = new CopyOnWriteArrayList<>();
        AppUpdatePresenter presenter = new AppUpdatePresenter(recorder(reports));
        // hold blocks every stub answer, so the download is still pending when onDestroy runs;
        // release lets the request finish afterwards.
        stub.hold();
        presenter.updateApp(new UpdateInfo("held", URL, 2, ""));
        presenter.onDestroy();
        stub.release();
        waitFor(() -> !reports.isEmpty() && (Boolean) reports.get(reports.size() - 1)[0]);
        // The stopped download ends with success true but done false, and leaves no held.apk
        // behind.
        assertEquals(false, reports.get(reports.size() - 1)[1]);
        assertFalse(apk("held.apk").exists());
    }

    @Test
    public void aResumedDownloadFetchesTheRestAndReportsItsCompletion() throws Exception {
        offer(2, 0, stub.md5("jxsapp.apk"));
        byte[] whole;
        try (java.io.InputStream in = getClass().getResourceAsStream("/update/jxsapp.apk")) {
            whole = in.readAllBytes();
        }
        // Leaves the first half of the bundled package at the download path, so the download has
        // only the second half left to fetch.
        Files.write(apk("jxsapp.apk").toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        List<File> completed = new CopyOnWriteArrayList<>();
        AppUpdater updater = new AppUpdater(RuntimeEnvironment.getApplication(), true);
        updater.setUpdateListener(new AppUpdater.UpdateListener() {
            public void onBeforeDownloadAppFile(boolean resume, AppUpdateVersion version) {
            }

            public void onDownloadingAppFile(boolean isCompleted, boolean success, String progress, String message,
                    File file, boolean resume, AppUpdateVersion version) {
                // Only a completed, successful report records the file.
                if (isCompleted && success)
                    completed.add(file);
            }

            public void onBeforeCheckingInfo() {
            }

            public void onCheckingUpdateInfoFailed(String message) {
            }

            public void onCheckAppUpdateInfoSuccess(boolean hasUpdate, boolean resume, AppUpdateVersion version,
                    int versionCode) {
                // Starts the download from the check callback whether or not hasUpdate is set.
                updater.downloadAppFile();
            }
        });
        updater.checkJxsAppUpdateInfo(this);
        waitFor(() -> !completed.isEmpty());
        assertEquals(apk("jxsapp.apk"), completed.get(0));
        // A matching MD5 shows the missing half was appended after the existing bytes, not written
        // over them or repeated.
        assertEquals(stub.md5("jxsapp.apk"), FileUtils.getFileMD5(apk("jxsapp.apk").getPath()));
    }
}
