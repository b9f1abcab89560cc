/*
 * Runs the combination screen against the local stub. Each row's increase and decrease buttons set
 * a coupon's count, and the status line shows the sum of price times count. With searchKey "1" the
 * action button records a combination request, asks for a mail address and sends a mail request
 * tied to that combination. With "0" it opens the coupon gallery with the chosen coupons in
 * DiscountUtils.itemList. Requests are checked through ServerStub.recorded, and dialogs are
 * followed one after another with next().
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.vellerex.discount.activity.CombinationActivity;
import cn.vellerex.discount.activity.DiscountDetailItemsActivity;
import cn.vellerex.discount.model.AppDataStore;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.AppConstants;
import cn.vellerex.discount.util.DiscountUtils;
import comm.base.utils.ResourceCopier;
import server.ServerStub;

/** The combination: coupons with counts and a total, printed and mailed. */
public class CombinationTest extends AppTestBase {

    @Before
    public void startedBefore() {
        new ResourceCopier(app).copyDiscountDb(AppConstants.dbPath, AppConstants.dataDir);
        ((MainApplication) app).setCityId("北京");
        AppDataStore.getInstance().searchKey = "1"; // a shop whose coupons are printed
    }

    /** As CombinationClickListener opens it from a business's screen. */
    private CombinationActivity open() throws Exception {
        CombinationActivity screen = launch(CombinationActivity.class, new Intent(app, CombinationActivity.class)
                .putExtra("businessName", "麦香园").putExtra("businessId", "1001"));
        // Waits until the first 10 coupons are listed; the wrapped adapter leaves out header and
        // footer rows.
        assertTrue(settle(() -> rows(screen) != null && rows(screen).getCount() == 10));
        return screen;
    }

    private static ListAdapter rows(CombinationActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.combination_list)).getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static void tap(CombinationActivity screen, int row, int button, int times) {
        View view = rows(screen).getView(row, null, null);
        for (int i = 0; i < times; i++) view.findViewById(button).performClick();
    }

    private static String status(CombinationActivity screen) {
        return ((TextView) screen.findViewById(R.id.combination_status_text)).getText().toString();
    }

    private AlertDialog next(AlertDialog before) throws Exception {
        // With null it waits for any dialog; with the dialog just accepted, it waits for the one
        // that follows. It fails after 10 s.
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText input(AlertDialog dialog) {
        // The first EditText in the dialog's window is where the address is typed.
        return find(dialog.getWindow().getDecorView(), EditText.class).get(0);
    }

    @Test
    public void countsAndTotalFollowTheButtonsThenTheCombinationIsPrintedAndMailed() throws Exception {
        CombinationActivity screen = open();
        // Name, price and count, joined by '|'; the count starts at 0.
        assertTrue(texts(rows(screen).getView(0, null, null)).startsWith("汉堡套餐优惠券|6|0|"));
        tap(screen, 0, R.id.product_increase_button, 2); // 51101, 6 元
        tap(screen, 2, R.id.product_increase_button, 1); // 51103, 10 元
        tap(screen, 0, R.id.product_decrease_button, 1);
        assertTrue(texts(rows(screen).getView(0, null, null)).startsWith("汉堡套餐优惠券|6|1|"));
        // Row 0 ends at 2 - 1 = 1, so the total is 1 × 6 + 1 × 10 = 16.0.
        assertEquals("合计：16.0元", status(screen));

        // printing sends the chosen coupons, then the address is asked for and the print mailed to it
        screen.findViewById(R.id.combination_action_button).performClick();
        // No dialog has shown yet, so null waits for the first one, the address dialog.
        AlertDialog ask = next(null);
        Map<String, String> print = ServerStub.recorded("combination").get(0);
        // The chosen coupons and their counts travel together in the IMGID field; FIRST_IMEI is
        // the device id AppTestBase sets.
        assertEquals("51103t1f51101t1", print.get("IMGID"));
        assertEquals("860000000000001", print.get("FIRST_IMEI"));
        input(ask).setText("user@example.com");
        // accept returns the same dialog, so each next waits for what follows it: first the
        // confirm, then the result.
        AlertDialog confirm = next(accept(ask));
        AlertDialog result = next(accept(confirm));
        Map<String, String> mail = ServerStub.recorded("mail").get(0);
        // The mail names the combination by the mid value that the print request carried.
        assertEquals(print.get("mid"), mail.get("MID"));
        assertEquals("user@example.com", mail.get("NETMAIL"));
        assertEquals("优惠券已发送到邮箱 user@example.com，请查收", shadowOf(result).getMessage().toString());

        // the saved address goes straight to the confirm; a mail that fails shows the error
        screen.findViewById(R.id.combination_action_button).performClick();
        // The address saved by the first mail skips the address dialog.
        confirm = next(result);
        // With the stub stopped the mail request fails and no new mail is recorded; AppTestBase
        // starts the stub again on the same port before the next test.
        ServerStub.stop();
        result = next(accept(confirm));
        assertEquals("网络错误，发送失败", shadowOf(result).getMessage().toString());
        assertEquals(1, ServerStub.recorded("mail").size());
    }

    @Test
    public void nothingChosenAsksForACouponAndAWrongAddressIsRefused() throws Exception {
        CombinationActivity screen = open();
        screen.findViewById(R.id.combination_action_button).performClick();
        AlertDialog none = next(null);
        assertEquals("请先选择优惠券", shadowOf(none).getMessage().toString());

        tap(screen, 1, R.id.product_increase_button, 1);
        screen.findViewById(R.id.combination_action_button).performClick();
        AlertDialog ask = next(none);
        input(ask).setText("user at example");
        AlertDialog wrong = next(accept(ask));
        // A malformed address is refused: nothing is saved under EMAIL in the SevenSaves
        // preferences, and no mail is requested.
        assertEquals("邮箱地址无效，请重新输入", shadowOf(wrong).getMessage().toString());
        assertFalse(app.getSharedPreferences("SevenSaves", 0).contains("EMAIL"));
        assertTrue(ServerStub.recorded("mail").isEmpty());
    }

    @Test
    public void aShopWithoutPrintingShowsTheTotalAndOpensTheChosenCouponsInTheGallery() throws Exception {
        AppDataStore.getInstance().searchKey = "0";
        CombinationActivity screen = open();
        tap(screen, 3, R.id.product_increase_button, 3); // 51104, 3 元
        // 3 × 3 = 9.0; the total is searched for across the whole window.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("合计：9.0元"));
        screen.findViewById(R.id.combination_action_button).performClick();
        Intent gallery = nextStarted();
        assertEquals(DiscountDetailItemsActivity.class.getName(), gallery.getComponent().getClassName());
        // Flag 5 marks the combination caller, and DiscountUtils.itemList holds the chosen coupon
        // with its count.
        assertEquals("5", gallery.getStringExtra("flag"));
        assertEquals("51104", ((cn.vellerex.discount.model2.DiscountItem) DiscountUtils.itemList.get(0)).id);
        assertEquals(3, ((cn.vellerex.discount.model2.DiscountItem) DiscountUtils.itemList.get(0)).getCount());
    }
}
