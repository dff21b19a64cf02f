/*
 * Robolectric tests of the provider side: the logged-in user is a provider, and a second account,
 * signed up and logged in through call, plays the customer. Orders are created directly on the
 * back end. publish posts a fixed order starting at START; confirmed grabs it as the provider and
 * then has the customer pick that provider; paidFirst completes the first payment by requesting a
 * payment string and calling its notify address. The tests then open provider screens, run the
 * started services so the socket connects, and wait on list children, toasts, map markers and
 * started intents. Server state is checked again afterwards through call.
 */
package com.kk.sing.girl;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.open;
import static com.kk.sing.TestSupport.openNext;
import static com.kk.sing.TestSupport.popup;
import static com.kk.sing.TestSupport.text;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.allUrl.UrlActivity;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.boy.BoyDetailActivity;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.ui.girl.GrilMineFengActivity;
import com.kk.sing.ui.girl.GrilNotStartedFragment;
import com.kk.sing.ui.girl.GrilStartOrderActivity;
import com.kk.sing.ui.girl.GrilStartedFragment;
import com.kk.sing.service.GrilCoreService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ProviderOrderTest extends AppTest {
    /** Tomorrow 10:05, the start of every order here. */
    static final long START;

    static {
        // Computed once when the class loads. Calendar.add rolls over month and year, so on the
        // last day of a month START falls on the first of the next.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 5);
        c.set(Calendar.SECOND, 0);
        // The back end takes start_time in seconds, so the milliseconds are dropped by the integer
        // division.
        START = c.getTimeInMillis() / 1000;
    }

    /**
     * Accepts either the logged-in user's LoginResult or a login's JSON data object and returns
     * the id as a string; any other type fails the cast to JsonObject.
     */
    static String id(Object user) {
        return user instanceof LoginResult ? "" + ((LoginResult) user).getData().getUser_id()
                : ((JsonObject) user).get("user_id").getAsString();
    }

    /** A customer (signed up elsewhere) who publishes orders. */
    static JsonObject customer() {
        // The returned data object supplies the user_id and nickname that later assertions use.
        String phone = TestSupport.signUp(1, 1, "123456");
        return call("User/login", "phone", phone, "password", "123456").getAsJsonObject("data");
    }

    /** The customer's order: 男, 2 h at 150 元/h, 新街口, tomorrow 10:05; returns its number. */
    static String publish(JsonObject customer) {
        // Every order has the same start, place, fee and remark, so tests can tell orders apart
        // only by the returned order_sn. The detail screen shows the bracketed remark exactly as
        // written, and hour 2 with amount 150 appear as 2小时 and 150元/小时.
        return call("Order/publishOrder", "user_id", id(customer), "sex", "1", "hour", "2", "amount", "150", "remark", "[要会喝酒]",
                "address", "新街口", "address_lng_lat", "32.0418,118.7843", "start_time", "" + START, "type", "1",
                "user_address_lng_lat", "32.05,118.77").getAsJsonObject("data").get("order_sn").getAsString();
    }

    /** The provider me has grabbed the order and the customer picked me. */
    static void confirmed(LoginResult me, JsonObject customer, String sn) {
        // Grab first, then confirm: the confirm names as server_id the same provider that has just
        // grabbed.
        call("Order/serverGrabOrder", "user_id", id(me), "order_sn", sn, "server_address_lng_lat", "32.03,118.79");
        call("Order/userConfirmOrder", "user_id", id(customer), "order_sn", sn, "server_id", id(me));
    }

    /** The customer's first payment, as the payment service reports it. */
    static void paidFirst(JsonObject customer, String sn) throws Exception {
        // The data is a payment string. The text after notify_url= (11 characters long) is
        // URL-decoded to give the callback address, and the whole string is appended as its query.
        String order = call("Pay/alipayOrderRequest", "user_id", id(customer), "order_sn", sn, "amount", "20", "body", "支付首款",
                "user_coupon_id", "0").get("data").getAsString();
        // openStream sends a GET and the stream is closed at once; only the back end's reaction to
        // the callback matters.
        new URL(URLDecoder.decode(order.substring(order.indexOf("notify_url=") + 11), "UTF-8") + "?" + order).openStream().close();
    }

    /** The provider's home with the waiting list loaded and its socket open. */
    static RecyclerView waitingList(GrilFirstActivity home) {
        // The started services are run before the wait, and the first page loads asynchronously,
        // so the list is waited on until it has rows.
        TestSupport.runStartedServices();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitUntil("the waiting orders", () -> list.getChildCount() > 0);
        return list;
    }

    /** A person's pull down on the list; then the spinner (after the list) ends its animation, which the host would draw. */
    public static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // All events share down time 0 and each move adds 10 ms. The finger goes from y 10 to 1480
        // in 22 steps of 70 and then lifts at 1500.
        long t = 0;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= 1500; y += 70) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 1500, 0));
        // Child 1 of the layout is the spinner, which comes after the list. Its
        // View.onAnimationEnd is invoked by reflection so that the layout carries on as if the
        // animation had finished.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(1));
    }

    @Test
    public void homeListsWaitingOrdersPagesOnPullAndHasBannerAndCheckIn() throws Exception {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        // Earlier tests' orders are taken first, so that the list holds exactly these.
        JsonArray left;
        // The loop repeats until page 1 comes back empty, because each pass grabs only the orders
        // on the page it just read.
        while ((left = call("Order/waitAcceptOrderList", "user_id", id(me), "page", "1").getAsJsonArray("data")).size() > 0) {
            for (JsonElement order : left) {
                call("Order/serverGrabOrder", "user_id", id(me), "order_sn", order.getAsJsonObject().get("order_sn").getAsString());
            }
        }
        // Twelve orders give a first page of 10 and, after a pull, 12 in the adapter.
        for (int i = 0; i < 12; i++) {
            publish(customer);
        }
        GrilFirstActivity home = open(GrilFirstActivity.class, new Intent());
        RecyclerView list = waitingList(home);
        View row = list.getChildAt(0);
        assertEquals("新街口", text(row, R.id.address));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(START * 1000);
        // The expected date is built from START in local time with a zero-based month, so a start
        // on March 5 reads 3月5日 with a trailing space.
        assertEquals((start.get(Calendar.MONTH) + 1) + "月" + start.get(Calendar.DAY_OF_MONTH) + "日 ", text(row, R.id.start_time_day));
        assertEquals("10:05", text(row, R.id.start_time));
        assertEquals("150元/小时", text(row, R.id.money));
        assertEquals(10, list.getAdapter().getItemCount());
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout);
        pullDown(swipe);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 12);
        // Grabbing one order reloads the list to the first 10 of the 11 left, and the next pull
        // brings the adapter to 11.
        toast("抢单成功，等待用户确认！", () -> click(list.getChildAt(0).findViewById(R.id.start_order)));
        waitUntil("the first page again", () -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 10);
        pullDown(swipe);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
        // The back end is told to fail Order/waitAcceptOrderList, so the third pull must stop its
        // spinner and show the network toast.
        call("/stub/fail", "action", "Order/waitAcceptOrderList");
        // The toast count is taken before the pull so that an older toast with the same text
        // cannot end the wait.
        int shown = ShadowToast.shownToastCount();
        pullDown(swipe);
        waitUntil("the failed pull", () -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > shown);
        assertEquals("网络不好，请稍后重试！", ShadowToast.getTextOfLatestToast());

        ViewGroup slides = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("the banner", () -> slides.getChildCount() > 0);
        click(slides.getChildAt(0));
        assertEquals(UrlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.mine_qiandao));
        waitUntil("the check-in", () -> "已签到1天".equals(text(home.getWindow().getDecorView(), R.id.text_qiandao)));
    }

    @Test
    public void aRowOpensTheOrderDetailWithTheListsValues() {
        TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        publish(customer);
        RecyclerView list = waitingList(open(GrilFirstActivity.class, new Intent()));
        click(list.getChildAt(0).findViewById(R.id.content));
        View detail = openNext(BoyDetailActivity.class).getWindow().getDecorView();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(START * 1000);
        // Detail texts are a label, a colon and two spaces; the date is the same month and day
        // built from START.
        assertEquals("时间:  " + (start.get(Calendar.MONTH) + 1) + "月" + start.get(Calendar.DAY_OF_MONTH) + "日 10:05", text(detail, R.id.time));
        assertEquals("时长:  2小时", text(detail, R.id.hour));
        assertEquals("报酬:  150元/小时", text(detail, R.id.baochou));
        assertEquals("地点:  新街口", text(detail, R.id.address));
        assertEquals("备注:  [要会喝酒]", text(detail, R.id.ps));
        // The customer's nickname loads after the detail opens, so it is waited for instead of
        // asserted.
        waitUntil("the customer", () -> customer.get("nickname").getAsString().equals(text(detail, R.id.name)));
    }

    /** Waits for a new toast with this text. */
    static void toast(String text, Runnable action) {
        // The wait needs both a higher toast count and matching text, so a toast with this text
        // shown before action runs does not count.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitUntil(text, () -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void grabsFromTheListAndTheDetailAsTheServerAnswers() {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        // After the first row is grabbed and the list reloads, its first row is the older order,
        // and the detail must open with that order_sn.
        String older = publish(customer);
        publish(customer);
        GrilFirstActivity home = open(GrilFirstActivity.class, new Intent());
        RecyclerView list = waitingList(home);
        toast("抢单成功，等待用户确认！", () -> click(list.getChildAt(0).findViewById(R.id.start_order)));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout);
        waitUntil("the list again", () -> !swipe.isRefreshing() && list.getChildCount() > 0);

        click(list.getChildAt(0).findViewById(R.id.content));
        BoyDetailActivity detail = openNext(BoyDetailActivity.class);
        assertEquals(older, detail.getIntent().getStringExtra("order_sn"));
        // The first grab from the detail succeeds; grabbing again, from the detail or from the
        // list row of the same order, is refused. That leaves exactly 2 grabbed orders with status
        // 1.
        toast("抢单成功！", () -> click(detail.findViewById(R.id.yes_action)));
        toast("您已经抢过了这条单子！", () -> click(detail.findViewById(R.id.yes_action)));
        toast("您已经抢过了这条单子！", () -> click(list.getChildAt(0).findViewById(R.id.start_order)));
        assertEquals(2, call("Order/serverIngOrder", "user_id", id(me), "page", "1", "status", "1")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void whenTheCustomerPicksThemTheDetailOpensTheProvidersOrderScreen() {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        String sn = publish(customer);
        RecyclerView list = waitingList(open(GrilFirstActivity.class, new Intent()));
        click(list.getChildAt(0).findViewById(R.id.content));
        BoyDetailActivity detail = openNext(BoyDetailActivity.class);
        toast("抢单成功！", () -> click(detail.findViewById(R.id.yes_action)));
        // The customer's confirm alone, with no tap on this device, must open
        // GrilStartOrderActivity for the order and finish the detail.
        call("Order/userConfirmOrder", "user_id", id(customer), "order_sn", sn, "server_id", id(me));
        assertEquals(sn, openNext(GrilStartOrderActivity.class).getIntent().getStringExtra("order_sn"));
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void ownOrdersShowTheirCountsAndOpenTheOrderScreen() {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        String picked = publish(customer), waiting = publish(customer);
        // One order is confirmed for this provider and another only grabbed, so tabs 0 and 1 each
        // count 1.
        confirmed(me, customer, picked);
        call("Order/serverGrabOrder", "user_id", id(me), "order_sn", waiting);
        GrilMineFengActivity mine = open(GrilMineFengActivity.class, new Intent());
        TabLayout tabs = mine.findViewById(R.id.cm_tab_layout);
        waitUntil("the counts", () -> "1".equals(TestSupport.badge(tabs, 0)) && "1".equals(TestSupport.badge(tabs, 1)));
        RecyclerView list = TestSupport.tabList(mine, GrilStartedFragment.class);
        waitUntil("the order in progress", () -> list.getChildCount() == 1);
        // Clicking item_recy on the in-progress row opens that order's screen.
        click(list.getChildAt(0).findViewById(R.id.item_recy));
        assertEquals(picked, openNext(GrilStartOrderActivity.class).getIntent().getStringExtra("order_sn"));
    }

    @Test
    public void ownOrderListsReloadOnAPullAndEndTheSpinnerWhenALoadFails() throws Exception {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        confirmed(me, customer, publish(customer));
        call("Order/serverGrabOrder", "user_id", id(me), "order_sn", publish(customer));
        GrilMineFengActivity mine = open(GrilMineFengActivity.class, new Intent());
        List<RecyclerView> lists = Arrays.asList(TestSupport.tabList(mine, GrilStartedFragment.class),
                TestSupport.tabList(mine, GrilNotStartedFragment.class));
        waitUntil("the orders", () -> lists.get(0).getChildCount() == 1 && lists.get(1).getChildCount() == 1);
        // Order/serverIngOrder is set to fail twice. The ConfimeService event then reloads both
        // lists, and each failed load must empty its list instead of keeping the old rows.
        call("/stub/fail", "action", "Order/serverIngOrder", "times", "2");
        EventBus.getDefault().post(new Event.ConfimeService());
        waitUntil("the lists emptied for the failed reload", () -> lists.get(0).getChildCount() == 0 && lists.get(1).getChildCount() == 0);

        // Two more orders, one for each list, so a successful pull shows 2 rows in each.
        confirmed(me, customer, publish(customer));
        call("Order/serverGrabOrder", "user_id", id(me), "order_sn", publish(customer));
        // Child 0 of the TabLayout is the strip of tab views; each tab is selected before its list
        // is pulled.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.cm_tab_layout)).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            RecyclerView list = lists.get(i);
            // Each list sits directly inside its SwipeRefreshLayout.
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
            click(tabs.getChildAt(i));
            pullDown(swipe);
            waitUntil("the reload", () -> !swipe.isRefreshing() && list.getChildCount() == 2);
            // One more failure for each list: the pull must stop spinning and show this list's own
            // network toast, which differs from the home list's toast.
            call("/stub/fail", "action", "Order/serverIngOrder");
            int shown = ShadowToast.shownToastCount();
            pullDown(swipe);
            waitUntil("the failed pull", () -> !swipe.isRefreshing() && ShadowToast.shownToastCount() > shown);
            assertEquals("网络异常，稍后重试！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void orderInProgressShowsThePlacesRefusesBeforePaymentAndArrives() throws Exception {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        String sn = publish(customer);
        confirmed(me, customer, sn);
        GrilStartOrderActivity screen = open(GrilStartOrderActivity.class, new Intent().putExtra("order_sn", sn));
        TestSupport.runStartedServices();
        TextView come = screen.findViewById(R.id.come_done);
        // Before the first payment the arrive button shows the waiting text, and both arriving and
        // cancelling are refused with toasts.
        waitUntil("the order", () -> "等待对方支付首款".equals(come.getText().toString()));
        toast("等待用户支付首款", () -> click(come));
        toast("没有支付首款，无法取消", () -> click(screen.findViewById(R.id.cancle_order)));

        // The location is set only after the refusals; two seconds of idle let the map add its
        // markers.
        TestSupport.locate(32.04, 118.78);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MapView map = screen.findViewById(R.id.map);
        List<String> titles = new ArrayList<>();
        // Each map child's tag is a Marker, and the titles must come in exactly this order.
        for (int i = 0; i < map.getChildCount(); i++) {
            titles.add(((Marker) map.getChildAt(i).getTag()).getTitle());
        }
        assertEquals(Arrays.asList("service", "address", "user_tel", "user_icon"), titles);
        // The marker at index 1 must sit at latitude 32.0418, the order's address_lng_lat, within
        // 1e-9.
        assertEquals(32.0418, ((Marker) map.getChildAt(1).getTag()).getPosition().latitude, 1e-9);

        // After the first payment the button turns to 已经到达; clicking it must notify the customer
        // and move the order to status 5.
        paidFirst(customer, sn);
        waitUntil("the payment", () -> "已经到达".equals(come.getText().toString()));
        toast("已通知用户", () -> click(come));
        assertEquals(5, call("Order/ingOrder", "user_id", id(customer), "type", "1").getAsJsonObject("data").get("status").getAsInt());
    }

    /** The user's avatar, uploaded as the profile screen does. */
    static void avatar(String user) throws Exception {
        // The image is read from a.png in the device's Pictures folder and sent as the picture
        // part.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", user).addFormDataPart("picture",
                "a.png", RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(TestSupport.onDevice("Pictures", "a.png").toPath()))).build();
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.SERVER + "/index.php/Index/User/editAvatar").post(body).build()).execute().body().close();
    }

    @Test
    public void screensStopLocatingWhenClosedAndTheOrderMapMarksEachPlaceOnce() throws Exception {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        // Both users get avatars, so the map has icons to add for both of them.
        avatar(id(me));
        avatar(id(customer));
        String sn = publish(customer);
        confirmed(me, customer, sn);
        // A home and an order screen are started and then destroyed before any location is set, so
        // neither may react to the updates that follow.
        ActivityController<GrilFirstActivity> home = Robolectric.buildActivity(GrilFirstActivity.class, new Intent()).setup();
        Intent order = new Intent().putExtra("order_sn", sn);
        ActivityController<GrilStartOrderActivity> closed = Robolectric.buildActivity(GrilStartOrderActivity.class, order).setup();
        // The first order screen is allowed to load its order before it is destroyed.
        waitUntil("the order", () -> "等待对方支付首款".equals(text(closed.get().getWindow().getDecorView(), R.id.come_done)));
        home.pause().stop().destroy();
        closed.pause().stop().destroy();

        TestSupport.locate(32.04, 118.78);
        GrilStartOrderActivity screen;
        synchronized (server.Main.class) { // the back end answers once the screen has had its first fix
            screen = open(GrilStartOrderActivity.class, order);
            // The looper is idled while the lock is still held, so the screen handles its first
            // location update before any order data arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil("the order again", () -> "等待对方支付首款".equals(text(screen.getWindow().getDecorView(), R.id.come_done)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MapView map = screen.findViewById(R.id.map);
        // The list of titles is read only once the last child's marker id equals Marker12, so the
        // avatar markers have been added by then; each title must appear exactly once.
        waitUntil("the places and both avatars", () -> map.getChildCount() > 0
                && "Marker12".equals(((Marker) map.getChildAt(map.getChildCount() - 1).getTag()).getId()));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            titles.add(((Marker) map.getChildAt(i).getTag()).getTitle());
        }
        assertEquals(Arrays.asList("service", "address", "user_tel", "user_icon"), titles);
        // The destroyed screen's map has no children, so it added no markers after destroy.
        assertEquals(0, ((ViewGroup) closed.get().findViewById(R.id.map)).getChildCount());
        // Reflection reads GrilFirstActivity's private server_address_lng_lat; null means the
        // destroyed home stored no location.
        Field fix = GrilFirstActivity.class.getDeclaredField("server_address_lng_lat");
        fix.setAccessible(true);
        assertEquals(null, fix.get(home.get()));
    }

    @Test
    public void cancelByTheProviderSendsBothSidesHome() throws Exception {
        LoginResult me = TestSupport.loggedIn(2, 1);
        JsonObject customer = customer();
        String sn = publish(customer);
        confirmed(me, customer, sn);
        // The first payment is made so that cancelling is allowed, since
        // orderInProgressShowsThePlacesRefusesBeforePaymentAndArrives shows cancelling is refused
        // before it.
        paidFirst(customer, sn);
        // The customer's order screen, on the same host here: every socket frame reaches it too.
        open(BoyStartOrderActivity.class, new Intent().putExtra("order_sn", sn));
        GrilStartOrderActivity screen = open(GrilStartOrderActivity.class, new Intent().putExtra("order_sn", sn));
        TestSupport.runStartedServices();
        waitUntil("the order", () -> "已经到达".equals(text(screen.getWindow().getDecorView(), R.id.come_done)));
        // Cancel opens a popup, and its option one confirms the cancel.
        click(screen.findViewById(R.id.cancle_order));
        toast("订单已取消", () -> click(popup().findViewById(R.id.one)));
        List<String> homes = new ArrayList<>();
        // Each pass takes one started intent off the application's queue and records it, so both
        // homes are found whichever was started first.
        waitUntil("both homes", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                homes.add(next.getComponent().getClassName());
            }
            return homes.contains(GrilFirstActivity.class.getName()) && homes.contains(MainActivity.class.getName());
        });
        // After the cancel, the customer has no order in progress.
        assertEquals("暂无进行中的订单", call("Order/ingOrder", "user_id", id(customer), "type", "1").get("message").getAsString());
    }

    @Test
    public void aDroppedProviderSocketRestartsItsOwnService() {
        TestSupport.loggedIn(2, 1);
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, GrilCoreService.class);
        // A running-service entry for GrilCoreService is handed to the shadow ActivityManager, so
        // any code that asks for running services sees it among them.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        open(GrilFirstActivity.class, new Intent());
        TestSupport.runStartedServices();
        // After TestSupport.closeAll, the next service start request must be for GrilCoreService.
        TestSupport.closeAll();
        waitUntil("the restart", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(GrilCoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aProviderSocketRefusedAtFirstConnectsOnTheRetry() {
        TestSupport.loggedIn(2, 1);
        // This is set before the home opens, so the service's first connection attempt meets the
        // refusal. The test has no assertion and passes when runStartedServices returns.
        server.Main.dropSockets(1);
        open(GrilFirstActivity.class, new Intent());
        // Waits until the service's socket has greeted the server: only its second attempt is let in.
        TestSupport.runStartedServices();
    }
}
