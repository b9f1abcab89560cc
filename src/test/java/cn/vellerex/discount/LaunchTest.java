/*
 * Tests of the splash screen MainActivity and what runs at start-up, plus the push service and the
 * crash handler, each checked against the ServerStub's recorded posts. The first test shows the
 * first launch copying both databases, reporting the install once and opening the place picker; a
 * later launch, after the picker's setting is stored, opens the tabs. The other tests cover a
 * missing SD card, a repeated push message, and an uncaught exception on the main thread being
 * posted and then handed on.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.DiscountDetailItemsActivity;
import cn.vellerex.discount.activity.MainActivity;
import cn.vellerex.discount.activity.PlaceFirstActivity;
import cn.vellerex.discount.service.LinkphoneService;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.ResourceCopier;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.ServerStub;

/** Launch (splash → start-up work → first screen), push messages and the crash report. */
public class LaunchTest extends AppTestBase {

    /**
     * Launches the splash as the launcher does and waits until it starts another activity; the
     * one-element array carries the intent out of the lambda.
     */
    private Intent launchAndWaitForNextScreen() throws Exception {
        launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Intent[] next = new Intent[1];
        assertTrue(settle(() -> (next[0] = nextStarted()) != null));
        return next[0];
    }

    @Test
    public void firstLaunchCopiesDatabasesReportsInstallAndPicksPlaceThenLaterLaunchOpensTabs() throws Exception {
        // a stored coupon whose picture is gone is dropped at the first launch
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        // A coupon whose picture file does not exist, so the first launch is expected to drop it.
        db.execSQL("insert into lp_discount_info (countId, countPicUrl) values ('51101', 'http://127.0.0.1/51101.png')");
        db.close();
        Intent first = launchAndWaitForNextScreen();
        db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "lp_discount_info"));
        db.close();
        assertEquals(PlaceFirstActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(new File(AppConstants.cityDbPath).length() > 0);
        assertTrue(new File(AppConstants.dbPath).length() > 0);
        // The install is reported once, with the device id and product type "6".
        assertEquals(1, ServerStub.recorded("install").size());
        Map<String, String> install = ServerStub.recorded("install").get(0);
        assertEquals("860000000000001", install.get("FIRST_IMEI"));
        assertEquals("6", install.get("PRODUCTTYPE"));

        // the picker records the choice; the next launch is no first launch and opens the tabs
        DiscountUtils.persistValue("PlaceFirst", "1", app);
        Intent later = launchAndWaitForNextScreen();
        assertEquals(BusinessFavoritesViewTabActivity.class.getName(), later.getComponent().getClassName());
        // The second launch sends no further install report.
        assertEquals(1, ServerStub.recorded("install").size());
    }

    @Test
    public void withoutSdCardADialogOffersTheSettingsAndATapOnTheSplashOpensTheDownloadPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity splash = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posts to the main looper, so the settings activity is
        // started before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.SETTINGS", nextStarted().getAction());
        // Without external storage the city database is not copied.
        assertFalse(new File(AppConstants.cityDbPath).exists());

        splash.findViewById(R.id.customLayout).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A tap on the splash opens a web page over plain http.
        assertEquals("http", view.getData().getScheme());
    }

    @Test
    public void aNewerPushMessageGivesOneNotificationThatOpensTheGallery() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(LinkphoneService.class).create();
        // Creating the service fetches the push message and shows a single notification for it.
        assertTrue(settle(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DiscountDetailItemsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("53201", open.getStringExtra(AppConstants.countIdColumn));
        assertEquals("1003", open.getStringExtra(AppConstants.countSpare1Column));
        assertEquals("1", open.getStringExtra("flag"));
        assertEquals("咖啡馆", open.getStringExtra("businessName"));

        // the same message again: no notification
        nm.cancelAll();
        Robolectric.buildService(LinkphoneService.class).create();
        // The condition never holds; the call only lets queued work run, and its result is
        // ignored.
        settle(() -> false);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void anExceptionOnTheMainThreadIsPostedToTheCrashLog() throws Exception {
        // A thread named "main" whose getId returns 1, so the app's handler takes the exception as
        // a main-thread crash.
        Thread main = new Thread("main") {
            @Override
            public long getId() {
                return 1; // the main thread's id on a phone
            }
        };
        // the platform's own handler, which ends the process, is handed the exception once the log is sent
        Throwable[] handedOn = new Throwable[1];
        // Installed before app.onCreate, so this recorder is the earlier handler the app hands the
        // exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        app.onCreate();
        IllegalStateException boom = new IllegalStateException("boom");
        // Calls whatever default handler is set after onCreate, which must post the crash log and
        // then pass the same exception on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, boom);
        assertEquals(1, ServerStub.recorded("crash").size());
        assertSame(boom, handedOn[0]);
        Map<String, String> crash = ServerStub.recorded("crash").get(0);
        // The report carries the stack trace text, the thread name and the device id.
        assertTrue(crash.get("Content").contains("IllegalStateException: boom"));
        assertEquals("main", crash.get("ThreadName"));
        assertEquals("860000000000001", crash.get("imei"));
    }
}
