/*
 * Opens the recommendation page from the main tabs' button, checks its WebView URL, its title and
 * its loading images, then closes it back to the tabs.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import cn.vellerex.discount.activity.BusinessFavoritesViewTabActivity;
import cn.vellerex.discount.activity.RecommendAppActivity;

public class RecommendAppTest extends AppTestBase {

    /** The main tabs' button opens the page from the server replacement; the close icon returns to the tabs. */
    @Test
    public void recommendPageOpensFromTabsAndClosesBackToThem() throws Exception {
        BusinessFavoritesViewTabActivity tabs = launch(BusinessFavoritesViewTabActivity.class,
                new Intent(app, BusinessFavoritesViewTabActivity.class));
        // Takes whatever start the tabs queued while launching, so that the next nextStarted call
        // returns the button's Intent.
        nextStarted();
        tabs.findViewById(R.id.tab_recommend).performClick();
        Intent open = nextStarted();
        assertEquals(RecommendAppActivity.class.getName(), open.getComponent().getClassName());

        RecommendAppActivity page = launch(RecommendAppActivity.class, open);
        WebView web = page.findViewById(R.id.myWebView);
        assertEquals("http://127.0.0.1:" + port + "/tuijian/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains(app.getString(R.string.recommend_app_title)));
        // the loading images go once the page makes progress
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        assertEquals(View.GONE, page.findViewById(R.id.loadImage).getVisibility());
        assertNull(page.findViewById(R.id.loadImage).getAnimation()); // no wheel drawn over the page

        page.findViewById(R.id.cancel).performClick();
        Intent back = nextStarted();
        assertEquals(BusinessFavoritesViewTabActivity.class.getName(), back.getComponent().getClassName());
        // Bitwise test: the back Intent must carry CLEAR_TOP so that the existing tabs are brought
        // back rather than stacked.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The page finishes itself as well as starting the tabs.
        assertTrue(page.isFinishing());
    }
}
