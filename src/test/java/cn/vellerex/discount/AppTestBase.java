package cn.vellerex.discount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;

import comm.base.database.holder.DatabaseHolder;

import server.ServerStub;

/**
 * The device as a phone has it (SD card mounted, permissions granted, a location in Beijing) and the
 * server replacement on this machine, which the app reaches through its server setting.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = { host.ShadowTabActivity.class, host.ShadowTabActivity.RealTabHost.class,
        host.ShadowTabActivity.RealTabSpec.class, host.ShadowTabActivity.RealParent.class,
        host.ShadowTabActivity.NoSdkSandbox.class }) // tabs as Android runs them
public abstract class AppTestBase {

    protected static int port;
    protected Application app;
    protected LocationManager locationManager;
    protected Location here;

    @BeforeClass
    public static void pointServerSetting() throws Exception {
        if (port == 0) {
            port = ServerStub.start(0);
        }
        // one server per Robolectric sandbox (test classes of another config get their own): point at this one
        System.setProperty("discount.server", "127.0.0.1:" + port);
    }

    @Before
    public void setUpDevice() throws Exception {
        if (!ServerStub.reset()) {
            ServerStub.start(port);
        }
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), 4096).requestedPermissions);
        // a new data folder for each test: the app's one shared database connection is let go with it
        if (DatabaseHolder.getInstance().getDatabase() != null) {
            DatabaseHolder.getInstance().getDatabase().close();
            DatabaseHolder.getInstance().setDatabase(null);
        }
        deleteAll(new File(Environment.getDataDirectory(), "data/" + app.getPackageName() + "/lpdiscount"));
        // the app's managers kept in statics, bound afresh to this test's Application
        ReflectionHelpers.setStaticField(DiscountUtils.class, "mapManager", null);
        DiscountUtils.notificationManager = null;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Runs the main looper, letting the app's own threads work, until the condition holds (or 10 s pass). */
    protected boolean settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    protected void reportLocation() {
        shadowOf(locationManager).simulateLocation(here);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next Activity the app asked Android to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Every visible text on the screen, joined. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The views of the type in the view's tree, in layout order. */
    protected static <T> List<T> find(View view, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** The file the app keeps a downloaded picture in: its address without dots, encoded. */
    protected static File cachedPicture(String url) {
        return new File(AppConstants.hiddenImagesDirAlt, Uri.encode(url.replace(".", "")));
    }

    protected static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's message, "" when there is none. */
    protected static String message(AlertDialog d) {
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /** Taps the dialog's positive button (the click reaches its listener through the main looper). */
    protected static AlertDialog accept(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
