/*
 * Robolectric tests for the wallet, balance and withdrawal form, bill, coupon tabs, coupon picker
 * and invite sharing. Money is set up through API calls: `finishedOrder` runs an order from
 * publish to tail payment, and `earningProvider` gives the logged-in provider 200.00. The UI is
 * then checked against it. `page` reaches the withdrawal form's two fragment pages by index, and
 * `badge` reads a coupon tab's count. Failures are injected with `/stub/fail`; in these tests the
 * next matching request fails once and the one after reaches the server. Several checks read
 * `ShadowLog` and `ShadowToast` and clear or reset them so later checks see only new entries.
 */
package com.kk.sing.money;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.girl.ProviderOrderTest;
import com.kk.sing.settings.SettingsJobsTest;
import com.kk.sing.ui.all.activity.UpMoenyActivity;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mine.MineDiyongquanActivity;
import com.kk.sing.ui.all.mine.MineWalletActivity;
import com.kk.sing.ui.all.mine.MineYaoQingActivity;
import com.kk.sing.ui.all.mine.MineYuerActivity;
import com.kk.sing.ui.all.mine.MineZhangdanActivity;
import com.kk.sing.ui.boy.ApplyCouponActivity;
import com.kk.sing.util.GetLoginResultData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class MoneyJobsTest extends AppTest {

    /**
     * Same API login as elsewhere, but the id is returned as a String to feed request parameters
     * directly.
     */
    private static String id(String phone) {
        return call("User/login", "phone", phone, "password", "123456").getAsJsonObject("data").get("user_id").getAsString();
    }

    /** Customer c has provider s serve 2 hours at 100 and pays both parts (tail with coupon, "0" none): s earns 200. */
    private static void finishedOrder(String c, String s, String coupon) {
        // The start time is one hour from now, in seconds.
        String sn = call("Order/publishOrder", "user_id", c, "hour", "2", "amount", "100", "type", "1", "address", "新街口",
                "address_lng_lat", "118.78,32.04", "start_time", "" + (System.currentTimeMillis() / 1000 + 3600))
                .getAsJsonObject("data").get("order_sn").getAsString();
        call("Order/serverGrabOrder", "user_id", s, "order_sn", sn);
        call("Order/userConfirmOrder", "user_id", c, "order_sn", sn, "server_id", s);
        // The deposit of 20 is paid with coupon "0", which means no coupon.
        TestSupport.pay(c, sn, "20", "0");
        call("Order/serverArrive", "user_id", s, "order_sn", sn);
        // The tail is 180 without a coupon and 170 with one, so the customer pays 200 or 190 in
        // total.
        TestSupport.pay(c, sn, coupon.equals("0") ? "180" : "170", coupon);
    }

    /** The logged-in provider after one finished order: 200.00 in the wallet. */
    private static String earningProvider() {
        // Logs in provider (2, 2) and has a freshly signed-up customer finish one coupon-free
        // order with them.
        String s = "" + TestSupport.loggedIn(2, 2).getData().getUser_id();
        finishedOrder(id(TestSupport.signUp(1, 1, "123456")), s, "0");
        return s;
    }

    /**
     * Returns null when nothing was started; the tests rely on that to assert that no screen
     * opened.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void walletShowsBalanceAndBillOnlyForProvider() {
        earningProvider();
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        TextView num = wallet.findViewById(R.id.mine_num_tv);
        waitUntil("the balance", () -> "200.00".equals(num.getText().toString()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.zhangdan).getVisibility());
        click(wallet.findViewById(R.id.yue));
        assertEquals(MineYuerActivity.class.getName(), next(wallet).getComponent().getClassName());

        // Switches the login to a customer; for that user the bill entry is hidden.
        TestSupport.loggedIn(1, 1);
        MineWalletActivity customer = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        assertEquals(View.GONE, customer.findViewById(R.id.zhangdan).getVisibility());
    }

    @Test
    public void balanceUnder50RefusesWithdrawal() {
        TestSupport.loggedIn(2, 1);
        MineYuerActivity yue = Robolectric.buildActivity(MineYuerActivity.class).setup().get();
        TextView num = yue.findViewById(R.id.num);
        // This user's balance reads 0.00, which is below the 50 minimum.
        waitUntil("the balance", () -> "0.00".equals(num.getText().toString()));
        click(yue.findViewById(R.id.tixian));
        assertEquals("提现最小金额为50元", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(yue));

        UpMoenyActivity up = Robolectric.buildActivity(UpMoenyActivity.class).setup().get();
        // Page 0 is the Alipay form and page 1 is the bank-card form.
        View alipay = page(up, 0);
        ((EditText) alipay.findViewById(R.id.account)).setText("pay@example.com");
        ((EditText) alipay.findViewById(R.id.user_name)).setText("张三");
        // Both an amount under 50 and an unparseable "." give the same minimum-amount toast.
        for (String amount : new String[]{"49", "."}) {
            ((EditText) alipay.findViewById(R.id.amount)).setText(amount);
            click(alipay.findViewById(R.id.up));
            assertEquals("最小提现金额为50元", ShadowToast.getTextOfLatestToast());
        }
        View card = page(up, 1);
        ((EditText) card.findViewById(R.id.account)).setText("6222000011112222");
        ((EditText) card.findViewById(R.id.other)).setText("储蓄卡");
        ((EditText) card.findViewById(R.id.user_name)).setText("张三");
        ((EditText) card.findViewById(R.id.amount)).setText(".");
        click(card.findViewById(R.id.up));
        // The card page's toast text differs from the Alipay page's.
        assertEquals("最小提现金额为50", ShadowToast.getTextOfLatestToast());
        ((EditText) alipay.findViewById(R.id.amount)).setText("60");
        // The next withdraw request fails, so the first click shows the network error and the
        // second reaches the server.
        call("/stub/fail", "action", "User/withdraw");
        click(alipay.findViewById(R.id.up));
        waitUntil("the failure", () -> "网络不好，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        click(alipay.findViewById(R.id.up));
        // The server refuses 60 against a 0.00 balance; the form stays open.
        waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(up.isFinishing());
    }

    @Test
    public void formClosedBeforeTheAnswerTakesNoAnswer() throws Exception {
        TestSupport.loggedIn(2, 1);
        ActivityController<UpMoenyActivity> up = Robolectric.buildActivity(UpMoenyActivity.class).setup();
        View alipay = page(up.get(), 0);
        ((EditText) alipay.findViewById(R.id.account)).setText("pay@example.com");
        ((EditText) alipay.findViewById(R.id.user_name)).setText("张三");
        ((EditText) alipay.findViewById(R.id.amount)).setText("60");
        // Clicks directly, then destroys the form before the request's answer arrives.
        alipay.findViewById(R.id.up).performClick();
        up.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = main.getUncaughtExceptionHandler();
        // Collects any exception thrown on the main thread while the late answer is delivered. The
        // original handler is restored in `finally`.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Waits until `ApiManager` logs the answer, then gives its delivery time and drains
            // the main looper.
            waitUntil("the answer", () -> ShadowLog.getLogsForTag("ApiManager").stream().anyMatch(log -> log.msg.contains("余额不足")));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            main.setUncaughtExceptionHandler(host);
        }
        // No crash may occur when the answer reaches the destroyed form.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void withdrawToAlipayLowersBalanceAndPrefillsNextTime() {
        String s = earningProvider();
        MineYuerActivity yue = Robolectric.buildActivity(MineYuerActivity.class).setup().get();
        waitUntil("the balance", () -> "200.00".equals(((TextView) yue.findViewById(R.id.num)).getText().toString()));
        click(yue.findViewById(R.id.tixian));
        Intent intent = next(yue);
        assertEquals(UpMoenyActivity.class.getName(), intent.getComponent().getClassName());

        UpMoenyActivity up = Robolectric.buildActivity(UpMoenyActivity.class, intent).setup().get();
        View alipay = page(up, 0);
        click(alipay.findViewById(R.id.up));
        // The empty-account check comes before any request.
        assertEquals("支付宝账户不可以为空", ShadowToast.getTextOfLatestToast());
        ((EditText) alipay.findViewById(R.id.account)).setText("pay@example.com");
        ((EditText) alipay.findViewById(R.id.user_name)).setText("张三");
        ((EditText) alipay.findViewById(R.id.amount)).setText("60");
        click(alipay.findViewById(R.id.up));
        waitUntil("the withdrawal", up::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 200.00 − 60 = 140.00, read back from the server.
        assertEquals("140.00", call("User/balance", "user_id", s).getAsJsonObject("data").get("balance").getAsString());

        UpMoenyActivity again = Robolectric.buildActivity(UpMoenyActivity.class).setup().get();
        EditText account = page(again, 0).findViewById(R.id.account);
        // The Alipay account is prefilled from the last withdrawal, while the card page stays
        // empty.
        waitUntil("the saved account", () -> "pay@example.com".equals(account.getText().toString()));
        View card = page(again, 1);
        assertEquals("", ((EditText) card.findViewById(R.id.account)).getText().toString());
        ((EditText) card.findViewById(R.id.account)).setText("6222000011112222");
        click(card.findViewById(R.id.up));
        assertEquals("银行卡类型不可以为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Relies on the fragment manager listing the pages in tab order.
     */
    private static View page(UpMoenyActivity activity, int i) {
        return activity.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void billListsOrderIncomeAndWithdrawal() {
        String s = earningProvider();
        call("User/withdraw", "user_id", s, "amount", "60", "user_name", "张三", "account", "pay@example.com", "type", "1");
        MineZhangdanActivity bill = Robolectric.buildActivity(MineZhangdanActivity.class).setup().get();
        RecyclerView rows = bill.findViewById(R.id.zhangdan_recy);
        waitUntil("the bill", () -> rows.getAdapter().getItemCount() == 3);
        // Income is 20 + 180 = +200 and outgoings are the 60 withdrawal.
        assertEquals("+200￥", ((TextView) bill.findViewById(R.id.shouru)).getText().toString());
        assertEquals("-60￥", ((TextView) bill.findViewById(R.id.zhichu)).getText().toString());
        // Measuring with 0 (UNSPECIFIED) and then laying out creates the children, so
        // `getChildAt(i)` is the i-th row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Rows are newest first.
        String[][] want = {{"提现", "-60"}, {"订单-尾款", "+180"}, {"订单-预付款", "+20"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(want[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(want[i][1], ((TextView) row.findViewById(R.id.money)).getText().toString());
        }
    }

    @Test
    public void couponTabsCountAndListByStatus() throws Exception {
        String c = "" + TestSupport.loggedIn(1, 1).getData().getUser_id();
        // Takes the first coupon from this customer's status-1 list and spends it on the tail
        // payment.
        String coupon = call("Coupon/couponList", "user_id", c, "status", "1", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        finishedOrder(c, id(TestSupport.signUp(2, 2, "123456")), coupon);

        MineDiyongquanActivity activity = Robolectric.buildActivity(MineDiyongquanActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.cm_tab_layout);
        // Once the coupon is used, tab 1 counts 1 and tabs 0 and 2 count 0.
        waitUntil("the counts", () -> "1".equals(badge(tabs, 1)));
        assertEquals("0", badge(tabs, 0));
        assertEquals("0", badge(tabs, 2));
        tabs.getTabAt(1).select();
        RecyclerView used = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        waitUntil("the used coupon", () -> used.getAdapter().getItemCount() == 1);
        used.measure(0, 0);
        used.layout(0, 0, 1000, 2000);
        assertEquals("订单抵扣券", ((TextView) used.getChildAt(0).findViewById(R.id.title)).getText().toString());
        click(used.getChildAt(0).findViewById(R.id.guize));
        SettingsJobsTest.assertInfoPage(next(activity), "抵用券使用规则", "couponRule");
        // A pull whose page failed asks for that page again (the expired tab pages the same way).
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) used.getParent();
        call("/stub/fail", "action", "Coupon/couponList");
        int shown = ShadowToast.shownToastCount();
        ProviderOrderTest.pullDown(swipe);
        waitUntil("the failed pull", () -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > shown);
        // The log is cleared so the next wait sees only the second pull's request.
        ShadowLog.clear();
        ProviderOrderTest.pullDown(swipe);
        // The retry must ask for page 2 of status 2 again.
        waitUntil("page 2 again", () -> ShadowLog.getLogsForTag("ApiManager").stream()
                .anyMatch(log -> log.msg.contains("couponList?") && log.msg.endsWith("status=2&page=2")));
        tabs.getTabAt(2).select();
        View expired = activity.getSupportFragmentManager().getFragments().get(2).getView();
        // With no expired coupons, the tab shows its empty view.
        waitUntil("the empty expired tab", () -> expired.findViewById(R.id.wu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void couponPickerStopsSpinningWhenTheListIsRefused() {
        TestSupport.startServer();
        // Sets a login result for user 0 without a real login, so the server answers "用户不存在".
        GetLoginResultData.updateLoginResult(new Gson().fromJson("{\"code\":200,\"data\":{\"user_id\":0}}", LoginResult.class));
        ApplyCouponActivity picker = Robolectric.buildActivity(ApplyCouponActivity.class).setup().get();
        waitUntil("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must stop even though the list request was refused.
        assertFalse(((SwipeRefreshLayout) picker.findViewById(R.id.swipe)).isRefreshing());
    }

    private static String badge(TabLayout tabs, int i) {
        // Child 1 of the tab's custom view holds the count text.
        return ((TextView) ((ViewGroup) tabs.getTabAt(i).getCustomView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void inviteShowsGiftAndShares() {
        TestSupport.loggedIn(1, 1);
        MineYaoQingActivity activity = Robolectric.buildActivity(MineYaoQingActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.image1);
        // The image counts as loaded once the view holds a TransitionDrawable.
        waitUntil("the gift image", () -> image.getDrawable() instanceof TransitionDrawable);
        click(activity.findViewById(R.id.wx));
        assertTrue(weChatRefused());
        click(activity.findViewById(R.id.qq));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.much));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        click(sheet.findViewById(R.id.item_wx_timeline));
        assertTrue(weChatRefused());
        // Reset so the next check cannot match the earlier "未安装QQ" toast.
        ShadowToast.reset();
        click(sheet.findViewById(R.id.item_qq_zone));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.item_sms));
        Intent sms = next(activity);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS item opens a SENDTO intent with an empty "smsto:" address.
        assertEquals("smsto:", sms.getDataString());
        click(sheet.findViewById(R.id.item_distance));
        assertEquals("开发中ing", ShadowToast.getTextOfLatestToast());
        // From here on, starting an activity that nothing resolves fails, so the same SMS click
        // shows the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(sheet.findViewById(R.id.item_sms));
        assertEquals("未安装短信应用", ShadowToast.getTextOfLatestToast());
    }

    /** The served WeChat SDK's own answer when no WeChat app is installed. */
    private static boolean weChatRefused() {
        boolean refused = false;
        // Any log line containing "sendReq failed" counts. The log is then cleared so each call
        // sees only entries made since the last one.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) refused |= item.msg.contains("sendReq failed");
        ShadowLog.clear();
        return refused;
    }
}
