/*
 * Runs the app update from the settings item. The version check is repeated until the server
 * offers a newer version; accepting it starts DownloadService, and the service is then driven
 * directly so that its notification and install Intent can be inspected. The first test follows a
 * complete download through to the install, then a later check that finds the newest version; the
 * second removes the version before accepting, so the download fails.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.vellerex.discount.activity.SystemSetting;
import cn.vellerex.discount.service.DownloadService;
import cn.vellerex.discount.util.AppConstants;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerStub;

/** The update: settings' update item → version check → dialog → download with the notification → install. */
public class UpdateTest extends AppTestBase {

    /**
     * Set by acceptUpdateAndRunService and used by the tests afterwards, so that helper must run
     * first.
     */
    private SystemSetting s;
    private DownloadService service;

    /** Taps the update item until the server's newer version is offered, then taps "update". */
    private Notification acceptUpdateAndRunService(Runnable beforeAccepting) throws Exception {
        s = launch(SystemSetting.class, new Intent(app, SystemSetting.class));
        s.findViewById(R.id.updateItem).performClick();
        assertTrue(settle(() -> latest() != null
                && texts(latest().getWindow().getDecorView()).contains("新版本 1.1")));
        // The hook runs after the offer is shown and before it is accepted, which lets a test
        // change the server in between.
        beforeAccepting.run();
        accept(latest());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("http://127.0.0.1:" + port + "/apk/discount-2.apk", start.getStringExtra(AppConstants.updateUrlKey));
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void updateDownloadsTheServersApkWithProgressAndOffersItsInstallThenSaysNewest() throws Exception {
        Notification n = acceptUpdateAndRunService(() -> { });
        Intent[] install = new Intent[1];
        // A one-element array holds the Intent because the settle lambda cannot assign a local
        // variable.
        assertTrue(settle(() -> (install[0] = nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertArrayEquals(new URL("http://127.0.0.1:" + port + "/apk/discount-2.apk").openStream().readAllBytes(),
                Files.readAllBytes(apk.toPath()));
        View shown = n.contentView.apply(app, null);
        ProgressBar bar = shown.findViewById(R.id.bar_amount);
        // Progress is counted in bytes: the bar's maximum is the file's length, and a finished
        // download leaves progress at that maximum.
        assertEquals(apk.length(), bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("示例应用:下载完成", ((TextView) shown.findViewById(R.id.presentage)).getText().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // the server has nothing newer: "already the newest"
        ServerStub.rows("version").clear();
        s.findViewById(R.id.updateItem).performClick();
        assertTrue(settle(() -> message(latest()).equals("当前为最新版本！")));
    }

    @Test
    public void anApkWhoseSizeCannotBeReadIsNotOfferedForInstall() throws Exception {
        // the server withdraws the version after offering it: the APK is no longer there
        Notification n = acceptUpdateAndRunService(() -> ServerStub.rows("version").clear());
        assertTrue(settle(() -> shadowOf(service).isStoppedBySelf()));
        assertNull(nextStarted());
        assertEquals("示例应用:下载失败",
                ((TextView) n.contentView.apply(app, null).findViewById(R.id.presentage)).getText().toString());
    }
}
