package comm.base.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.vellerex.discount.AppTestBase;
import cn.vellerex.discount.model.MainApplication;

import java.lang.ref.SoftReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pictures load in the loader's thread: a cached one that was collected loads again, a failed request leaves the next served. */
public class ImageLoaderTest extends AppTestBase {

    /** A picture's address, with no copy of it in the loader's file cache. */
    private static String uncached(String url) {
        cachedPicture(url).delete();
        return url;
    }

    private static ImageView shown(Activity screen, Object tag) {
        ImageView view = new ImageView(screen);
        view.setTag(tag);
        return view;
    }

    @Test
    public void aCollectedPictureLoadsAgainAndAFailedRequestLeavesTheNextServed() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader loader = new ImageLoader(((MainApplication) app).getHttpClient());
        String product = "http://127.0.0.1:" + port + "/DiscountApp/product/";

        // the cache keeps the picture's entry, its bitmap collected
        String first = uncached(product + "51101.png");
        ImageUtil.cache.put(first, new SoftReference<Bitmap>(null));
        ImageView again = shown(screen, first);
        loader.display(first, again);
        assertTrue(settle(() -> again.getDrawable() != null));

        // a view holding another kind of tag fails its request
        loader.display(uncached(product + "51102.png"), shown(screen, 51102));
        ImageView next = shown(screen, uncached(product + "51103.png"));
        loader.display(product + "51103.png", next);
        assertTrue(settle(() -> next.getDrawable() != null));
    }
}
