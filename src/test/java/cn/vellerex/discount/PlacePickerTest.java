package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.MainActivity;
import cn.vellerex.discount.activity.PlaceFirstActivity;
import cn.vellerex.discount.activity.PlaceSecondActivity;
import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.util.DiscountUtils;

import server.ServerStub;

public class PlacePickerTest extends AppTestBase {

    /** First launch: the picker shows the server's places and the located city; each way of picking opens the main tabs for that place. */
    @Test
    public void firstLaunchPicksAPlaceAndOpensTheTabsForIt() throws Exception {
        ServerStub.rows("zone").add(new String[] { "5", "501", "西湖" });
        Intent picker = firstLaunch();

        // the located city, tapped
        PlaceFirstActivity first = openPicker(picker);
        assertEquals("北京|上海|广州|深圳|杭州|王府井|西单|中关村|南京路|徐家汇|西湖|", rows(list(first)));
        TextView status = first.findViewById(R.id.xh_place_first_status_text);
        status.performClick();
        assertEquals("1 北京", openedTabs());
        assertEquals("1", DiscountUtils.persistValue("PlaceFirst", "", app));

        // a business zone, the 11th row
        first = openPicker(picker);
        list(first).getAdapter().getView(10, null, list(first)).performClick();
        assertEquals("501 西湖", openedTabs());

        // a city found by typing its pinyin
        first = openPicker(picker);
        ((EditText) first.findViewById(R.id.xh_place_first_main_search_box)).setText("shanghai");
        PlaceSecondActivity second = launch(PlaceSecondActivity.class, nextStarted());
        assertTrue(settle(() -> list(second).getAdapter().getCount() == 1));
        list(second).getAdapter().getView(0, null, list(second)).performClick();
        assertEquals("2 上海", openedTabs());
    }

    /** After a search that found cities, a name no city has brings the empty-result dialog. */
    @Test
    public void aCityThatDoesNotExistIsReported() throws Exception {
        firstLaunch();
        PlaceSecondActivity second = launch(PlaceSecondActivity.class,
                new Intent(app, PlaceSecondActivity.class).putExtra("text", "s"));
        assertTrue(settle(() -> list(second).getAdapter().getCount() == 2));
        ((EditText) second.findViewById(R.id.xh_place_first_main_search_box)).setText("xyz");
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.emptyresult), shadowOf(dialog).getMessage().toString());
    }

    /** The search icon picks what is typed: a listed zone by its id, an empty box asks for a name. */
    @Test
    public void searchIconPicksTheTypedPlace() throws Exception {
        PlaceFirstActivity first = openPicker(firstLaunch());
        first.findViewById(R.id.xh_place_first_btn_search_icon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.place_first_enter_place_name), shadowOf(dialog).getMessage().toString());

        ((EditText) first.findViewById(R.id.xh_place_first_main_search_box)).setText("南京路");
        nextStarted();
        first.findViewById(R.id.xh_place_first_btn_search_icon).performClick();
        assertEquals("201 南京路", openedTabs());
    }

    /** The splash's start-up work (databases, install report) on a first launch; the Intent it opens the picker with. */
    private Intent firstLaunch() throws Exception {
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        Intent[] picker = new Intent[1];
        assertTrue(settle(() -> (picker[0] = nextStarted()) != null));
        assertEquals(PlaceFirstActivity.class.getName(), picker[0].getComponent().getClassName());
        return picker[0];
    }

    private PlaceFirstActivity openPicker(Intent intent) throws Exception {
        PlaceFirstActivity first = launch(PlaceFirstActivity.class, intent);
        reportLocation();
        TextView status = first.findViewById(R.id.xh_place_first_status_text);
        assertTrue(settle(() -> list(first).getAdapter().getCount() >= 5
                && !status.getText().toString().equals(app.getString(R.string.place_first_locating_error_txt))));
        assertEquals("北京", status.getText().toString());
        return first;
    }

    private static ListView list(android.app.Activity activity) {
        return activity.findViewById(R.id.xh_place_first_listview);
    }

    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** Opens the main tabs from the Intent the picker sent; the current city they request with, and the place's name. */
    private String openedTabs() throws Exception {
        Intent tabs = nextStarted();
        assertEquals(BusinessFavoritesViewTabActivity.class.getName(), tabs.getComponent().getClassName());
        launch(BusinessFavoritesViewTabActivity.class, tabs);
        // the tabs' own requests end in this test, not in the next one
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        assertTrue(settle(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()));
        return ((MainApplication) app).getCityId() + " " + tabs.getStringExtra("PLACEHOTCITYNAME");
    }
}
