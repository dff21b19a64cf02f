/*
 * Robolectric tests of the customer side: they fill the home screen's order form through its chain
 * of popups, then check what happened through started intents, toasts and the JSON that call
 * returns from the back end. Most tests build on homeWithLiveOrder, which sets a location, opens
 * MainActivity, runs publish, waits for the success toast and then runs the started services.
 * After that, grabbedBy signs up and logs in a fresh provider account, which grabs the order by
 * its order_sn. The tests then wait for that grab to reach the home list or the order tabs without
 * any tap on this device. Each test logs in with TestSupport.loggedIn(1, 1) and reads the order it
 * just made from the first entry of the status-1 list.
 */
package com.kk.sing.boy;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.open;
import static com.kk.sing.TestSupport.popup;
import static com.kk.sing.TestSupport.text;
import static com.kk.sing.TestSupport.waitUntil;
import static com.kk.sing.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.service.CoreService;
import com.kk.sing.service.PushOrder;
import com.kk.sing.ui.all.activity.MessageActivity;
import com.kk.sing.ui.all.activity.MineMiFengActivity;
import com.kk.sing.ui.all.allUrl.UrlActivity;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mifengfragment.TwoOrderFragment;
import com.kk.sing.ui.all.mine.BecomeDakaActivity;
import com.kk.sing.ui.all.mine.ChoseOrderActivity;
import com.kk.sing.ui.all.mine.MineDingdanActivity;
import com.kk.sing.ui.all.mine.MineInfoActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.all.mine.MineWalletActivity;
import com.kk.sing.ui.all.mine.MineYaoQingActivity;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.GrilDeatilActivity;
import com.kk.sing.ui.boy.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CustomerOrderTest extends AppTest {
    /** Turns the picker's day, hour and minute wheels (under its bar and line) and confirms. */
    static void pickTime(int day, int hour, int tenMinutes) {
        // The confirm button is found by its text in the latest dialog's window, and everything
        // else in the picker is located relative to it, so the dialog layout must keep this
        // nesting.
        View confirm = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Two levels above the button is the dialog's content; its child at index 2 must be the
        // group whose first three children are the NumberPickers.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) confirm.getParent().getParent()).getChildAt(2);
        // The wheels are set directly rather than scrolled, and the dialog reads them when confirm
        // is clicked; for example pickTime(1, 10, 3) sets day index 1, hour 10 and the
        // tens-of-minutes wheel to 3.
        int[] values = {day, hour, tenMinutes};
        for (int i = 0; i < 3; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        click(confirm);
    }

    /** A tap at (x, y) on the view. */
    static void tap(View view, float x, float y) {
        // Down at time 0 and up at 50 ms on the same point, with no move between them, so the view
        // reads it as a tap and not as a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for 400 ms lets callbacks queued by the touch run before the
        // caller looks for the next popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Fills the order form as a person would (唱歌, 男, tomorrow 10:30, 夫子庙, 3 h, 100 元, 要会喝酒) and publishes. */
    public static void publish(MainActivity home) {
        // popup() is looked up afresh at each step instead of being kept in a variable, because
        // each yes_action moves the flow on and the next lookup must see the dialog that is
        // current after that click.
        click(home.findViewById(R.id.main_sing_img));
        click(popup().findViewById(R.id.sex_man));
        click(popup().findViewById(R.id.yes_action));
        pickTime(1, 10, 3);
        ((EditText) popup().findViewById(R.id.editText)).setText("夫子庙");
        RecyclerView places = popup().findViewById(R.id.recyclerView);
        // Place suggestions arrive asynchronously after the text is set, so the first row can be
        // clicked only once the list has children.
        waitUntil("the place list", () -> places.getChildCount() > 0);
        click(places.getChildAt(0).findViewById(R.id.content));
        // The first child of luckpan_layout is the wheel, drawn as a single view.
        View wheel = ((ViewGroup) popup().findViewById(R.id.luckpan_layout)).getChildAt(0);
        // The tap lands at 85% of the wheel's width and half its height, on its right side; on a
        // 400 by 200 view that is (340, 100), and publishesAnOrderThroughTheForm expects this
        // choice to be stored as hour 3.
        tap(wheel, wheel.getWidth() * 0.85f, wheel.getHeight() / 2f);
        click(popup().findViewById(R.id.yes_action));
        // Amount and remark presets are found by their visible text, so relabelling them breaks
        // these lookups.
        click(withText(popup(), "￥100"));
        click(popup().findViewById(R.id.yes_action));
        click(withText(popup(), "要会喝酒"));
        click(popup().findViewById(R.id.yes_action));
        // button is the home's publish button; it is pressed only after every popup has been
        // confirmed.
        click(home.findViewById(R.id.button));
    }

    /**
     * Returns page 1 of the user's orders with the given status. Numbers are sent as strings by
     * joining them with an empty string, and the result is the data.list array.
     */
    static JsonArray orders(LoginResult me, int status) {
        return call("Order/userIngOrder", "user_id", "" + me.getData().getUser_id(), "page", "1", "status", "" + status)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    /** A provider (男, as the form asks) signed up elsewhere grabs the order. */
    static JsonObject grabbedBy(String sn) {
        // Each call signs up a new account with the provider's first argument 2, where the
        // customer logs in with 1, so repeated calls give distinct grabbers.
        String phone = TestSupport.signUp(2, 1, "123456");
        JsonObject provider = call("User/login", "phone", phone, "password", "123456").getAsJsonObject("data");
        // The grab position is a fixed string close to the customer's 32.04, 118.78 set in
        // homeWithLiveOrder.
        call("Order/serverGrabOrder", "user_id", provider.get("user_id").getAsString(), "order_sn", sn, "server_address_lng_lat", "32.03,118.79");
        return provider;
    }

    /** The provider puts a picture on their wall (the upload their profile screen makes). */
    static void wallPicture(JsonObject provider) throws Exception {
        // Posts straight to the upload endpoint as a multipart form with a one-byte PNG part. The
        // response body is closed so that OkHttp releases the connection; its contents are not
        // checked.
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.SERVER + "/index.php/Index/User/wallUploadPictures")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", provider.get("user_id").getAsString())
                        .addFormDataPart("picture[]", "wall.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build())
                .build()).execute().body().close();
    }

    /** The home with a published order whose socket is open, as the app leaves it. */
    static MainActivity homeWithLiveOrder(LoginResult me) {
        // The location has to be set before the home opens; without it publish stops at the
        // location refusal shown in theFormRefusesAsWritten.
        TestSupport.locate(32.04, 118.78);
        MainActivity home = open(MainActivity.class, new Intent());
        publish(home);
        waitUntil("the answer", () -> "发布预约成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The services are run only after the success toast, so the socket they open belongs to
        // the order just published.
        TestSupport.runStartedServices();
        return home;
    }

    @Test
    public void homeShowsTheBannerChecksInAndOpensTheMenu() {
        TestSupport.loggedIn(1, 1);
        MainActivity home = open(MainActivity.class, new Intent());
        // The banner's first child holds the slides, which appear only after the banner data
        // loads.
        ViewGroup slides = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("the banner", () -> slides.getChildCount() > 0);
        click(slides.getChildAt(0));
        // The expected url and name are read from the first entry of System/getBanner instead of
        // being written into the test.
        JsonObject first = call("System/getBanner").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.get("url").getAsString(), page.getStringExtra("url"));
        assertEquals(first.get("name").getAsString(), page.getStringExtra("name"));

        // The first check-in must show one day. A second check-in from a freshly opened home must
        // then be refused with a toast, so a repeat on the same day has to keep failing.
        click(home.findViewById(R.id.mine_qiandao));
        waitUntil("the check-in", () -> "已签到1天".equals(text(home.getWindow().getDecorView(), R.id.text_qiandao)));
        click(open(MainActivity.class, new Intent()).findViewById(R.id.mine_qiandao));
        waitUntil("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // rows and screens are parallel arrays: each index pairs a home control with the activity
        // it must start, so both arrays must be edited together and stay the same length.
        int[] rows = {R.id.image_user_head, R.id.mine_wallet, R.id.mine_dingdan, R.id.mine_help, R.id.mine_chengweidaka,
                R.id.mine_yaoqing, R.id.mine_yonghuxuzhi, R.id.mine_setting, R.id.new_message, R.id.my_mi_image};
        Class<?>[] screens = {MineInfoActivity.class, MineWalletActivity.class, MineDingdanActivity.class, ChoseOrderActivity.class,
                BecomeDakaActivity.class, MineYaoQingActivity.class, YongHuXuzhi.class, MineSettingActivity.class,
                MessageActivity.class, MineMiFengActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against the start it caused.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void publishesAnOrderThroughTheForm() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        TestSupport.locate(32.04, 118.78);
        MainActivity home = open(MainActivity.class, new Intent());
        publish(home);
        waitUntil("the answer", () -> "发布预约成功！".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MineMiFengActivity.class.getName(), next.getComponent().getClassName());
        // After publishing, the home must start MineMiFengActivity with the scroll extra set to 2.
        assertEquals(2, next.getIntExtra("scroll", 0));
        // Fields are compared as the strings the JSON holds: hour 3 comes from the wheel tap,
        // amount 100 from the ￥100 preset, and the remark from the chosen preset.
        JsonObject order = orders(me, 1).get(0).getAsJsonObject();
        assertEquals("夫子庙", order.get("address").getAsString());
        assertEquals("3", order.get("hour").getAsString());
        assertEquals("要会喝酒", order.get("remark").getAsString());
        assertEquals("100", order.get("amount").getAsString());
        // The sex label going back to its placeholder shows that the form was reset after
        // publishing.
        assertEquals("选择性别", text(home.getWindow().getDecorView(), R.id.text_sex));
    }

    @Test
    public void aPresetTakenOutOfTheRemarkBoxIsNotCounted() {
        TestSupport.loggedIn(1, 1);
        MainActivity home = open(MainActivity.class, new Intent());
        click(home.findViewById(R.id.main_sing_img));
        click(home.findViewById(R.id.select_ps));
        // Two presets are picked and then the text box is overwritten to hold only 有小费. The count
        // shown after confirming must follow the box, giving 1条 rather than 2.
        click(withText(popup(), "要会喝酒"));
        click(withText(popup(), "有小费"));
        ((EditText) popup().findViewById(R.id.tagsEditText)).setText("有小费 ");
        click(popup().findViewById(R.id.yes_action));
        assertEquals("1条", text(home.getWindow().getDecorView(), R.id.text_ps));
    }

    @Test
    public void theFormRefusesAsWritten() {
        TestSupport.loggedIn(1, 1);
        MainActivity home = open(MainActivity.class, new Intent());
        View publish = home.findViewById(R.id.button);
        // Each press of publish checks one missing step in turn: project, sex, time, location and
        // place. Every assertion depends on all the earlier steps having been filled.
        click(publish);
        assertEquals("请先选择项目！", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.main_sing_img));
        click(publish);
        assertEquals("请先选择性别！", ShadowToast.getTextOfLatestToast());
        click(popup().findViewById(R.id.sex_man));
        click(popup().findViewById(R.id.yes_action));
        click(publish);
        assertEquals("请先选择时间！", ShadowToast.getTextOfLatestToast());
        // Day 0, hour 0, minute 0 is already past, so the picker itself must refuse it before
        // publish is pressed.
        pickTime(0, 0, 0);
        assertEquals("不能选择现在时间之前的时间！", ShadowToast.getTextOfLatestToast());
        pickTime(1, 10, 0);
        click(publish);
        // No location has been set yet, so the location toast comes before the place check.
        assertEquals("请允许手机定位", ShadowToast.getTextOfLatestToast());
        TestSupport.locate(32.04, 118.78);
        // Three seconds of idle let the location update reach the activity before the next press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(publish);
        assertEquals("请先选择地点！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClosedHomeTakesNoMoreFixes() throws Exception {
        TestSupport.loggedIn(1, 1);
        // The home is created and fully destroyed before any location is set. Reading the private
        // latitude field by reflection then shows whether an update was stored after destroy, so
        // renaming that field breaks this test.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy().get();
        TestSupport.locate(32.04, 118.78);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        java.lang.reflect.Field latitude = MainActivity.class.getDeclaredField("latitude");
        latitude.setAccessible(true);
        assertNull(latitude.get(home));
    }

    @Test
    public void aGrabReachesTheHomeLiveAndTheWaitingTab() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        MainActivity home = homeWithLiveOrder(me);
        JsonArray published = orders(me, 1);
        // This user must have exactly one published order.
        assertEquals(1, published.size());
        assertEquals("发布预约成功！", ShadowToast.getTextOfLatestToast());
        String sn = published.get(0).getAsJsonObject().get("order_sn").getAsString();
        String nickname = grabbedBy(sn).get("nickname").getAsString();

        RecyclerView grabbers = home.findViewById(R.id.recyclerView);
        // The grabber row reaches the home with no action on this device, only through the
        // services run in homeWithLiveOrder.
        waitUntil("the grabber on the home", () -> grabbers.getChildCount() == 1);
        assertEquals(nickname, text(grabbers.getChildAt(0), R.id.user_name));

        // Opens the activity that the home started after publishing.
        MineMiFengActivity mine = TestSupport.openNext(MineMiFengActivity.class);
        TabLayout tabs = mine.findViewById(R.id.cm_tab_layout);
        // The TabLayout's first child is the strip of tab views; index 1 selects the tab whose
        // list is TwoOrderFragment's.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView list = TestSupport.tabList(mine, TwoOrderFragment.class);
        waitUntil("the order in 待选择", () -> list.getChildCount() == 1);
        // The badge of tab 1 must count the one waiting order and tab 2 must count none.
        waitUntil("the counts", () -> "1".equals(TestSupport.badge(tabs, 1)));
        assertEquals("0", TestSupport.badge(tabs, 2));
        // Clicking the order row adds a second child holding a nested list of grabbers, so the
        // wait checks both the outer and the inner count.
        click(list.getChildAt(0).findViewById(R.id.container));
        waitUntil("the grab list", () -> list.getChildCount() == 2
                && ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount() == 1);
        View grabber = ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(nickname, text(grabber, R.id.user_name));

        click(grabber.findViewById(R.id.yaoyue));
        assertEquals(sn, TestSupport.openNext(BoyStartOrderActivity.class).getIntent().getStringExtra("order_sn"));
        // Once the customer picks the grabber, the back end reports the customer's current order
        // with status 3.
        assertEquals(3, call("Order/ingOrder", "user_id", "" + me.getData().getUser_id(), "type", "1")
                .getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void aGrabberRowOpensTheProviderWithPreviousAndNext() throws Exception {
        LoginResult me = TestSupport.loggedIn(1, 1);
        MainActivity home = homeWithLiveOrder(me);
        String sn = orders(me, 1).get(0).getAsJsonObject().get("order_sn").getAsString();
        // Two distinct providers grab the same order. Only the first gets a wall picture, so the
        // detail's wall must show one item for the first provider and none for the second.
        JsonObject first = grabbedBy(sn), second = grabbedBy(sn);
        wallPicture(first);
        RecyclerView grabbers = home.findViewById(R.id.recyclerView);
        waitUntil("two grabbers", () -> grabbers.getChildCount() == 2);
        click(grabbers.getChildAt(0).findViewById(R.id.content));
        GrilDeatilActivity detail = TestSupport.openNext(GrilDeatilActivity.class);
        View screen = detail.getWindow().getDecorView();
        RecyclerView wall = detail.findViewById(R.id.show);
        waitUntil("the first", () -> first.get("nickname").getAsString().equals(text(screen, R.id.name))
                && wall.getAdapter().getItemCount() == 1);
        // The weibo menu item moves to the next grabber and webview moves back; past either end a
        // toast refuses and the screen stays put.
        shadowOf(detail).clickMenuItem(R.id.weibo);
        waitUntil("the next", () -> second.get("nickname").getAsString().equals(text(screen, R.id.name))
                && wall.getAdapter().getItemCount() == 0);
        shadowOf(detail).clickMenuItem(R.id.weibo);
        assertEquals("没有下一个了", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).clickMenuItem(R.id.webview);
        waitUntil("the previous", () -> first.get("nickname").getAsString().equals(text(screen, R.id.name)));
        shadowOf(detail).clickMenuItem(R.id.webview);
        assertEquals("没有上一个了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingTheLiveGrabberOpensTheOrderScreen() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        MainActivity home = homeWithLiveOrder(me);
        String sn = orders(me, 1).get(0).getAsJsonObject().get("order_sn").getAsString();
        JsonObject provider = grabbedBy(sn);
        RecyclerView grabbers = home.findViewById(R.id.recyclerView);
        waitUntil("the grabber", () -> grabbers.getChildCount() == 1);
        // Picking from the home list opens the order screen with the order_sn and the provider's
        // id as service_id, and finishes the home.
        click(grabbers.getChildAt(0).findViewById(R.id.yaoyue));
        BoyStartOrderActivity order = TestSupport.openNext(BoyStartOrderActivity.class);
        assertEquals(sn, order.getIntent().getStringExtra("order_sn"));
        assertEquals(provider.get("user_id").getAsString(), order.getIntent().getStringExtra("service_id"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theChangeRowAfterFiveGrabbersClearsTheList() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        MainActivity home = homeWithLiveOrder(me);
        String sn = orders(me, 1).get(0).getAsJsonObject().get("order_sn").getAsString();
        // Five grabs give five grabber rows plus a sixth row holding the change control, hence the
        // wait for 6 children and the click on index 5.
        for (int i = 0; i < 5; i++) {
            grabbedBy(sn);
        }
        RecyclerView grabbers = home.findViewById(R.id.recyclerView);
        waitUntil("five grabbers and the change row", () -> grabbers.getChildCount() == 6);
        click(grabbers.getChildAt(5).findViewById(R.id.change));
        waitUntil("the list cleared", () -> grabbers.getChildCount() == 0);
    }

    /** The subscribers that threw on an event (the bus catches it and says so). */
    public static final class Failures {
        /**
         * Filled by on with the subscriber named in each SubscriberExceptionEvent, the event
         * EventBus posts when a subscriber throws; an empty list means none threw.
         */
        final List<Object> subscribers = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            subscribers.add(event.causingSubscriber);
        }
    }

    @Test
    public void aSocketTheServerClosesLeavesTheBusWhileItsServiceRestarts() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        Application app = RuntimeEnvironment.getApplication();
        // A running-service entry for CoreService is handed to the shadow ActivityManager, so any
        // code that asks for running services sees CoreService among them.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CoreService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        homeWithLiveOrder(me);
        // The back end is told to drop its sockets; the wait below requires that a service start
        // request follows.
        server.Main.dropSockets(0);
        waitUntil("the restart", () -> shadowOf(app).peekNextStartedService() != null);
        Failures failures = new Failures();
        // The listener is registered after the restart, so it sees only failures caused by the
        // startSocket event posted next.
        EventBus.getDefault().register(failures);
        // The event carries the user id and the word user as a string array.
        EventBus.getDefault().post(new PushOrder("System", "startSocket", new String[]{me.getData().getUser_id() + "", "user"}));
        // If any subscriber threw while handling this event, it would be recorded here and the
        // comparison with the empty list would fail.
        assertEquals(Collections.emptyList(), failures.subscribers);
    }
}
