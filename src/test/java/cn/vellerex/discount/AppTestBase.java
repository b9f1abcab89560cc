package cn.vellerex.discount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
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
