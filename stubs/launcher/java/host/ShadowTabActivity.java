package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host side (Robolectric), for the start and the tests: Robolectric's own TabActivity shadow answers
 * getTabHost() with a new TabHost that is neither the layout's @android:id/tabhost nor set up with the
 * activity's LocalActivityManager, and getCurrentActivity() with a field nothing sets, so a tab's
 * Intent never starts its activity. This shadow declares nothing: TabActivity and ActivityGroup run as
 * Android has them.
 */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivity {
}
