/*
 * Tests the screens used after an order is finished: order history with delete and rating, filing
 * a complaint with a picture and a video, the pending and finished complaint tabs, and the help
 * page. Orders and complaints are made through TestSupport server calls. Each screen is then built
 * with Robolectric and polled with waitUntil until its list has loaded. The local next helper
 * returns the started intent rather than an activity, so a test can read its extras or pass it to
 * buildActivity itself.
 */
package com.kk.sing.afterorder;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.kk.chat.ChatActivity;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mine.ChoseOrderActivity;
import com.kk.sing.ui.all.mine.EvaluteActivity;
import com.kk.sing.ui.all.mine.MineDingdanActivity;
import com.kk.sing.ui.all.mine.MineHelpActivity;
import com.kk.sing.ui.all.mine.MineTouSuActivity;
import com.kk.sing.ui.all.mine.Tuikuan;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs after the order: history and delete, rating, complaint with evidence, my complaints, help. */
public class AfterOrderTest extends AppTest {
    /**
     * Takes the next intent the activity started from its shadow, which removes it from the queue.
     * It fails unless the intent's component names the expected class.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first row of the list, once the list has laid out n rows. */
    private static View firstRow(RecyclerView list, int n) {
        // Both counts are needed because the adapter can report n items before the RecyclerView
        // has laid out n child views, and getChildAt only sees laid-out children.
        waitUntil(n + " rows", () -> list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        return list.getChildAt(0);
    }

    @Test
    public void historyShowsFinishedOrderAndDeletesIt() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        // This first build only waits for the empty-list toast, which shows the history is empty
        // before the order is made.
        Robolectric.buildActivity(MineDingdanActivity.class).setup();
        waitUntil("the empty answer", () -> "暂且没有订单".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.finishedOrder(me.getData().getUser_id());
        // A new history screen is built so the list loads afresh now that the order exists.
        MineDingdanActivity activity = Robolectric.buildActivity(MineDingdanActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dingdan);
        View row = firstRow(list, 1);
        assertEquals("新街口", text(row, R.id.address));
        assertEquals("订单金额：200元", text(row, R.id.money));
        assertEquals("订单状态：已完成", text(row, R.id.zhifu));
        assertEquals("评价：您还没有评价！", text(row, R.id.pingjia));
        click(row.findViewById(R.id.delete_order));
        // Once the row leaves the list, the server's order list for the user must also be empty,
        // which shows the delete reached the server.
        waitUntil("the order to leave", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, TestSupport.call("Order/orderList", "user_id", "" + me.getData().getUser_id(), "type", "1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void historyShowsNoListOfTheUserBefore() {
        TestSupport.loggedIn(1, 1);
        Robolectric.buildActivity(MineDingdanActivity.class).setup();
        waitUntil("the empty answer", () -> "暂且没有订单".equals(ShadowToast.getTextOfLatestToast()));
        // A second loggedIn call. The order is made for this user while the first history screen's
        // empty answer is still the latest toast.
        LoginResult me = TestSupport.loggedIn(1, 1);
        TestSupport.finishedOrder(me.getData().getUser_id());
        // Clears the toasts so the count below includes only what the second history screen shows.
        // Zero means it showed the loaded order without an empty-list toast.
        ShadowToast.reset();
        MineDingdanActivity history = Robolectric.buildActivity(MineDingdanActivity.class).setup().get();
        firstRow(history.findViewById(R.id.dingdan), 1);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void ratingShowsInHistory() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        TestSupport.finishedOrder(me.getData().getUser_id());
        MineDingdanActivity history = Robolectric.buildActivity(MineDingdanActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.dingdan);
        click(firstRow(list, 1).findViewById(R.id.qupingjia));
        // Robolectric does not start the rating screen itself, so it is built from the intent that
        // the row's rate button started.
        EvaluteActivity rate = Robolectric.buildActivity(EvaluteActivity.class, next(history, EvaluteActivity.class)).setup().get();
        ((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) rate.findViewById(R.id.editText)).setText("准时，很好");
        click(rate.findViewById(R.id.come));
        waitUntil("the rating", rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // firstRow is called on each poll rather than reusing the earlier row, so the check reads
        // whatever view is in first position once the list again has one row.
        waitUntil("the review in the history", () -> "评价：准时，很好".equals(text(firstRow(list, 1), R.id.pingjia)));
        // Once rated, the status reads as reviewed and the rate button is hidden.
        assertEquals("订单状态：已评价", text(list.getChildAt(0), R.id.zhifu));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.qupingjia).getVisibility());
    }

    @Test
    public void complaintWithPictureAndVideo() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        String sn = TestSupport.finishedOrder(me.getData().getUser_id());
        // Creates the evidence files in the device's picture and movie folders for the choosers to
        // return.
        File picture = TestSupport.onDevice(Environment.DIRECTORY_PICTURES, "evidence.png");
        File video = TestSupport.onDevice(Environment.DIRECTORY_MOVIES, "evidence.mp4");
        ChoseOrderActivity chose = Robolectric.buildActivity(ChoseOrderActivity.class).setup().get();
        click(firstRow(chose.findViewById(R.id.recyclerView), 1).findViewById(R.id.content));
        // Tapping the order row must open the complaint screen for that order number.
        Intent intent = next(chose, Tuikuan.class);
        assertEquals(sn, intent.getStringExtra("order_sn"));
        Tuikuan tuikuan = Robolectric.buildActivity(Tuikuan.class, intent).setup().get();
        click(tuikuan.findViewById(R.id.image_select));
        // Each pick follows the select click that opened its chooser.
        TestSupport.pick(tuikuan, picture);
        click(tuikuan.findViewById(R.id.video_select));
        TestSupport.pick(tuikuan, video);
        click(tuikuan.findViewById(R.id.push));
        waitUntil("the complaint", tuikuan::isFinishing);
        assertEquals("投诉成功!", ShadowToast.getTextOfLatestToast());
        // Filing also closes the order chooser, and the server then lists one complaint for the
        // user when queried with status 1.
        assertTrue(chose.isFinishing());
        assertEquals(1, TestSupport.call("User/complaintList", "user_id", "" + me.getData().getUser_id(), "status", "1", "page", "1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void myComplaintsPendingAndDone() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        int uid = me.getData().getUser_id();
        String pending = TestSupport.finishedOrder(uid), done = TestSupport.finishedOrder(uid);
        TestSupport.complain(uid, pending);
        TestSupport.complain(uid, done);
        // Moves the second complaint to status 2 through the /stub/audit call, so each tab below
        // holds one complaint.
        TestSupport.call("/stub/audit", "user_id", "" + uid, "order_sn", done, "status", "2");
        MineTouSuActivity activity = Robolectric.buildActivity(MineTouSuActivity.class).setup().get();
        // The first fragment's list must show the one pending complaint. The second fragment is
        // read only after its tab is selected.
        firstRow(activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView), 1);
        ((android.support.design.widget.TabLayout) activity.findViewById(R.id.cm_tab_layout)).getTabAt(1).select();
        firstRow(activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView), 1);
    }

    @Test
    public void helpOpensOrdersComplaintsAndSupportChat() {
        TestSupport.loggedIn(1, 1);
        MineHelpActivity help = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
        // Each of the three reason entries opens the order chooser.
        for (int id : new int[]{R.id.yuanyin_one, R.id.yuanyin_two, R.id.yuanyin_three}) {
            click(help.findViewById(id));
            next(help, ChoseOrderActivity.class);
        }
        click(help.findViewById(R.id.notchoseorder));
        next(help, MineTouSuActivity.class);
        click(help.findViewById(R.id.tv_zx));
        // The support chat opens with the kefu string resource as its userId extra.
        assertEquals(help.getString(R.string.kefu), next(help, ChatActivity.class).getStringExtra("userId"));
        click(help.findViewById(R.id.help_close));
        assertTrue(help.isFinishing());
    }
}
