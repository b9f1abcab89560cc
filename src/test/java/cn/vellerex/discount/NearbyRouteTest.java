/*
 * Drives the nearby-branches screen through its radius spinner and then both route screens,
 * checking the list rows and where the route overlay starts and ends. The screen is opened with
 * the same extras the rank list sends. Each radius choice re-filters the rows, which are compared
 * as one joined string in display order. Tapping the first branch row gives an Intent whose extras
 * both route activities read, so that one Intent is launched into each and both overlays must run
 * to the same branch.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.vellerex.discount.activity.ReEarthRankActivity;
import cn.vellerex.discount.activity.ReRoutePlanActivity;
import cn.vellerex.discount.activity.RoutePlanActivity;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Nearby branches of a brand within a radius, nearest first, and the walking route to one of them. */
public class NearbyRouteTest extends AppTestBase {

    /**
     * Joins the texts of every child row, starting after the header views so that only branch rows
     * count; the expected strings show each text followed by a bar.
     */
    private String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i)));
        }
        return out.toString();
    }

    private void assertRows(ListView list, String expected) throws Exception {
        // The result of settle is not checked here: the assertEquals after it reports the actual
        // rows if they never matched.
        settle(() -> rows(list).equals(expected));
        assertEquals(expected, rows(list));
    }

    /** The map screen's route: from the device to the branch. */
    private void assertRoute(Activity screen, int mapId, String branchLat, String branchLng) throws Exception {
        MapView map = (MapView) screen.findViewById(mapId);
        assertTrue(settle(() -> map.getOverlays().size() == 1 && map.getOverlays().get(0) instanceof RouteOverlay));
        // The overlay keeps its points in a private route object, so both fields are read
        // reflectively; the first point is the start and the last is the branch.
        List<GeoPoint> points = ReflectionHelpers.getField(ReflectionHelpers.getField(map.getOverlays().get(0), "route"), "points");
        // The start is fixed at latitude 39.9087 and longitude 116.3975, in the millionths of a
        // degree that GeoPoint's E6 values use.
        assertEquals(39908700, points.get(0).getLatitudeE6());
        assertEquals(116397500, points.get(0).getLongitudeE6());
        assertEquals(branchLat, points.get(points.size() - 1).getLatitudeE6() + "");
        assertEquals(branchLng, points.get(points.size() - 1).getLongitudeE6() + "");
    }

    @Test
    public void branchesWithinTheRadiusNearestFirstAndAWalkingRouteToOne() throws Exception {
        Intent open = new Intent(app, ReEarthRankActivity.class); // as RankOpenListener sends it
        open.putExtra("Brand", "麦香园");
        open.putExtra("INFO", "汉堡、薯条和饮料，套餐天天优惠");
        open.putExtra("LOGOPATH", "http://127.0.0.1:" + port + "/DiscountApp/logo/1001.png");
        ReEarthRankActivity nearby = launch(ReEarthRankActivity.class, open);
        ListView list = (ListView) nearby.findViewById(R.id.XHApp_id_brand_shop_content_ListView);
        String within2000 = "麦香园(天安门)|北京市东城区东长安街13号|麦香园(王府井)|北京市东城区王府井大街13号|"
                + "麦香园(前门)|北京市东城区前门大街12号|";
        assertRows(list, within2000);
        assertEquals("麦香园 ● 附近分店", ((TextView) nearby.findViewById(R.id.xh_top_bar_title)).getText().toString());

        Spinner radius = (Spinner) nearby.findViewById(R.id.xh_spinner);
        // Widening the radius appends a farther branch after the three nearer ones, so the order
        // stays nearest first.
        radius.setSelection(3); // 5000 m
        assertRows(list, within2000 + "麦香园(西单)|北京市西城区西单北大街12号|");
        radius.setSelection(0); // 500 m: none
        View none = nearby.findViewById(R.id.xh_rearth_rank_progressbar_text);
        assertTrue(settle(() -> none.getVisibility() == View.VISIBLE && rows(list).isEmpty()));
        radius.setSelection(1); // 1000 m
        assertRows(list, "麦香园(天安门)|北京市东城区东长安街13号|");

        // The row at index getHeaderViewsCount() is the first branch row, here the only one within
        // 1000 m.
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        Intent route = nextStarted();
        assertEquals(ReRoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertRoute(launch(ReRoutePlanActivity.class, route), R.id.RouteplanMap, "39906500", "116405000");

        // The same Intent and extras, retargeted to the other route screen, must give the same
        // route there.
        route.setClass(app, RoutePlanActivity.class);
        assertRoute(launch(RoutePlanActivity.class, route), R.id.mapView, "39906500", "116405000");
    }
}
