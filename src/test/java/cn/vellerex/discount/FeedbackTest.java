/*
 * Tests of the feedback screens against the ServerStub, whose recorded "feedback" list is a live
 * list: the app's posts are added to it, and the test adds rows of its own to grow the list
 * screen. One test walks the whole flow: a failed send, a send, a refused duplicate, the list with
 * replies, the list's buttons, and paging on scrolling to the end. The rows helper counts data
 * rows only, and dragUp produces the touch sequence that reaches the end of the list.
 */
package cn.vellerex.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import cn.vellerex.discount.activity.FeedBackListActivity;
import cn.vellerex.discount.activity.FeedBackSubmitTextActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import server.ServerStub;

/** Feedback: submitted from its screen, kept by the server, listed with the replies page by page. */
public class FeedbackTest extends AppTestBase {

    /**
     * A ListView's adapter counts header and footer views as rows, so both are subtracted to leave
     * only feedback entries.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger drags the list up and lets go slowly, as a user scrolls to its end. */
    private void dragUp(ListView list) throws Exception {
        // Until layout is done the width and height are zero, and the drag would start at a
        // meaningless point.
        settle(() -> !list.isLayoutRequested());
        long t = SystemClock.uptimeMillis();
        // Starts 10 pixels above the bottom edge, in the middle of the list's width.
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 200 pixels, 100 ms apart, drag the finger 4000 pixels up over two
            // seconds.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, bottom - i * 200, 0));
        }
        // The finger lifts at the last move's point three seconds later, so the release carries
        // almost no speed and the list stops where it was dragged.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, bottom - 4000, 0));
    }

    @Test
    public void submittedFeedbackIsKeptOnceAndListedWithTheRepliesPageByPage() throws Exception {
        Intent fromSettings = new Intent(app, FeedBackSubmitTextActivity.class);
        // The extra given when the form is opened from the system settings.
        fromSettings.putExtra("current", "System");
        FeedBackSubmitTextActivity submit = launch(FeedBackSubmitTextActivity.class, fromSettings);
        ((EditText) submit.findViewById(R.id.feedback_submit_content)).setText("能否增加南京的商家");
        // a send that fails can be tried again with the same text
        ServerStub.stop();
        submit.findViewById(R.id.feedback_submit_button).performClick();
        assertTrue(settle(() -> "反馈提交失败，请稍后再试".equals(message(latest()))));
        ServerStub.start(port);
        List<Map<String, String>> kept = ServerStub.recorded("feedback");
        // Counts the server's own seeded feedback before the send, so later checks are relative to
        // it.
        int seeded = kept.size();
        submit.findViewById(R.id.feedback_submit_button).performClick();
        assertTrue(settle(() -> "反馈已提交，谢谢您的意见！".equals(message(latest()))));
        // Exactly one entry is added, with the text and the device id of the emulated phone.
        assertEquals(seeded + 1, kept.size());
        assertEquals("能否增加南京的商家", kept.get(seeded).get("infor"));
        assertEquals("860000000000001", kept.get(seeded).get("imei"));
        // A successful send goes on to open the feedback list.
        Intent toList = nextStarted();
        assertEquals(FeedBackListActivity.class.getName(), toList.getComponent().getClassName());

        // the same text again is not sent
        submit.findViewById(R.id.feedback_submit_button).performClick();
        // An unchanged text is refused with the same message as a failed send, and the server
        // records nothing new.
        assertTrue(settle(() -> "反馈提交失败，请稍后再试".equals(message(latest()))));
        assertEquals(seeded + 1, kept.size());

        FeedBackListActivity feedbacks = launch(FeedBackListActivity.class, toList);
        ListView list = (ListView) feedbacks.findViewById(R.id.feedback_list_listview);
        // The list holds the seeded entries plus the new one, newest first, with 未回复 for entries
        // still unanswered.
        assertTrue(settle(() -> rows(list) == seeded + 1));
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("能否增加南京的商家|未回复|"));
        assertTrue(shown, shown.contains("希望多些杭州的商家|已回复|谢谢建议，杭州商家正在加入中|"));

        // the list's submit button opens the form; its back returns to the list
        feedbacks.findViewById(R.id.feedback_list_submit).performClick();
        FeedBackSubmitTextActivity fromList = launch(FeedBackSubmitTextActivity.class, nextStarted());
        fromList.findViewById(R.id.feedback_submit_back).performClick();
        assertTrue(fromList.isFinishing());
        // Back only finishes the form; it starts no new screen.
        assertNull(nextStarted());

        // more than a page: the refreshed list shows the first page, the end of the list loads the next
        for (int i = 1; i <= 10; i++) {
            Map<String, String> more = new HashMap<>();
            more.put("imei", "860000000000001");
            more.put("infor", "建议" + i);
            more.put("reply", "");
            kept.add(more);
        }
        feedbacks.findViewById(R.id.feedback_list_refresh).performClick();
        ListView refreshed = (ListView) launch(FeedBackListActivity.class, nextStarted())
                .findViewById(R.id.feedback_list_listview);
        // The refreshed list loads only the first page of 10, headed by the newest addition, 建议10.
        assertTrue(settle(() -> rows(refreshed) == 10));
        assertTrue(texts(refreshed.getAdapter().getView(0, null, refreshed)).startsWith("建议10|未回复|"));
        dragUp(refreshed);
        // Dragging to the end loads the next page, giving all seeded + 11 entries.
        settle(() -> rows(refreshed) == seeded + 11);
        assertEquals(seeded + 11, rows(refreshed));
        dragUp(refreshed);
        settle(() -> !refreshed.isLayoutRequested());
        // A second drag brings the oldest seeded entry, a replied one, on screen.
        assertTrue(texts(refreshed), texts(refreshed).contains("收藏的优惠券过期了能自动删除吗|已回复|"));
    }
}
