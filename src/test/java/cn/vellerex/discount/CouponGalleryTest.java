/*
 * Opens the coupon gallery screen with the extras each caller sends and checks what it shows. Flag
 * 1 loads a shop's coupons from the stub, 3 reads stored ones, 2 comes from favourites, 5 shows
 * DiscountUtils.itemList, and LinkphoneService's notification carries its own intent. Collecting
 * is checked on the button's drawable and on the coupon's database row. Mailing goes through the
 * address check, confirm and result dialogs, and the address is saved once valid. Sharing starts
 * an SMS view or a send intent holding the coupon link. Each test starts from the copied database,
 * city 北京, searchKey "0" and an empty itemList.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.vellerex.discount.activity.DiscountDetailItemsActivity;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;
import cn.vellerex.discount.service.LinkphoneService;
import cn.vellerex.discount.util.ApiUrls;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.ResourceCopier;
import server.ServerStub;

/** The coupon gallery, opened by each of its callers; collect, mail and share a coupon. */
public class CouponGalleryTest extends AppTestBase {

    @Before
    public void startedBefore() {
        // what the splash's start-up work and the place picker leave behind
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        ((MainApplication) app).setCityId("北京");
        AppDataStore.getInstance().searchKey = "0";
        // itemList is a static list that other tests fill, so it is emptied before each test.
        DiscountUtils.itemList.clear();
    }

    /** The extras a caller sends: OpenDiscountItemsClickListener ("1"/"3"), ItemClickListener ("2"), CombinationActionClickListener ("5"). */
    private DiscountDetailItemsActivity open(String flag, String shopId, String countId, int position) throws Exception {
        // The shop id goes under countSpare1Column and the coupon id under countIdColumn; position
        // is the index to select.
        Intent intent = new Intent(app, DiscountDetailItemsActivity.class).putExtra("flag", flag)
                .putExtra("position", position).putExtra(AppConstants.countSpare1Column, shopId)
                .putExtra(AppConstants.countIdColumn, countId).putExtra("businessName", "麦香园");
        return shown(launch(DiscountDetailItemsActivity.class, intent));
    }

    private DiscountDetailItemsActivity shown(DiscountDetailItemsActivity a) throws Exception {
        AdapterView<?> gallery = a.findViewById(R.id.gallery);
        // The gallery has loaded once it has an adapter and a selected view; settle gives up after
        // 10 s.
        assertTrue(settle(() -> gallery.getAdapter() != null && gallery.getSelectedView() != null));
        return a;
    }

    private static String selected(Activity a) {
        return texts(((AdapterView<?>) a.findViewById(R.id.gallery)).getSelectedView());
    }

    private static int icon(Activity a) {
        // The resource id that the collection button's background drawable was created from.
        return shadowOf(a.findViewById(R.id.collection_button).getBackground()).getCreatedFromResId();
    }

    private static String row(String countId) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select countSpare0, countSpare5 from lp_discount_info where countId=?", new String[] { countId })) {
            // Gives countSpare0 and countSpare5 as "a,b", or null when the coupon has no row.
            return c.moveToFirst() ? c.getString(0) + "," + c.getString(1) : null;
        } finally {
            db.close();
        }
    }

    private Dialog nextDialog(Dialog before) throws Exception {
        // Waits for a showing dialog other than before.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * High density is needed for the index dot size check further down.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void opensFromEachCallerWithItsCoupons() throws Exception {
        // a business's row, online: the shop's coupons in the current city from the server
        DiscountDetailItemsActivity a = open("1", "1001", "51103", 2);
        assertTrue(selected(a).contains("鸡腿堡优惠券"));
        // Position 2 is the third of the shop's 12 coupons.
        assertEquals("3/12", ((android.widget.TextView) a.findViewById(R.id.page_indicator)).getText().toString());
        // the save loop stores the coupon shown (not collected, under the city) ...
        assertTrue(settle(() -> {
            // Each round moves the main looper's clock 500 ms, so delayed work such as the save
            // loop gets to run.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return "0,北京".equals(row("51103"));
        }));
        // Coupon 51104 was never shown, so it has no row.
        assertNull(row("51104"));
        // ... so the row opened offline shows it
        a = open("3", "1001", "51103", 0);
        // Read from the database, the saved coupon sits at position 0.
        assertTrue(selected(a).contains("鸡腿堡优惠券"));
        // with no flag the screen loads as a business's row does
        a = open(null, "1001", "51103", 2);
        // Without a flag, position 2 again selects 51103, as with flag 1.
        assertTrue(selected(a).contains("鸡腿堡优惠券"));

        // the combination's coupons
        DiscountItem item = new DiscountItem();
        item.id = "52101";
        item.name = "鸡翅优惠券";
        item.setCount(2);
        DiscountUtils.itemList.add(item);
        DiscountItem other = new DiscountItem();
        other.id = "52102";
        other.name = "可乐优惠券";
        other.setCount(1);
        DiscountUtils.itemList.add(other);
        // Flag 5 with an empty coupon id still selects the first coupon of itemList.
        a = open("5", "1002", "", 0);
        assertTrue(selected(a).contains("鸡翅优惠券"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("共2张"));
        // the dot not selected keeps its size on this high-density screen, as the unused ones do
        assertEquals(((android.widget.TextView) a.findViewById(R.id.index_dot_2)).getTextSize(),
                ((android.widget.TextView) a.findViewById(R.id.index_dot_1)).getTextSize(), 0.01f);

        // the push message's notification (newest message: 咖啡馆 in 上海, coupon 53201)
        ((MainApplication) app).setCityId("上海");
        // The city is 上海 before the service starts; setupService creates and starts it, and its
        // notification arrives later, hence settle.
        Robolectric.setupService(LinkphoneService.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(settle(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The intent saved in the notification's PendingIntent is what a tap would launch.
        Intent sent = shadowOf(n.contentIntent).getSavedIntent();
        a = shown(launch(DiscountDetailItemsActivity.class, sent));
        assertTrue(selected(a).contains("拿铁优惠券"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("咖啡馆"));
    }

    @Test
    public void collectingPersistsAndShows() throws Exception {
        DiscountDetailItemsActivity a = open("1", "1001", "51102", 1);
        // Position 1 of the shop is coupon 51102, not yet collected.
        assertEquals(R.drawable.uncollected, icon(a));
        a.findViewById(R.id.collection_button).performClick();
        // Collecting writes 2 to countSpare0, and giving it back writes 0.
        assertTrue(row("51102").startsWith("2,"));
        assertEquals(R.drawable.collected, icon(a));

        // favourites open it; the selection shows the stored state with the same icon
        a = open("2", "1001", "51102", 0);
        // Flag 2 selects the coupon at position 0, showing its stored collected state.
        assertTrue(selected(a).contains("双层牛肉堡优惠券"));
        assertEquals(R.drawable.collected, icon(a));
        a.findViewById(R.id.collection_button).performClick();
        assertTrue(row("51102").startsWith("0,"));
        assertEquals(R.drawable.uncollected, icon(a));
        // a server coupon already collected arrives marked
        a.findViewById(R.id.collection_button).performClick();
        // Collected again just before, so the reloaded server list shows the coupon as collected.
        a = open("1", "1001", "51102", 1);
        assertEquals(R.drawable.collected, icon(a));
    }

    @Test
    public void mailsTheShownCoupon() throws Exception {
        DiscountDetailItemsActivity a = open("1", "1001", "51101", 0);
        a.findViewById(R.id.email_button).performClick();
        AlertDialog ask = (AlertDialog) nextDialog(null);
        EditText address = find(ask.getWindow().getDecorView(), EditText.class).get(0);
        // The malformed address gets an error dialog and is not saved under EMAIL.
        address.setText("bad address");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog wrong = (AlertDialog) nextDialog(ask);
        assertEquals("邮箱地址格式不正确", shadowOf(wrong).getMessage().toString());
        assertFalse(app.getSharedPreferences("SevenSaves", 0).contains("EMAIL"));

        // The same address field is given a valid address and accepted again.
        address.setText("user@example.com");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog confirm = (AlertDialog) nextDialog(wrong);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog result = (AlertDialog) nextDialog(confirm);
        List<Map<String, String>> mail = ServerStub.recorded("mail");
        assertEquals(1, mail.size());
        // For a single coupon, MID is the coupon's own id.
        assertEquals("51101", mail.get(0).get("MID"));
        assertEquals("user@example.com", mail.get(0).get("NETMAIL"));
        assertEquals("优惠券已发送到邮箱 user@example.com，请查收", shadowOf(result).getMessage().toString());

        // the saved address goes straight to the confirm dialog; a request that fails says so
        ServerStub.stop();
        // With the stub stopped, the saved address goes straight to the confirm and the send
        // fails; AppTestBase restarts the stub before the next test.
        a.findViewById(R.id.email_button).performClick();
        confirm = (AlertDialog) nextDialog(result);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        result = (AlertDialog) nextDialog(confirm);
        assertEquals("网络错误，发送失败", shadowOf(result).getMessage().toString());

        // mailed as a link, with no coupon shown: nothing to send
        DiscountUtils.persistValue("EMAILSTYLE", "1", app);
        // With EMAILSTYLE set to 1 and an empty coupon id, the mail button opens no dialog, so the
        // latest dialog is still the earlier result.
        a = launch(DiscountDetailItemsActivity.class, new Intent(app, DiscountDetailItemsActivity.class)
                .putExtra("flag", "2").putExtra(AppConstants.countIdColumn, ""));
        a.findViewById(R.id.email_button).performClick();
        assertEquals(result, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharesTheCouponLink() throws Exception {
        DiscountDetailItemsActivity a = open("1", "1001", "51102", 1);
        // The shared text holds hiHomeUrl followed by the coupon id.
        String link = ApiUrls.hiHomeUrl + "51102";
        for (int choice = 0; choice < 2; choice++) {
            a.findViewById(R.id.share_button).performClick();
            ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
            // Picks the choice as a tap would, with a view built for that position.
            list.performItemClick(list.getAdapter().getView(choice, null, list), choice, 0);
            Intent sent = nextStarted();
            if (choice == 0) {
                // Choice 0 opens a view intent carrying the link as sms_body; choice 1 opens a
                // send intent carrying it as EXTRA_TEXT.
                assertEquals(Intent.ACTION_VIEW, sent.getAction());
                assertTrue(sent.getStringExtra("sms_body").contains(link));
            } else {
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
            }
        }
    }
}
