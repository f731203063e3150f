/*
 * Drives the update flow: the test server's next device report carries updateType, the launch
 * shows the update dialog, and its positive button opens a progress dialog and asks for
 * OnlyDownLoadService, which the test runs itself. A download that passes the check ends in an
 * install intent and a completion dialog; a packageSign the file doesn't match ends with the file
 * deleted and nothing started.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ProgressBar;

import com.seldelor.jqcm.huawei.R;
import com.zallazo.example.GameActivity;
import com.zallazo.sdk.download.OnlyDownLoadHelper;
import com.zallazo.sdk.download.OnlyDownLoadService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Update: device report with updateType -> update dialog -> download service -> MD5 check -> install intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateJobTest.AndroidResultReceiver.class)
public class UpdateJobTest {

    /**
     * Robolectric's ShadowResultReceiver runs onReceiveResult on the sender's thread; without it
     * Android's own send posts to the receiver's Handler (here the main thread), as on a device.
     */
    @Implements(ResultReceiver.class)
    public static class AndroidResultReceiver {
    }

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
        // the user granted storage before: checkVersion's permission request starts nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
    }

    @Test
    public void updateDownloadsChecksAndInstalls() throws Exception {
        // Set before launching, since init's device report carries it; with 1 the dialog hides its
        // negative button, with 2 in the next test it shows it.
        TestGame.server.nextDeviceData(new JSONObject().put("updateType", 1));
        ActivityController<GameActivity> game = TestGame.launchGame();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("检测到游戏有版本更新请下载", TestGame.text(update, R.id.only_core_message));
        assertEquals(View.GONE, update.findViewById(R.id.only_core_negtive).getVisibility());
        update.findViewById(R.id.only_core_positive).performClick();
        // Kept now, since a later getLatestDialog answers the completion dialog instead.
        Dialog progress = ShadowDialog.getLatestDialog();
        runDownload();
        // Waiting also idles the main looper, which lets the download's results reach the dialogs.
        Intent install = TestGame.startedScreen(game.get(), "the install intent");
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.only_core_progress)).getProgress());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(game.get().getString(R.string.core_installation_complete), TestGame.text(done, R.id.only_core_message));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered through the app's FileProvider authority rather than as a file path.
        assertEquals("com.seldelor.jqcm.huawei.fileprovider", install.getData().getAuthority());
        // With no packageSign in the report the download still reaches install, and the APK stays
        // at getPluginTempApk.
        assertTrue(new File(OnlyDownLoadHelper.getInstance().getPluginTempApk()).isFile());
    }

    @Test
    public void aMismatchedMd5DeletesTheFile() throws Exception {
        TestGame.server.nextDeviceData(new JSONObject().put("updateType", 2)
                .put("packageSign", "0123456789abcdef0123456789abcdef"));
        ActivityController<GameActivity> game = TestGame.launchGame();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, update.findViewById(R.id.only_core_negtive).getVisibility());
        update.findViewById(R.id.only_core_positive).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        runDownload();
        // No install intent comes, so the wait is for the progress dialog to close.
        TestGame.waitFor("the download's end", () -> !progress.isShowing());
        assertFalse(new File(OnlyDownLoadHelper.getInstance().getPluginTempApk()).exists());
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    private static void runDownload() {
        // Robolectric records started services without running them; the test builds the service
        // from that intent and calls onStartCommand with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(OnlyDownLoadService.class, started).create().startCommand(0, 1);
    }
}
