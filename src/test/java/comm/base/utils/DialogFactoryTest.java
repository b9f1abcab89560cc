/*
 * Shows dialogs through DialogFactory and records each PairCallback answer as "requestCode:key" in
 * the order it arrives. showDialog takes a screen id as its last argument and shows nothing unless
 * that id equals DiscountUtils.currentId. createDialog only builds the dialog, so the caller has
 * to show it.
 */
package comm.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.vellerex.discount.util.DiscountUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Every dialog answer reaches PairCallback.onResult with its request code and button key. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void buttonsReachOnResultAndOnlyTheCurrentScreenShowsDialogs() {
        // DiscountUtils.context and currentId are static fields, so setting them here decides
        // which screen showDialog treats as current.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DiscountUtils.context = screen;
        DiscountUtils.currentId = "Screen";
        List<String> results = new ArrayList<String>();
        PairCallback callback = (requestCode, key) -> results.add(requestCode + ":" + key);

        // "Other" does not match currentId, so no alert dialog may exist afterwards.
        DialogFactory.showDialog(7, "标题", "内容", Constants.buildExtendedOptions(), callback, "Other");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DialogFactory.showDialog(7, "标题", "内容", Constants.buildExtendedOptions(), callback, "Screen");
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // Under buildExtendedOptions the positive button must answer key 0 and the neutral button
        // key 2.
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        AlertDialog created = (AlertDialog) DialogFactory.createDialog(3, "标题", null, Constants.buildOptions(), callback);
        created.show();
        created.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the clicks queued before the check, and the
        // expected string fixes both the order and the keys of the three answers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[7:0, 7:2, 3:0]", results.toString());
    }
}
