/*
 * Runs the downloader's install, launch, permission-dialog and file-digest calls under Robolectric
 * and checks what comes back from each. The install test reads the started intent from the shadow
 * application, and the launch test builds its intent from a shadow package manager. The permission
 * test counts denial callbacks per caller, and the digest test checks integer result codes. The
 * install and permission tests register the Robolectric application with DownloadComponentManager
 * before calling in. madeFile writes the test files into the application's files directory.
 */
package com.ss.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ss.android.downloadlib.jump.PackageUtils2;
import com.ss.android.filedigest.DataSource;
import com.ss.android.filedigest.FileDigest;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.appdownloader.notification.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The intents the downloader builds to install a finished apk and to open an installed app; the
 * notification permission answer; file digest checks.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallIntentsTest {
    /**
     * The shared Robolectric application: its files directory holds the written files, and its
     * shadow records started activities and serves the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes size zero bytes to the named file in the files directory, truncating any earlier
     * content, and returns it. For example, size 64 gives a 64-byte file.
     */
    private File madeFile(String name, int size) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void finishedApkIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        DownloadComponentManager.setAppContext(app);
        File apk = madeFile("game.apk", 64);
        DownloadInfo info = new DownloadInfo.Builder("https://example.test/game.apk").build();

        // For an existing file with the download info's own id, the test expects result 1.
        assertEquals(1, AppInstallHelper.installDownloadedFile(app, info.getId(), false, info, apk));

        // The install call is expected to have started an activity, and the shadow keeps it so its
        // data URI and flags can be read back.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("content://com.dornera.toolbox/files/game.apk"), intent.getData());
        // Each flag is checked by masking, so any other flags set on the intent don't affect the
        // assertions.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // without a provider authority the file itself is handed on
        assertEquals(Uri.fromFile(apk), AppInstallHelper.getApkUri(1, null, app, "", apk));
    }

    @Test
    public void installedAppOpensInANewTask() {
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        // Registers the launcher activity first and then attaches a MAIN/LAUNCHER filter to it, so
        // the package manager can resolve a launch intent for the package.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Intent open = PackageUtils2.getLaunchIntent(app, "com.example.game");
        // The intent is expected to name the component directly, with no package set on it.
        assertEquals(launcher, open.getComponent());
        assertNull(open.getPackage());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        // A package with no registered launcher activity is expected to give null rather than an
        // intent.
        assertNull(PackageUtils2.getLaunchIntent(app, "com.example.absent"));
    }

    @Test
    public void aPermissionAnswerReachesOnlyTheCallersWaitingForIt() {
        DownloadComponentManager.setAppContext(app);
        // A started activity is built so the dialog helper has a live activity to work with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One denial counter per caller. The loop index is copied into caller so each callback
        // increments only its own slot.
        int[] denied = new int[2];
        for (int i = 0; i < 2; i++) {
            final int caller = i;
            PermissionDialogHelper.showPermissionDialog(activity, new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                    denied[caller]++;
                }
            });
            // the dialog's texts have hidden names, so it can't be built: the caller is answered "denied"
        }
        // Each of the two callers must be denied exactly once. A 2 or a 0 in a slot would mean an
        // answer reached a caller twice or went to the wrong one.
        assertArrayEquals(new int[]{1, 1}, denied);
    }

    @Test
    public void digestCheckCodes() throws Exception {
        File file = madeFile("data.bin", 4096);
        // An empty expected digest on an existing file is expected to give code 2.
        assertEquals(2, FileDigest.verifyFile("", file));
        // A file that does not exist and a source of length 0 are both expected to give code 5.
        assertEquals(5, FileDigest.verifyFile("abc", new File(app.getFilesDir(), "missing.bin")));
        assertEquals(5, FileDigest.verifyFileWithSource("abc", null, new Source(0)));
        // the header's marker and separators are hidden, so no digest parses
        assertEquals(4, FileDigest.verifyFile("abc", file));
        // A source whose length() throws is expected to give code 99, so the IOException must be
        // turned into a code rather than passed up.
        assertEquals(99, FileDigest.verifyFileWithSource("abc", null, new Source(-1)));
    }

    /**
     * A minimal DataSource for the digest checks where only the length matters. A negative length
     * makes length() throw, read always reports end of stream, and close and seek do nothing.
     */
    private static class Source implements DataSource {
        private final long length;

        Source(long length) {
            this.length = length;
        }

        @Override
        public long length() throws java.io.IOException {
            if (length < 0) {
                throw new java.io.IOException("gone");
            }
            return length;
        }

        @Override
        public void close() {
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return -1;
        }

        @Override
        public void seek(long offset, long length) {
        }
    }
}
