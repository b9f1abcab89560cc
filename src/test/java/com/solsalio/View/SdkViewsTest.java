package com.solsalio.View;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cn.vellerex.discount.AppTestBase;
import com.solsalio.example.ExampleActivity;
import com.solsalio.model.AdItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.ServerStub;

/** The README's example: the banner rotates ads and reports them, each panel opens and closes by tap and drag, the full list pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy canvas keeps a growing record of every frame drawn
public class SdkViewsTest extends AppTestBase {

    private Activity activity;

    /** Waits as the app does: the clock moves on (animations end, frames are drawn) while the app's threads work. */
    private boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** The example's panel whose listener is of the given handler class. */
    private ExpandablePanel panel(Class<?> handler) {
        for (ExpandablePanel p : find(activity.getWindow().getDecorView(), ExpandablePanel.class))
            if (handler.isInstance(ReflectionHelpers.getField(p, "panelListener"))) return p;
        return null;
    }

    /** A finger on the handle's middle, moved by dy in steps and held still, then lifted (dy 0: a tap). Sent to the
     *  window, so it reaches whatever view is drawn on top there. */
    private void touch(View handle, float dy) {
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; dy != 0 && i <= 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(i < 5 ? 30 : 300));
            send(down, MotionEvent.ACTION_MOVE, x, y + dy * Math.min(i, 4) / 4);
        }
        send(down, MotionEvent.ACTION_UP, x, y + dy);
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    private boolean settled(ExpandablePanel p, boolean open) throws InterruptedException {
        return await(() -> p.state == PanelState.READY && p.isExpanded() == open);
    }

    /** Opens by a drag past halfway away from the panel's edge, closes by dragging it back. */
    private void dragOpenAndBack(ExpandablePanel p) throws InterruptedException {
        float away = p.direction == 0 ? 0.6f : -0.6f;
        touch(p.handle, away * p.contentHeight);
        assertTrue(settled(p, true));
        touch(p.handle, -away * p.contentHeight);
        assertTrue(settled(p, false));
    }

    /** The reports of one ad type (promotion_type), as the exchange received them. */
    private static List<JSONObject> reports(int type) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (Object r : ServerStub.recorded("report").toArray()) {
            JSONObject body = new JSONObject(((java.util.Map<?, ?>) r).get("body").toString());
            if (body.getInt("promotion_type") == type) out.add(body);
        }
        return out;
    }

    private static boolean reported(int type, int action, String promoter) throws Exception {
        for (JSONObject r : reports(type)) {
            JSONArray ps = r.getJSONArray("promoters");
            for (int i = 0; i < ps.length(); i++)
                if (ps.getJSONObject(i).getInt("action") == action && ps.getJSONObject(i).getString("promoter").equals(promoter)) return true;
        }
        return false;
    }

    private boolean when(Check c) throws InterruptedException {
        return await(() -> { try { return c.holds(); } catch (Exception e) { return false; } });
    }

    private interface Check { boolean holds() throws Exception; }

    @Test
    public void exampleBannerRotatesAndReportsPanelsOpenAndCloseListPages() throws Exception {
        ActivityController<ExampleActivity> screen = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = screen.get();
        View decor = activity.getWindow().getDecorView();
        // the host's part: Android shows the Activity's window
        ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));

        // banner: the first ad, then the next one, reported as shown
        assertTrue(await(() -> AdTapTest.banner(decor) != null));
        BannerView banner = ReflectionHelpers.getField(shadowOf(AdTapTest.banner(decor)).getOnClickListener(), "banner");
        AdItem first = (AdItem) banner.adItems.get(0), second = (AdItem) banner.adItems.get(1);
        assertTrue(texts(banner.bannerRoot).contains(first.title));
        assertTrue(when(() -> texts(banner.bannerRoot).contains(second.title) && reported(0, 0, second.promoter)));
        assertFalse(texts(banner.bannerRoot).contains(first.title));
        assertTrue(await(() -> find(decor, ExpandablePanel.class).size() == 4));

        // BigHandler: tap opens, its close button closes; the first ad was reported shown, closing reports action 2
        ExpandablePanel big = panel(BigHandler.class);
        BigHandler bigHandler = ReflectionHelpers.getField(big, "panelListener");
        assertTrue(reported(1, 0, ((AdItem) bigHandler.dataList.get(0)).promoter));
        touch(big.handle, 0);
        assertTrue(settled(big, true));
        big.content.findViewById(com.solsalio.View.res.ViewIds.getCloseButtonId(activity)).performClick();
        assertTrue(settled(big, false));
        assertTrue(when(() -> reported(1, 2, bigHandler.currentItem.promoter)));
        dragOpenAndBack(big);

        // GridHandler: tap opens the ads (at most 7) and "查看更多"; closing with fewer than 7 ads reports them all
        ExpandablePanel grid = panel(GridHandler.class);
        GridHandler gridHandler = ReflectionHelpers.getField(grid, "panelListener");
        touch(grid.handle, 0);
        assertTrue(settled(grid, true));
        GridView cells = find(grid.content, GridView.class).get(0);
        assertEquals(Math.min(7, gridHandler.items.size()) + 1, cells.getAdapter().getCount());
        assertTrue(texts(grid.content).contains(((AdItem) gridHandler.items.get(0)).title + "|"));
        assertTrue(texts(grid.content).endsWith("查看更多|"));
        touch(grid.handle, 0);
        assertTrue(settled(grid, false));
        assertTrue(when(() -> reports(41).size() == 1 && reports(41).get(0).getJSONArray("promoters").length() == gridHandler.items.size()));
        dragOpenAndBack(grid);

        // ScrollListHandler: tap opens and closes; closing reports the cells that fit on the screen
        ExpandablePanel row = panel(ScrollListHandler.class);
        touch(row.handle, 0);
        assertTrue(settled(row, true));
        ViewGroup cellRow = (ViewGroup) find(row.content, android.widget.LinearLayout.class).get(0);
        int fit = 0;
        for (int i = 0; i < cellRow.getChildCount(); i++) if (cellRow.getChildAt(i).getRight() <= row.content.getWidth()) fit++;
        int fitting = fit;
        touch(row.handle, 0);
        assertTrue(settled(row, false));
        assertTrue(fitting > 0 && when(() -> reports(10).size() == 1 && reports(10).get(0).getJSONArray("promoters").length() == fitting));
        dragOpenAndBack(row);

        // SmallHandlerView: its close button closes right after a tap opened it
        ExpandablePanel small = panel(SmallHandlerView.class);
        touch(small.handle, 0);
        assertTrue(settled(small, true));
        small.content.findViewById(com.solsalio.View.res.ViewIds.getCloseButtonId(activity)).performClick();
        assertTrue(settled(small, false));
        dragOpenAndBack(small);

        // the grid's last cell opens the full list; scrolled to its end it loads new ads, reported as shown
        cells.getAdapter().getView(cells.getAdapter().getCount() - 1, null, cells).performClick();
        FullScreenListDialog list = (FullScreenListDialog) ShadowDialog.getLatestDialog();
        assertTrue(await(() -> list.listHandler != null && texts(list.listView).contains(((AdItem) list.items.get(0)).title)));
        int firstPage = list.items.size();
        ListView rows = list.listView;
        rows.setSelection(rows.getCount() - 1);
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, 0); // a scroll under Robolectric does not call it
        assertTrue(await(() -> list.items.size() > firstPage));
        AdItem last = (AdItem) list.items.get(list.items.size() - 1);
        rows.setSelection(rows.getCount() - 1);
        assertTrue(await(() -> texts(rows).contains(last.title)));
        Set<String> shown = new HashSet<>(), reported = new HashSet<>();
        for (Object ad : list.items) assertTrue(shown.add(((AdItem) ad).promoter)); // no ad twice
        assertTrue(when(() -> {
            for (JSONObject r : reports(7)) for (int i = 0; i < r.getJSONArray("promoters").length(); i++)
                reported.add(r.getJSONArray("promoters").getJSONObject(i).getString("promoter"));
            return reported.equals(shown);
        }));

        // once the screen is destroyed the top panel's ads rotate no more
        screen.pause().stop().destroy();
        AdItem showing = bigHandler.currentItem;
        bigHandler.onTimeout();
        assertEquals(showing, bigHandler.currentItem);
    }
}
