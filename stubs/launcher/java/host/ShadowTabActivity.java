package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host side (Robolectric), for the start and the tests: Robolectric stands in for TabActivity, TabHost
 * and TabSpec with shadows of its own. Its TabActivity answers getTabHost() with a new TabHost (not the
 * layout's @android:id/tabhost, not set up with the LocalActivityManager) and getCurrentActivity() with a
 * field nothing sets; its TabHost keeps the tab specs in a list and never asks a tab's content for its
 * view, so LocalActivityManager.startActivity never runs. These shadows let the three run as Android has
 * them. Then ActivityThread.startActivityNow (which LocalActivityManager calls) asks whether the Intent is
 * an SDK sandbox activity through a package manager call Robolectric does not support: this host has no
 * SDK sandbox, so the answer is no. And Robolectric's Activity shadow answers getParent() from a field
 * of its own, so a tab's activity would not see its TabActivity.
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

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A tab's activity has the TabActivity as its parent (Robolectric's own Activity shadow keeps a parent field of its own). */
    @Implements(Activity.class)
    public static class RealParent extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected Activity getParent() {
            return reflector(ActivityReflector.class, activity).getParent();
        }

        @ForType(Activity.class)
        interface ActivityReflector {
            @Direct
            Activity getParent();
        }
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
