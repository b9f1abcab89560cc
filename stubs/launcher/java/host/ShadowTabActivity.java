package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host side (Robolectric), for the start and the tests: Robolectric's own TabActivity shadow answers
 * getTabHost() with a new TabHost that is neither the layout's @android:id/tabhost nor set up with the
 * activity's LocalActivityManager, and getCurrentActivity() with a field nothing sets, so a tab's Intent
 * never starts its activity. In its place this shadow lets TabActivity and ActivityGroup run as Android
 * has them.
 */
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {

    @RealObject
    private TabActivity real;

    @Implementation
    protected Activity getCurrentActivity() {
        return reflector(ActivityGroupReflector.class, real).getCurrentActivity();
    }

    @ForType(ActivityGroup.class)
    interface ActivityGroupReflector {
        @Direct
        Activity getCurrentActivity();
    }
}
