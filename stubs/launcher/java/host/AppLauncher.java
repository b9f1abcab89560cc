/*
 * Walks the app's screens from one queue of Intents, stopping after 12 screens, and spends the
 * launch.tap taps in order across the screens it reaches.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the phone (the host's part of a start only): starts the server replacement, points the
 * app's server setting at it, sets the device up as a phone would be (SD card mounted, install-time
 * permissions granted, a device location), launches MainActivity under Robolectric, lets the app's own
 * threads and looper run until it settles, starts each Activity the app asks for, and prints each screen
 * reached (its Activity, visible texts and dialogs) with a PNG screenshot in target/screens.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = { host.ShadowTabActivity.class, host.ShadowTabActivity.RealTabHost.class,
        host.ShadowTabActivity.RealTabSpec.class, host.ShadowTabActivity.RealParent.class,
        host.ShadowTabActivity.NoSdkSandbox.class }) // tabs as Android runs them
public class AppLauncher {

    static final String PACKAGE = "cn.vellerex.discount";

    @Test
    public void start() throws Exception {
        int port = server.ServerStub.start(Integer.getInteger("launch.port", 0));
        System.setProperty("discount.server", "127.0.0.1:" + port);
        System.out.println("server replacement on 127.0.0.1:" + port);
        String main = System.getProperty("launch.activity", PACKAGE + ".activity.MainActivity");
        if (Boolean.getBoolean("launch.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo info = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // The IMEI is this fixed value on every run, where a phone reports its own.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // The network always reads as a connected Wi-Fi link, whatever the host machine's own
        // connection is.
        NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Double.parseDouble(System.getProperty("launch.lat", "39.9087")));
        here.setLongitude(Double.parseDouble(System.getProperty("launch.lng", "116.3975")));
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The location never moves: settle reports this same fix again every 50 ms, where a
        // phone's GPS follows the device.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        File screens = new File(System.getProperty("launch.screens", "target/screens"));
        screens.mkdirs();
        List<Intent> pending = new ArrayList<Intent>();
        pending.add(new Intent(Intent.ACTION_MAIN).setClassName(PACKAGE, main));
        int shown = 0;
        // the user's taps, in order: -Dlaunch.tap=王府井 picks that place on the picker
        List<String> taps = new ArrayList<String>();
        for (String t : System.getProperty("launch.tap", "").split(",")) {
            if (t.length() > 0) {
                taps.add(t);
            }
        }
        while (!pending.isEmpty() && shown < 12) {
            Intent intent = pending.remove(0);
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // the window is shown to the user, as the window manager does on a phone
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                    "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
            settle(lm, here);
            shown++;
            print(activity, new File(screens, String.format("%02d-%s.png", shown, cls.getSimpleName())));
            // a tap that leaves the user on this screen shows it again
            for (int n = 1; !taps.isEmpty() && tap(activity.getWindow().getDecorView(), taps.get(0)); n++) {
                System.out.println("  tapped: " + taps.remove(0));
                settle(lm, here);
                if (shadowOf(app).peekNextStartedActivity() != null || activity.isFinishing()) {
                    break;
                }
                print(activity, new File(screens, String.format("%02d-%s-%d.png", shown, cls.getSimpleName(), n)));
            }
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ComponentName c = next.getComponent();
                if (c != null && c.getClassName().startsWith(PACKAGE)) {
                    pending.add(next);
                } else {
                    System.out.println("  intent sent: " + next);
                }
            }
        }
        server.ServerStub.stop();
    }

    /** Runs the main looper and lets the app's threads work until nothing is left to do. */
    static void settle(LocationManager lm, Location here) throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("launch.settleMillis", 8000L);
        while (System.currentTimeMillis() < end) {
            shadowOf(lm).simulateLocation(here);
            Thread.sleep(50);
            // Time on the main looper advances in 50 ms steps paced by the sleep above, and each
            // settle lasts the full launch.settleMillis (8000 ms by default) even when the app has
            // nothing left to do.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the clock moves as on a phone
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity, File png) throws Exception {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("  texts:" + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder d = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), d);
            System.out.println("  dialog:" + d);
        }
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("  screenshot: " + png.getPath());
    }

    /** Taps the visible view showing the text (a list row through its list), as a finger would; "XxY" is a finger at that point. */
    static boolean tap(View view, String text) {
        if (text.matches("\\d+x\\d+")) {
            String[] at = text.split("x");
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP }) {
                android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, Float.parseFloat(at[0]), Float.parseFloat(at[1]), 0);
                view.dispatchTouchEvent(e);
                e.recycle();
            }
            return true;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof android.widget.AdapterView && !v.hasOnClickListeners()) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
