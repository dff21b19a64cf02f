/*
 * Drives the customer's order screen, BoyStartOrderActivity, and the order tabs of
 * MineMiFengActivity under Robolectric, against a server reached through TestSupport.call. Each
 * test first builds its order on the server with confirmedOrder, adding more orders with order. It
 * then opens the screen through open, which plants a GPS location, creates the CoreService the
 * screen asks for, and waits for the socket frame and the map. The test instance stays registered
 * on the default EventBus for the whole test: onFrame collects socket frames, onThrown collects
 * subscriber exceptions, and onConfirm can scroll lists in the middle of an event's delivery.
 * Outcomes are checked on views, toasts and popups, and on the order status that status reads back
 * for each side.
 */
package com.kk.sing.order;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.girl.ProviderOrderTest;
import com.kk.sing.service.CoreService;
import com.kk.sing.ui.all.activity.MineMiFengActivity;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.mifengfragment.GoingOrderFragment;
import com.kk.sing.ui.all.mifengfragment.NotGoingOrderFragment;
import com.kk.sing.ui.all.mifengfragment.TwoOrderFragment;
import com.kk.sing.ui.boy.ApplyCouponActivity;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The customer's order in progress (BoyStartOrderActivity), against the back-end replacement. */
public class CustomerOrderTest extends AppTest {
    /**
     * Application every screen, popup and service is built against; the latest popup window and
     * the next started activity or service are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Socket frames in arrival order; copy-on-write so that waitUntil can read the list while
     * onFrame adds to it from the posting thread, without failing mid-iteration.
     */
    private final List<String> frames = new CopyOnWriteArrayList<>();
    /**
     * Exceptions that EventBus caught in any subscriber, the screens' included;
     * screenWhoseOrderFailsToLoadTakesAnArrivalAndCloses requires it to stay empty.
     */
    private final List<Throwable> thrown = new CopyOnWriteArrayList<>();
    /**
     * Set only by open, so it stays null in tests that build the screen themselves; hence the null
     * check in tearDown.
     */
    private ServiceController<CoreService> socket;
    /**
     * User ids of the logged-in customer and of the provider account confirmedOrder creates.
     */
    private int customer, provider;
    /**
     * Serial of the order confirmedOrder publishes, and the provider's phone, which the call
     * action must dial.
     */
    private String sn, providerPhone;

    /**
     * Takes every Event.RecMessageEvent, whether CoreService posted it or a test did; open waits
     * on these frames for one containing startSocket.
     */
    @Subscribe
    public void onFrame(Event.RecMessageEvent event) {
        frames.add(event.message);
    }

    /**
     * EventBus reports an exception thrown inside a subscriber as a SubscriberExceptionEvent
     * instead of passing it to the poster, so this is the only place a test can see a screen's
     * handler fail.
     */
    @Subscribe
    public void onThrown(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    /**
     * Registered before any screen is built, so the first frames and exceptions are not missed.
     */
    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters so that only the next test's instance receives events, and destroys the service
     * open created, if there is one.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (socket != null) socket.destroy();
    }

    @Test
    public void screenShowsProviderCardStepsAndPlaces() {
        confirmedOrder("32.05,118.79");
        BoyStartOrderActivity a = open(screen());
        assertEquals(0xFFB2B2B2, ((TextView) a.findViewById(R.id.text1)).getCurrentTextColor());
        assertNotNull(marker(a, "address"));
        // The tel marker opens a popup first; only its yes button starts the dial Intent, whose
        // data is tel: followed by the phone the provider signed up with.
        click(marker(a, "service_tel"));
        click(popup(R.id.yes));
        assertEquals("tel:" + providerPhone, shadowOf(a).getNextStartedActivity().getDataString());
        // The icon marker starts a screen addressed by the provider's id with a kkyc prefix;
        // provider 7, for example, would give userId kkyc7.
        click(marker(a, "service_icon"));
        assertEquals("kkyc" + provider, shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void providerWithoutPlaceIsToldAndLeftOffTheMap() {
        // An empty place at grab time leaves the provider without a location: the screen shows a
        // toast and puts only the order's address marker on the map, with no service_tel marker.
        confirmedOrder("");
        BoyStartOrderActivity a = open(screen());
        assertEquals("获取不到大咖地址", ShadowToast.getTextOfLatestToast());
        assertNotNull(marker(a, "address"));
        assertNull(marker(a, "service_tel"));
    }

    @Test
    public void unpaidFirstPaymentFailsAndCancelIsRefused() {
        confirmedOrder("32.05,118.79");
        BoyStartOrderActivity a = open(screen());
        // Cancelling before the first payment is refused with a toast and must not open the reason
        // popup; no popup has been shown at all at this point.
        click(a.findViewById(R.id.cancle_order));
        assertEquals("没有支付首款无法取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());
        // Choosing WeChat only has to close the pay popup; no payment answer is awaited for it.
        click(a.findViewById(R.id.test_pay));
        click(popup(R.id.wx_pay));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        // Alipay is tried without TestSupport.setPaid, so the payment ends in the failure toast
        // and the customer side stays at status 3.
        click(a.findViewById(R.id.test_pay));
        click(popup(R.id.ali_pay));
        waitUntil("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, status(1));
    }

    @Test
    public void cancelWithReasonEndsTheOrderAndGoesHome() {
        confirmedOrder("32.05,118.79");
        // The 20 first payment is made before the screen opens, because the cancel path needs it.
        paidFirst();
        BoyStartOrderActivity a = open(screen());
        click(a.findViewById(R.id.cancle_order));
        // Picks reason one. The server's cancel answer shows a toast, finishes the screen and
        // starts MainActivity, and after that both sides read status 7.
        click(popup(R.id.one));
        waitUntil("the server's answer", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && a.isFinishing());
        // A one-element array lets the lambda hand the Intent out, since a lambda can only capture
        // effectively final locals; getNextStartedActivity hands out each Intent once, so it must
        // be kept the first time it is seen.
        Intent[] next = new Intent[1];
        waitUntil("the home", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(7, status(1));
        assertEquals(7, status(2));
    }

    @Test
    public void tailPaymentTakesACoupon() {
        confirmedOrder("32.05,118.79");
        paidFirst();
        BoyStartOrderActivity a = open(screen());
        // The provider's arrival is made directly on the server; the screen must then raise the
        // tail popup, which tailPopupShown recognises by its coupon button.
        call("Order/serverArrive", "user_id", "" + provider, "order_sn", sn);
        waitUntil("the tail popup", this::tailPopupShown);
        assertEquals("请支付大咖的尾款\n100.0元", ((TextView) popup(R.id.title1)).getText().toString());
        click(popup(R.id.coupon));
        // The coupon button starts ApplyCouponActivity for a result. The test builds that screen
        // from the same Intent, taps its single coupon, and passes the result code and Intent back
        // to the order screen through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ApplyCouponActivity coupons = Robolectric.buildActivity(ApplyCouponActivity.class, pick.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitUntil("the coupon", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        shadowOf(a).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("使用10元抵用券", ((TextView) popup(R.id.coupon_number)).getText().toString());
        // Payment is set to succeed only now. The wait needs the customer side at status 6 and the
        // button showing its final label.
        TestSupport.setPaid(true);
        click(popup(R.id.ali_pay));
        waitUntil("the order paid", () -> status(1) == 6 && "完成".equals(payButton(a).getText().toString()));
        // The coupon that was used must appear exactly once in the customer's coupon list queried
        // with status 2.
        assertEquals(1, call("Coupon/couponList", "user_id", "" + customer, "status", "2", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void publishedOrderRunsToFinishFromTheGoingTab() {
        confirmedOrder("32.05,118.79");
        // Starts from the order list instead of a screen Intent; the Going tab's RecyclerView is
        // found among the activity's fragments.
        MineMiFengActivity mine = Robolectric.buildActivity(MineMiFengActivity.class).setup().get();
        RecyclerView going = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments())
            if (f instanceof GoingOrderFragment) going = f.getView().findViewById(R.id.recyclerView);
        // An effectively final copy for the lambdas below; going itself is assigned inside the
        // loop.
        RecyclerView list = going;
        waitUntil("the order in 进行中", () -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.item_recy));
        // Tapping the row started the order screen, and open builds it from that Intent.
        BoyStartOrderActivity a = open(shadowOf(mine).getNextStartedActivity());
        TestSupport.setPaid(true);
        click(payButton(a));
        click(popup(R.id.ali_pay));
        // The first payment must switch the button to its waiting label and move both sides to
        // status 4.
        waitUntil("the first payment", () -> "等待到达".equals(payButton(a).getText().toString()));
        assertEquals(4, status(1));
        assertEquals(4, status(2));
        // Arrival and tail payment follow; the last tap must finish the screen, the Going list
        // must reload empty, and both sides must read status 6.
        call("Order/serverArrive", "user_id", "" + provider, "order_sn", sn);
        waitUntil("the tail popup", this::tailPopupShown);
        click(popup(R.id.ali_pay));
        waitUntil("the tail payment", () -> "完成".equals(payButton(a).getText().toString()));
        click(payButton(a));
        assertTrue(a.isFinishing());
        waitUntil("the lists reloaded", () -> list.getChildCount() == 0);
        assertEquals(6, status(1));
        assertEquals(6, status(2));
    }

    @Test
    public void aPaymentNotifiedOverTheSocketLetsTheCustomerCancel() {
        confirmedOrder("32.05,118.79");
        BoyStartOrderActivity a = open(screen());
        // The first payment is made on the server, outside the screen; the screen must still pick
        // it up and change its button.
        TestSupport.pay(customer, sn, "20");
        waitUntil("the notice", () -> "等待到达".equals(payButton(a).getText().toString()));
        click(a.findViewById(R.id.cancle_order));
        // No toast at all in this test, so the cancel was not refused; the reason popup opened
        // instead.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(popup(R.id.one));
    }

    @Test
    public void screenWhoseOrderFailsToLoadTakesAnArrivalAndCloses() {
        TestSupport.loggedIn(1, 1);
        // Order sn none does not exist, so loading the order ends in a refusal toast, and the
        // screen is left with no loaded order.
        ActivityController<BoyStartOrderActivity> c = Robolectric.buildActivity(BoyStartOrderActivity.class,
                new Intent(app, BoyStartOrderActivity.class).putExtra("order_sn", "none")).setup();
        waitUntil("the refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        Event.RecMessageEvent arrived = new Event.RecMessageEvent();
        // A serverArrive frame posted the way the socket would post one; an exception in the
        // screen's handler for it would land in thrown.
        arrived.message = "{\"action\":\"serverArrive\",\"code\":200,\"message\":\"大咖已到达\"}";
        EventBus.getDefault().post(arrived);
        assertTrue(thrown.isEmpty());
        // After the full shutdown the activity must no longer be registered on EventBus.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    @Test
    public void closedScreenLocatesNoMore() {
        confirmedOrder("32.05,118.79");
        // Built without open, so no GPS location is planted and no service is created; the wait is
        // only for the order to load, shown by the first-payment label.
        ActivityController<BoyStartOrderActivity> c = Robolectric.buildActivity(BoyStartOrderActivity.class, screen()).setup();
        waitUntil("the order", () -> "支付首款".equals(payButton(c.get()).getText().toString()));
        c.pause().stop().destroy();
        // A location that arrives after destroy, given three seconds of main-looper time to be
        // handled, must not put a user marker on the closed screen's map.
        TestSupport.locate(32.03, 118.77);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(marker(c.get(), "user"));
    }

    /** A logged-in customer's order that a provider, placed at {@code at}, grabbed and the customer confirmed. */
    private void confirmedOrder(String at) {
        // Logs the customer in, which also sets the stored login the screens read; its user id is
        // kept for the API calls.
        customer = TestSupport.loggedIn(1, 1).getData().getUser_id();
        providerPhone = TestSupport.signUp(2, 2, "123456");
        // The API login is used only to read the new account's user id.
        provider = call("User/login", "phone", providerPhone, "password", "123456").getAsJsonObject("data").get("user_id").getAsInt();
        // start_time is in Unix seconds, one hour ahead: 5,000 ms since the epoch would give 5 +
        // 3600 = 3605.
        sn = call("Order/publishOrder", "user_id", "" + customer, "sex", "2", "hour", "2", "amount", "60", "type", "1",
                "remark", "[]", "address", "新街口", "address_lng_lat", "32.04,118.78", "user_address_lng_lat", "32.03,118.77",
                "start_time", "" + (System.currentTimeMillis() / 1000 + 3600)).getAsJsonObject("data").get("order_sn").getAsString();
        // The provider grabs with the given place; an empty string leaves it without one.
        call("Order/serverGrabOrder", "user_id", "" + provider, "order_sn", sn, "server_address_lng_lat", at);
        // The customer confirms that provider, which leaves the order at the stage the screen
        // tests start from.
        call("Order/userConfirmOrder", "user_id", "" + customer, "order_sn", sn, "server_id", "" + provider);
    }

    /** One more order of the customer's: published (stage 1), grabbed by the provider (2) or confirmed too (3). */
    private void order(int stage) {
        // Same order as in confirmedOrder, but without a remark or a customer place; its serial
        // stays local.
        String o = call("Order/publishOrder", "user_id", "" + customer, "sex", "2", "hour", "2", "amount", "60", "type", "1",
                "address", "新街口", "address_lng_lat", "32.04,118.78", "start_time", "" + (System.currentTimeMillis() / 1000 + 3600))
                .getAsJsonObject("data").get("order_sn").getAsString();
        // Grabbed without a provider place, unlike the grab in confirmedOrder.
        if (stage > 1) call("Order/serverGrabOrder", "user_id", "" + provider, "order_sn", o);
        if (stage > 2) call("Order/userConfirmOrder", "user_id", "" + customer, "order_sn", o, "server_id", "" + provider);
    }

    @Test
    public void aPullReloadsEachOrderTabAndAFailedOneEndsTheSpinner() throws Exception {
        confirmedOrder("32.05,118.79");
        // Together with confirmedOrder's order, the customer now has one order at each stage: 3, 1
        // and 2.
        order(1);
        order(2);
        MineMiFengActivity mine = Robolectric.buildActivity(MineMiFengActivity.class).setup().get();
        TabLayout tabs = mine.findViewById(R.id.cm_tab_layout);
        // Fragment types are checked in turn, each on tab {0, 2, 1}[i]: Going is on tab 0,
        // NotGoing on tab 2 and Two on tab 1.
        Class<?>[] types = {GoingOrderFragment.class, NotGoingOrderFragment.class, TwoOrderFragment.class};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(new int[]{0, 2, 1}[i]).select();
            RecyclerView list = TestSupport.tabList(mine, types[i]);
            // The swipe layout is the list's direct parent; its refreshing flag shows when a load
            // has ended.
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
            // Each tab must first show exactly the one order of its stage. order({3, 1, 2}[i])
            // then adds a second order of that stage; i = 1, for example, adds a published order
            // for the NotGoing tab.
            waitUntil("the tab's order", () -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 1);
            order(new int[]{3, 1, 2}[i]);
            ProviderOrderTest.pullDown(swipe);
            waitUntil("both orders", () -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 2);
            // Asks the stub server to fail the Order/userIngOrder action; the next pull must then
            // stop its spinner and show the network error toast.
            call("/stub/fail", "action", "Order/userIngOrder");
            // The toast count is taken before the pull, so the wait needs a new toast and not an
            // earlier one.
            int shown = ShadowToast.shownToastCount();
            ProviderOrderTest.pullDown(swipe);
            waitUntil("the failed pull", () -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > shown);
            assertEquals("网络异常，稍后重试！", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Lists that onConfirm scrolls. It stays empty except inside
     * listsEmptiedByAConfirmScrollBeforeTheirAnswers, so the confirm event scrolls nothing in
     * other tests.
     */
    private RecyclerView[] scrolled = {};
    /**
     * Exceptions from those scrolls are kept here, so that the test can assert on them directly.
     */
    private final List<Throwable> scrollErrors = new CopyOnWriteArrayList<>();

    /** Runs after the screens took the confirm: scrolls the lists before their new answers. */
    @Subscribe(priority = -1)
    public void onConfirm(Event.ConfimeService event) {
        for (RecyclerView list : scrolled) {
            try {
                // Scrolls each list 3000 pixels down at the moment of the confirm, before the
                // reloads that follow the confirm have answered.
                list.scrollBy(0, 3000);
            } catch (RuntimeException e) {
                scrollErrors.add(e);
            }
        }
    }

    @Test
    public void listsEmptiedByAConfirmScrollBeforeTheirAnswers() {
        confirmedOrder("32.05,118.79");
        // Nine orders of each stage, on top of confirmedOrder's order, give every tab enough rows
        // to scroll.
        for (int i = 0; i < 9; i++) {
            order(1);
            order(2);
            order(3);
        }
        MineMiFengActivity mine = Robolectric.buildActivity(MineMiFengActivity.class).setup().get();
        TabLayout tabs = mine.findViewById(R.id.cm_tab_layout);
        Class<?>[] types = {GoingOrderFragment.class, NotGoingOrderFragment.class, TwoOrderFragment.class};
        RecyclerView[] lists = new RecyclerView[3];
        // Each tab is opened in turn, so its fragment loads and lays out rows before the confirm.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(new int[]{0, 2, 1}[i]).select();
            RecyclerView list = lists[i] = TestSupport.tabList(mine, types[i]);
            waitUntil("the tab's rows", () -> list.getChildCount() > 0);
        }
        RecyclerView two = lists[2];
        // Tapping the first row's container in the Two tab expands it with a nested list of
        // grabbers, which holds exactly one grabber here.
        click(two.getChildAt(0).findViewById(R.id.container));
        waitUntil("its grabber", () -> two.getChildCount() > 1
                && ((RecyclerView) two.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount() == 1);
        // Turns on onConfirm just before the confirm tap, not earlier.
        scrolled = lists;
        click(((RecyclerView) two.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.yaoyue));
        // The confirm starts another screen; by then the event has been delivered and the lists
        // have been scrolled.
        waitUntil("the confirm", () -> shadowOf(app).getNextStartedActivity() != null);
        // Compared as a string, so that a failure prints the caught exceptions.
        assertEquals("[]", scrollErrors.toString());
    }

    /** The first 20 元 paid through the payment stand-in, set paid by this test. */
    private void paidFirst() {
        // Asks the server for an Alipay order string for 20 on the order, with no coupon.
        String order = call("Pay/alipayOrderRequest", "user_id", "" + customer, "order_sn", sn, "amount", "20",
                "body", "支付首款", "user_coupon_id", "").get("data").getAsString();
        TestSupport.setPaid(true);
        // Runs the SDK's payV2 directly, with no activity, after setPaid(true); the screen is
        // opened only afterwards.
        new PayTask(null).payV2(order, true);
    }

    private Intent screen() {
        return new Intent(app, BoyStartOrderActivity.class).putExtra("order_sn", sn);
    }

    /** Starts the screen at a GPS fix, then the socket service it asks for, and waits for its map. */
    private BoyStartOrderActivity open(Intent intent) {
        // The location equals the customer place 32.03,118.77 the order was published with, and it
        // is set before the screen is built so that the screen finds it at start.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.03);
        fix.setLongitude(118.77);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BoyStartOrderActivity a = Robolectric.buildActivity(BoyStartOrderActivity.class, intent).setup().get();
        // The screen must have asked for CoreService. Only create is run on it, and the wait then
        // needs a frame containing startSocket.
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        socket = Robolectric.buildService(CoreService.class, service).create();
        waitUntil("the socket", () -> frames.toString().contains("startSocket"));
        // The user marker shows that the map has placed the GPS location.
        waitUntil("the map", () -> marker(a, "user") != null);
        return a;
    }

    /**
     * Returns the first map child whose content description equals title, or null; markers are
     * found by that description, not by id.
     */
    private static View marker(Activity a, String title) {
        ViewGroup map = a.findViewById(R.id.map);
        for (int i = 0; i < map.getChildCount(); i++)
            if (title.equals(map.getChildAt(i).getContentDescription())) return map.getChildAt(i);
        return null;
    }

    /**
     * Needs a popup to have been shown: with none, getLatestPopupWindow gives null and this call
     * throws.
     */
    private View popup(int id) {
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Tells the tail payment popup from other popups by its coupon button, and requires it to be
     * showing.
     */
    private boolean tailPopupShown() {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window != null && window.isShowing() && window.getContentView().findViewById(R.id.coupon) != null;
    }

    /**
     * The pay button's text follows the order's stage, and the tests wait on it.
     */
    private static TextView payButton(Activity a) {
        return a.findViewById(R.id.test_pay);
    }

    /** The order's status in the customer's (side 1) or the provider's (side 2) order list. */
    private int status(int side) {
        // Side 1 queries the customer's list with type 1 and side 2 the provider's with type 2.
        // Only the first entry is read, so the order under test must be first in the list.
        return call("Order/orderList", "user_id", "" + (side == 1 ? customer : provider), "type", "" + side)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt();
    }
}
