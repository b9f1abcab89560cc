package com.solsalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ServerStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H8ScratchTest {
    static { try { System.setProperty("discount.server", "127.0.0.1:" + ServerStub.start(0)); } catch (Exception e) { throw new RuntimeException(e); } }

    static boolean waitFor(BooleanSupplier c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); if (c.getAsBoolean()) return true; Thread.sleep(20); }
        return c.getAsBoolean();
    }
    static void all(View v, List<View> out) { out.add(v); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out); }
    static <T> List<T> find(View root, Class<T> c) { List<View> l = new ArrayList<>(); all(root, l); List<T> r = new ArrayList<>(); for (View v : l) if (c.isInstance(v)) r.add(c.cast(v)); return r; }
    static String texts(View root) { StringBuilder b = new StringBuilder(); for (TextView t : find(root, TextView.class)) if (t.isShown() && t.getText().length() > 0) b.append(t.getText()).append(" | "); return b.toString(); }
    static void touch(View v, int action, float x, float y, long down) { MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0); v.dispatchTouchEvent(e); e.recycle(); }

    @Test
    public void example() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.solsalio.Public.AppConfig.debug = true;
        Activity a = Robolectric.buildActivity(com.solsalio.example.ExampleActivity.class).setup().visible().get();
        View root = a.getWindow().getDecorView();
        List<com.solsalio.View.ExpandablePanel> panels = new ArrayList<>();
        assertTrue(waitFor(() -> { panels.clear(); panels.addAll(find(root, com.solsalio.View.ExpandablePanel.class)); return panels.size() == 4 && texts(root).contains("麦香园"); }, 15000));
        System.out.println("TEXTS1: " + texts(root) + " winvis=" + root.getWindowVisibility() + " attached=" + root.isAttachedToWindow());
        Object vri = root.getViewRootImpl();
        System.out.println("appVisible=" + org.robolectric.util.ReflectionHelpers.getField(vri, "mAppVisible") + " viewVis=" + org.robolectric.util.ReflectionHelpers.getField(vri, "mViewVisibility") + " decorVis=" + root.getVisibility() + " first=" + org.robolectric.util.ReflectionHelpers.getField(vri, "mFirst"));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(vri, "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
        System.out.println("after: winvis=" + root.getWindowVisibility());
        for (android.widget.ViewFlipper f : find(root, android.widget.ViewFlipper.class)) System.out.println("flipper winvis=" + f.getWindowVisibility() + " attached=" + f.isAttachedToWindow() + " shown=" + f.isShown());
        // banner rotation
        String t1 = texts(root);
        waitFor(() -> !texts(root).equals(t1), 12000);
        System.out.println("TEXTS2: " + texts(root));
        for (com.solsalio.View.ExpandablePanel p : panels) {
            View handle = null;
            for (int i = 0; i < p.getChildCount(); i++) if (p.getChildAt(i).isClickable() && p.getChildAt(i).getVisibility() == View.VISIBLE) handle = p.getChildAt(i);
            System.out.println("panel " + p + " expanded=" + p.isExpanded() + " h=" + p.getHeight() + " handle=" + handle);
            // tap
            long d = SystemClock.uptimeMillis();
            touch(handle, MotionEvent.ACTION_DOWN, 10, 10, d);
            touch(handle, MotionEvent.ACTION_UP, 10, 10, d);
            waitFor(() -> false, 1500);
            System.out.println(" after tap expanded=" + p.isExpanded() + " h=" + p.getHeight());
            assertTrue(p.isExpanded());
            d = SystemClock.uptimeMillis();
            touch(handle, MotionEvent.ACTION_DOWN, 10, 10, d);
            touch(handle, MotionEvent.ACTION_UP, 10, 10, d);
            waitFor(() -> false, 1500);
            System.out.println(" after tap2 expanded=" + p.isExpanded() + " h=" + p.getHeight());
            assertFalse(p.isExpanded());
        }
        // drag: top big panel (index 1) down, then up
        for (int k : new int[] {1, 0}) {
        com.solsalio.View.ExpandablePanel p = panels.get(k);
        View handle = null;
        for (int i = 0; i < p.getChildCount(); i++) if (p.getChildAt(i).isClickable() && p.getChildAt(i).getVisibility() == View.VISIBLE) handle = p.getChildAt(i);
        int sign = k == 1 ? 1 : -1;
        for (int round = 0; round < 2; round++) {
            long d = SystemClock.uptimeMillis();
            touch(handle, MotionEvent.ACTION_DOWN, 10, 10, d);
            ShadowLooper.idleMainLooper();
            for (int y = 1; y <= 10; y++) { SystemClock.sleep(100); touch(handle, MotionEvent.ACTION_MOVE, 10, 10 + sign * y * 15, d); ShadowLooper.idleMainLooper(); }
            SystemClock.sleep(300);
            touch(handle, MotionEvent.ACTION_UP, 10, 10 + sign * 150, d);
            waitFor(() -> false, 1500);
            System.out.println(" after drag " + round + " expanded=" + p.isExpanded() + " h=" + p.getHeight());
            sign = -sign;
        }
        }
        // full list from the small handler's more button
        View more = null;
        for (View v : find(panels.get(2), android.widget.Button.class)) if ("更多".contentEquals(((TextView) v).getText()) || v.getId() == a.getResources().getIdentifier("exchange_more", "id", a.getPackageName())) more = v;
        System.out.println("more=" + more);
        more.performClick();
        waitFor(() -> false, 500);
        Dialog dlg = ShadowDialog.getLatestDialog();
        System.out.println("dialog=" + dlg);
        ListView lv = find(dlg.getWindow().getDecorView(), ListView.class).get(0);
        waitFor(() -> lv.getAdapter() != null && lv.getCount() > 3, 10000);
        System.out.println("list count=" + lv.getCount() + " last=" + lv.getLastVisiblePosition() + " h=" + lv.getHeight() + " dlgwin=" + dlg.getWindow().getDecorView().getWindowVisibility());
        lv.setSelection(lv.getCount() - 1);
        waitFor(() -> false, 300);
        ((android.widget.AbsListView.OnScrollListener) org.robolectric.util.ReflectionHelpers.getField(lv, "mOnScrollListener")).onScrollStateChanged(lv, 0);
        waitFor(() -> lv.getCount() > 6, 6000);
        System.out.println("list count after=" + lv.getCount() + " " + texts(lv));
        Thread.sleep(1000);
        System.out.println("REPORTS: " + ServerStub.recorded("report").size());
        for (java.util.Map<String,String> m : ServerStub.recorded("report")) System.out.println("  " + m.get("body").substring(0, Math.min(300, m.get("body").length())));
    }
}
