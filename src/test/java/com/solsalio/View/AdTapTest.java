/*
 * Checks what a tap on an ad does in the example activity's banner, grid and list, for each
 * landing type. Type 1 opens an app-details dialog whose OK reports and downloads the APK. Type 2
 * loads a page in a dialog's WebView, type 0 shows a popup of ads, type 3 starts nothing when no
 * activity resolves it, and an installed package is launched. The ads come from ServerStub rows,
 * which the test edits before the activity loads them. Downloads are checked by comparing the
 * stored file with the bytes served at the same URL, and by the notification and install Intent
 * they leave.
 */
package com.solsalio.View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import cn.vellerex.discount.AppTestBase;
import com.solsalio.Public.AppConfig;
import com.solsalio.example.ExampleActivity;
import com.solsalio.model.AdItem;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ServerStub;

/** A tap on an ad in the example's views does what its landing type says; a confirmed download stores the APK. */
public class AdTapTest extends AppTestBase {

    /** The banner's clickable root (the view whose click listener is the banner's). */
    static View banner(View v) {
        // Depth-first search that returns the first view, parent before children, whose click
        // listener is a BannerClickListener, or null when none is found.
        if (shadowOf(v).getOnClickListener() instanceof BannerClickListener) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View b = banner(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    private Dialog tap(View v) {
        v.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the index of the first grid item with that landing type, or -1 when there is none.
     */
    private int cell(GridAdapter grid, int landingType) {
        for (int i = 0; i < grid.items.size(); i++) if (((AdItem) grid.items.get(i)).landingType == landingType) return i;
        return -1;
    }

    @Test
    public void eachLandingTypeLeadsToItsResultAndAConfirmedDownloadIsStored() throws Exception {
        // Column 10 of two ad rows is edited before the activity is built, so the loaded banner
        // holds a type 0 ad and a type 3 ad.
        ServerStub.rows("ad").get(0)[10] = "0"; // 麦香园 opens the popup
        ServerStub.rows("ad").get(4)[10] = "3"; // 城市优惠 opens its page in a browser
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The grid must hold more than one item so that cells of different landing types can be
        // found.
        assertTrue(settle(() -> banner(root) != null && !find(root, GridView.class).isEmpty()
                && ((GridView) find(root, GridView.class).get(0)).getAdapter().getCount() > 1
                && !find(root, ListView.class).isEmpty()));
        GridView gridView = find(root, GridView.class).get(0);
        GridAdapter grid = (GridAdapter) gridView.getAdapter();

        // download: a grid cell shows the app's details; OK reports and downloads from the exchange
        int d = cell(grid, 1);
        AdItem ad = (AdItem) grid.items.get(d);
        Dialog info = tap(grid.getView(d, null, gridView));
        assertTrue(info instanceof AppInfoDialog);
        assertTrue(texts(info.getWindow().getDecorView()).contains("名称：" + ad.title));
        int reports = ServerStub.recorded("report").size();
        // The dialog's ids are looked up by name through getIdentifier.
        info.findViewById(activity.getResources().getIdentifier("exchange_ok", "id", activity.getPackageName())).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "download/" + ad.packageName + ".apk");
        // Waits for both the report and a queued activity before the stored file is compared.
        assertTrue(settle(() -> ServerStub.recorded("report").size() > reports && shadowOf(app).peekNextStartedActivity() != null));
        // The report body is JSON whose action field is 3 for this step.
        assertTrue(ServerStub.recorded("report").get(reports).get("body").contains("\"action\":3"));
        try (InputStream in = new URL(ad.clickUrl).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Intent install = nextStarted();
        assertEquals(apk.getPath(), install.getData().getPath());
        // The first notification carries the ad's title as its ticker and the system download-done
        // icon.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(ad.title, done.tickerText);
        assertEquals(android.R.drawable.stat_sys_download_done, done.icon);

        // the list's action button asks to confirm the download
        ListView list = find(root, ListView.class).get(0);
        View row = list.getAdapter().getView(1, null, list);
        Dialog confirm = tap(row.findViewById(activity.getResources().getIdentifier("exchange_ad_action_btn", "id", activity.getPackageName())));
        assertTrue(confirm instanceof DownloadConfirmDialog);
        ((AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AdItem confirmed = ((DownloadConfirmDialog) confirm).app;
        assertTrue(settle(() -> new File(Environment.getExternalStorageDirectory(), "download/" + confirmed.packageName + ".apk").length() > 0));

        // landing page: the page's URL is loaded in the dialog's WebView
        AdItem page = (AdItem) grid.items.get(cell(grid, 2));
        Dialog landing = tap(grid.getView(cell(grid, 2), null, gridView));
        assertTrue(landing instanceof LandingPageDialog);
        WebView web = find(landing.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(page.clickUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(page.clickUrl.startsWith(AppConfig.server + "/ads/page/"));

        // popup: the banner's ad of another landing type shows the ads from it on
        View bannerRoot = banner(root);
        // The listener keeps its BannerView in a private field, which is read reflectively to
        // steer the rotation.
        BannerView bannerView = ReflectionHelpers.getField(shadowOf(bannerRoot).getOnClickListener(), "banner");
        // onTimeout moves to the next ad. The loop is capped at one pass over the ads and stops on
        // the type 0 ad.
        for (int i = 0; i < bannerView.adItems.size() && bannerView.currentAd.landingType != 0; i++) bannerView.onTimeout();
        Dialog popup = tap(bannerRoot);
        assertTrue(popup instanceof AdPopup);
        String shown = texts(popup.getWindow().getDecorView());
        // The popup lists the current ad and the one at index 1.
        assertTrue(shown, shown.contains("麦香园") && shown.contains(((AdItem) bannerView.adItems.get(1)).title));
        // its 下载 reports and stores the ad's APK from the exchange
        int before = ServerStub.recorded("report").size();
        popup.findViewById(activity.getResources().getIdentifier("exchange_download", "id", activity.getPackageName())).performClick();
        File popupApk = new File(Environment.getExternalStorageDirectory(), "download/com.example.mxy.apk");
        // The popup's download fetches /ads/apk/1.apk and saves it under that package name.
        assertTrue(settle(() -> ServerStub.recorded("report").size() > before && popupApk.length() > 0 && nextStarted() != null));
        try (InputStream in = new URL(AppConfig.server + "/ads/apk/1.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(popupApk.toPath()));
        }
        // Earlier downloads left notifications too, so any one with this title is enough.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().anyMatch(n -> "麦香园".equals(String.valueOf(n.tickerText))));

        // a page that no installed app opens: the tap opens nothing (the banner rotates while its window shows)
        ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(settle(() -> bannerView.bannerRoot.getWindowVisibility() == View.VISIBLE));
        for (int i = 0; i < bannerView.adItems.size() && bannerView.currentAd.landingType != 3; i++) bannerView.onTimeout();
        assertEquals(3, bannerView.currentAd.landingType);
        // Drains earlier starts so that the later null check sees only this tap.
        while (nextStarted() != null) { }
        // With activity checking on, starting an Intent that no activity resolves fails, and the
        // tap must start nothing.
        shadowOf(app).checkActivities(true);
        bannerRoot.performClick();
        // Checking is turned off again before later starts.
        shadowOf(app).checkActivities(false);
        assertEquals(null, nextStarted());

        // an installed app is opened
        PackageInfo installed = new PackageInfo();
        installed.packageName = bannerView.currentAd.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = installed.packageName;
        launcher.activityInfo.name = installed.packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName), launcher);
        bannerRoot.performClick();
        Intent open = nextStarted();
        assertEquals(installed.packageName, open.getComponent().getPackageName());
    }

    @Test
    public void aDownloadTheLandingPageStartsIsStoredAndOneTheExchangeLacksEndsInTheFailureNotice() throws Exception {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LandingPageDialog page = new LandingPageDialog(activity, AppConfig.server + "/ads/page/3.html");
        page.show();
        DownloadListener pageDownloads = shadowOf(find(page.getWindow().getDecorView(), WebView.class).get(0)).getDownloadListener();
        // Has the page's WebView report the start of an APK download; the dialog closes at once.
        pageDownloads.onDownloadStart(AppConfig.server + "/ads/apk/3.apk", "", "", "application/vnd.android.package-archive", 0);
        assertFalse(page.isShowing());
        assertTrue(settle(() -> shadowOf(app).peekNextStartedActivity() != null));
        File apk = new File(nextStarted().getData().getPath());
        try (InputStream in = new URL(AppConfig.server + "/ads/apk/3.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }

        // This APK is absent from the exchange, so the download ends in a second notification with
        // the error icon and no install Intent.
        pageDownloads.onDownloadStart(AppConfig.server + "/ads/apk/99.apk", "", "", "application/vnd.android.package-archive", 0);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> shadowOf(notices).getAllNotifications().size() == 2
                && shadowOf(notices).getAllNotifications().get(1).icon == android.R.drawable.stat_notify_error));
        assertEquals(null, nextStarted());
    }
}
