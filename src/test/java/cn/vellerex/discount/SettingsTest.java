/*
 * Exercises the settings screen item by item. Some taps start other screens, links or share
 * Intents. Switches and dialogs store their choices in the persisted values read through
 * DiscountUtils. A feedback upload is recorded by the local ServerStub, and cache clearing runs
 * against the images directory. Each dialog step works on the latest shown dialog, so a step must
 * finish before the next dialog opens, and saved values are checked again by reopening the screen.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.BusinessManActivity;
import cn.vellerex.discount.activity.FeedBackListActivity;
import cn.vellerex.discount.activity.FeedBackSubmitTextActivity;
import cn.vellerex.discount.activity.PlaceFirstActivity;
import cn.vellerex.discount.activity.SystemSetting;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.ResourceCopier;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.ServerStub;

/** SystemSetting: each item, tapped on the settings screen, and what it gives. */
public class SettingsTest extends AppTestBase {

    private SystemSetting open() {
        return launch(SystemSetting.class, new Intent(app, SystemSetting.class));
    }

    /**
     * Choice dialogs hold their rows in one ListView; the first one found under the dialog's
     * window is taken.
     */
    private static ListView listOf(AlertDialog d) {
        return find(d.getWindow().getDecorView(), ListView.class).get(0);
    }

    private String pref(String key) {
        return DiscountUtils.persistValue(key, "", app);
    }

    /**
     * Clicks the item and returns the Intent it started, if there is one.
     */
    private Intent tap(SystemSetting s, int id) {
        s.findViewById(id).performClick();
        return nextStarted();
    }

    @Test
    public void itemsOpenTheirScreensLinksAndShareIntents() {
        SystemSetting s = open();
        assertEquals(PlaceFirstActivity.class.getName(), tap(s, R.id.placeItem).getComponent().getClassName());
        Intent submit = tap(s, R.id.feedbackSubmitItem);
        assertEquals(FeedBackSubmitTextActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("System", submit.getStringExtra("current"));
        assertEquals(FeedBackListActivity.class.getName(), tap(s, R.id.feedbackListItem).getComponent().getClassName());
        Intent weibo = tap(s, R.id.weiboLink);
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertEquals(Uri.parse(s.getString(R.string.weibo)), weibo.getData());
        assertEquals(Uri.parse(s.getString(R.string.website)), tap(s, R.id.webisteLink).getData());
        // The business item is found by its text rather than by id. Because of the &&,
        // performClick runs only on a matching view, and the loop stops at the first one that had
        // a click listener.
        for (TextView v : find(s.getWindow().getDecorView(), TextView.class)) {
            if (s.getString(R.string.setting_business).contentEquals(v.getText()) && v.performClick()) break;
        }
        assertEquals(BusinessManActivity.class.getName(), nextStarted().getComponent().getClassName());

        // share the app: SMS (row 0) or another app (row 1), with the share text
        s.findViewById(R.id.exitItem).performClick();
        // Row 0 of the share dialog starts an SMS compose Intent and row 1 a generic ACTION_SEND;
        // both carry the same share text.
        listOf(latest()).performItemClick(null, 0, 0);
        Intent sms = nextStarted();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(s.getString(R.string.share_sendsms_content), sms.getStringExtra("sms_body"));
        s.findViewById(R.id.exitItem).performClick();
        listOf(latest()).performItemClick(null, 1, 1);
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(s.getString(R.string.share_sendsms_content), send.getStringExtra(Intent.EXTRA_TEXT));
        // Picking a row also dismisses the choice dialog.
        assertFalse(latest().isShowing());

        // the close icon goes back to the tabs
        assertEquals(BusinessFavoritesViewTabActivity.class.getName(), tap(s, R.id.cancel).getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void switchesEmailStyleAndRegionAreWrittenAndShown() {
        SystemSetting s = open();
        assertEquals("1.0", ((TextView) s.findViewById(R.id.versionInput)).getText().toString());
        // The image switch toggles: the first tap stores "1" and the second stores "2".
        s.findViewById(R.id.imgShowSetting).performClick();
        assertEquals("1", pref("IMGSHOW"));
        s.findViewById(R.id.imgShowSetting).performClick();
        assertEquals("2", pref("IMGSHOW"));
        s.findViewById(R.id.autoDeleteImageSetting).performClick();
        assertEquals("1", pref("AOUTDELETE"));

        // e-mail box: a bad address is refused, a good one saved and shown
        for (String address : new String[] {"not-an-address", "user@example.com"}) {
            s.findViewById(R.id.emailBox).performClick();
            AlertDialog box = latest();
            find(box.getWindow().getDecorView(), EditText.class).get(0).setText(address);
            accept(box);
            if (address.startsWith("not")) assertEquals(s.getString(R.string.emailneedintegrity), message(latest()));
        }
        assertEquals("user@example.com", pref("EMAIL"));
        s.findViewById(R.id.emailStyleItem).performClick();
        AlertDialog styles = latest();
        // Row 1 of the style list stores "1" and closes the dialog.
        listOf(styles).performItemClick(null, 1, 1);
        assertEquals("1", pref("EMAILSTYLE"));
        assertFalse(styles.isShowing());

        // about: the region dialog's positive button switches the region
        s.findViewById(R.id.aboutItem).performClick();
        assertEquals(s.getString(R.string.brand_beijing), message(latest()));
        // Accepting the about dialog switches the region away from Beijing, so the next about
        // dialog carries the other region's text.
        accept(latest());
        assertFalse(((MainApplication) s.getApplication()).isBeijing());
        s.findViewById(R.id.aboutItem).performClick();
        assertEquals(s.getString(R.string.brand_qinhuangdao), message(latest()));

        // the screen opened again shows what was saved
        SystemSetting again = open();
        String shown = texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("user@example.com|") && shown.contains(s.getResources().getStringArray(R.array.emailstyle)[2]));
        // The stored "2" for images shows the off drawable, and the stored "1" for auto-delete
        // shows the on one.
        assertEquals(R.drawable.contact_list_setting_off,
                shadowOf(((ImageButton) again.findViewById(R.id.imgShowSetting)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.contact_list_setting_on,
                shadowOf(((ImageButton) again.findViewById(R.id.autoDeleteImageSetting)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsContactFeedbackTheServerKeepsAndTellsWhenItFails() throws Exception {
        SystemSetting s = open();
        // The size of the recorded list before and after one upload shows that exactly one request
        // arrived.
        List<Map<String, String>> feedback = ServerStub.recorded("feedback");
        int before = feedback.size();
        s.findViewById(R.id.share).performClick();
        accept(latest());
        // With no EMAIL stored yet, accepting share ends in the collection warning.
        assertEquals(s.getString(R.string.text_collection_warnning), message(latest()));

        DiscountUtils.persistValue("EMAIL", "user@example.com", app);
        s.findViewById(R.id.share).performClick();
        accept(latest());
        assertTrue(settle(() -> message(latest()).equals(s.getString(R.string.loginsuccess))));
        assertEquals(before + 1, feedback.size());
        // The uploaded record's infor field carries the stored address, and its imei field carries
        // a fixed value.
        assertTrue(feedback.get(before).get("infor").contains("user@example.com"));
        assertEquals("860000000000001", feedback.get(before).get("imei"));

        // With the server stopped the request cannot connect, so the failure message is shown.
        ServerStub.stop();
        s.findViewById(R.id.share).performClick();
        accept(latest());
        assertTrue(settle(() -> message(latest()).equals(s.getString(R.string.loginfailed))));
    }

    @Test
    public void clearCacheRemovesImagesNoKeptCouponUses() throws Exception {
        // A fresh copy of the discount database receives one coupon row that refers to the kept
        // image URL.
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        String kept = "http://127.0.0.1/DiscountApp/product/50011.png";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into lp_discount_info (countId, countPicUrl, countSpare0) values (?, ?, ?)",
                new Object[] {"50011", kept, "2"});
        db.close();
        File dir = new File(AppConstants.hiddenImagesDir);
        dir.mkdirs();
        // The kept file is named from its URL with the dots removed and then URI-encoded; the
        // stray one is named from an encoded URL that no row refers to.
        File keptFile = new File(dir, Uri.encode(kept.replace(".", "")));
        File stray = new File(dir, Uri.encode("http://127.0.0.1/DiscountApp/product/50099.png"));
        Files.write(keptFile.toPath(), new byte[] {1});
        Files.write(stray.toPath(), new byte[] {1});

        SystemSetting s = open();
        s.findViewById(R.id.clearCache).performClick();
        assertEquals(s.getString(R.string.deletInfo), message(latest()));
        accept(latest());
        // After confirming, only the unreferenced image is deleted.
        assertTrue(settle(() -> message(latest()).equals(s.getString(R.string.clean_cache_warning))));
        assertFalse(stray.exists());
        assertTrue(keptFile.exists());
    }
}
