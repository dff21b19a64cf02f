/*
 * Robolectric tests for the message centre, the order and money message lists, the support chat,
 * customer–provider chat, the provider order screen's links to messages and chat, and the unread
 * badge. Each test sets up server-side users and orders through `TestSupport` API calls and stub
 * endpoints. It then drives real activities, building each next screen from the intent the
 * previous one started, as returned by `next`. The helpers share one password, "123456". `logIn`
 * also switches the `EMClient` chat user, so tests that swap roles depend on the order in which
 * they log in.
 */
package com.kk.sing.message;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.kk.chat.ChatActivity;
import com.kk.chat.MessageListActivity;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.activity.MessageActivity;
import com.kk.sing.ui.all.message.MoneyMessageActivity;
import com.kk.sing.ui.all.message.OrderMessageActivity;
import com.kk.sing.ui.all.mine.MineHelpActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.boy.BoyDetailActivity;
import com.kk.sing.ui.boy.GrilDeatilActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.ui.girl.GrilStartOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

public class MessageTest extends AppTest {
    /**
     * Performs a real API login on each call and reads the numeric `user_id`, so every lookup
     * costs one request.
     */
    private static int id(String phone) {
        return call("User/login", "phone", phone, "password", "123456").getAsJsonObject("data").get("user_id").getAsInt();
    }

    /**
     * Pops the next started intent from the shadow. If nothing was started,
     * `getNextStartedActivity` returns null and the test fails with a NullPointerException rather
     * than an assertion error.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Drives the login form rather than the API, so the app's own login path runs, including the
     * chat sign-in checked in `customerAndProviderChat`.
     */
    private static void logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login.findViewById(R.id.login_button));
        // Login counts as done once `LoginActivity` starts any activity; the wait consumes that
        // started intent.
        waitUntil("the login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    /** A customer's order, grabbed by the provider and confirmed by the customer; returns its number. */
    private static String order(String customer, int provider) {
        // Publishes a 2-hour order at amount 100 for the customer, looked up by phone, with a
        // fixed future start time, and reads back its `order_sn`.
        String sn = call("Order/publishOrder", "user_id", "" + id(customer), "sex", "2", "hour", "2", "amount", "100",
                "address", "新街口", "address_lng_lat", "32.04,118.78", "user_address_lng_lat", "32.03,118.77",
                "start_time", "1900000000").getAsJsonObject("data").get("order_sn").getAsString();
        call("Order/serverGrabOrder", "user_id", "" + provider, "order_sn", sn, "server_address_lng_lat", "32.05,118.79");
        // Confirmation names the provider as `server_id`; only after this step is the order tied
        // to that provider.
        call("Order/userConfirmOrder", "user_id", "" + id(customer), "order_sn", sn, "server_id", "" + provider);
        return sn;
    }

    /** The texts of the list's rows, laid out as on a screen. */
    private static String rows(RecyclerView list, int id) {
        // A RecyclerView creates view holders only on layout, so it is measured and laid out at
        // exactly 1080×1920 first. Any row outside that area gets no holder, and the loop then
        // fails on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // A hidden text becomes "-", and each row ends with '|'. For example, rows "开始" and a
            // hidden one give "开始|-|".
            s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "-").append('|');
        }
        return s.toString();
    }

    @Test
    public void messageCentreOpensOrderMoneyAndChatLists() {
        String customer = TestSupport.signUp(1, 1, "123456");
        int provider = TestSupport.loggedIn(2, 2).getData().getUser_id();
        String sn = order(customer, provider);
        // The provider cancels the confirmed order, so the customer gets two order messages: the
        // start and the cancel.
        call("Order/serverCancel", "user_id", "" + provider, "order_sn", sn);

        GrilFirstActivity home = Robolectric.buildActivity(GrilFirstActivity.class).setup().get();
        click(home.findViewById(R.id.mal_letter));
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, next(home, MessageActivity.class)).setup().get();
        click(centre.findViewById(R.id.money_message));
        next(centre, MoneyMessageActivity.class);
        click(centre.findViewById(R.id.chat_message));
        next(centre, MessageListActivity.class);
        click(centre.findViewById(R.id.order_message));
        OrderMessageActivity orders = Robolectric.buildActivity(OrderMessageActivity.class, next(centre, OrderMessageActivity.class)).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitUntil("the order messages", () -> list.getAdapter().getItemCount() == 2);
        // Rows are newest first, so the cancel comes before the start.
        assertEquals("服务者取消|开始|", rows(list, R.id.status));
        // Both rows carry the customer's display name, "user" followed by the phone from index 7
        // on.
        assertEquals("user" + customer.substring(7) + "|user" + customer.substring(7) + "|", rows(list, R.id.name));
    }

    @Test
    public void moneyMessagesListTheUsersBalanceChanges() {
        String customer = TestSupport.signUp(1, 1, "123456");
        int provider = TestSupport.loggedIn(2, 2).getData().getUser_id();
        String sn = order(customer, provider);
        // The deposit of 20, then the tail of 180 after arrival, together make the order's 2 hours
        // × 100 = 200.
        TestSupport.pay(id(customer), sn, "20");
        call("Order/serverArrive", "user_id", "" + provider, "order_sn", sn);
        TestSupport.pay(id(customer), sn, "180");
        MoneyMessageActivity money = Robolectric.buildActivity(MoneyMessageActivity.class).setup().get();
        RecyclerView list = money.findViewById(R.id.recyclerView);
        waitUntil("the money messages", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("订单-尾款|订单-预支付|", rows(list, R.id.title));
        // Newest first: the tail (+180) is listed above the deposit (+20).
        assertEquals("+180|+20|", rows(list, R.id.amount));
    }

    @Test
    public void supportQuestionReachesSupportAndNoUser() {
        String phone = TestSupport.signUp(1, 1, "123456");
        logIn(phone);
        MineHelpActivity help = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
        click(help.findViewById(R.id.tv_zx));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next(help, ChatActivity.class)).setup().get();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("怎么提现");
        click(chat.findViewById(R.id.chat_send));
        int me = id(phone);
        // The question must appear in the support account's stub mailbox, polled by the name in
        // `R.string.kefu`.
        waitUntil("support's conversation", () -> TestSupport.get("/stub/chat/poll", "user", chat.getString(R.string.kefu), "after", "0")
                .getAsJsonArray("data").toString().contains("怎么提现"));
        // Checks every user id from 1 up to, but not including, the sender's. None of those "kkyc"
        // mailboxes may hold the question.
        for (int user = 1; user < me; user++) {
            assertFalse(TestSupport.get("/stub/chat/poll", "user", "kkyc" + user, "after", "0").getAsJsonArray("data").toString().contains("怎么提现"));
        }
    }

    @Test
    public void customerAndProviderChat() {
        String customer = TestSupport.signUp(1, 1, "123456"), provider = TestSupport.signUp(2, 2, "123456");
        int customerId = id(customer), providerId = id(provider);
        logIn(provider);
        // After `logIn`, the chat user is "kkyc" followed by the numeric user id.
        assertEquals("kkyc" + providerId, EMClient.getInstance().getCurrentUser());
        BoyDetailActivity order = Robolectric.buildActivity(BoyDetailActivity.class,
                new Intent().putExtra("user_id", customerId)).setup().get();
        click(order.findViewById(R.id.btn_chat));
        // The controller is kept so the provider's chat screen can be read again after the later
        // login switches.
        ActivityController<ChatActivity> providerChat = Robolectric.buildActivity(ChatActivity.class, next(order, ChatActivity.class)).setup();
        ((EditText) providerChat.get().findViewById(R.id.chat_input)).setText("你好");
        click(providerChat.get().findViewById(R.id.chat_send));
        // Waits until exactly one message sits in the customer's stub mailbox.
        waitUntil("the relay", () -> TestSupport.get("/stub/chat/poll", "user", "kkyc" + customerId, "after", "0")
                .getAsJsonArray("data").size() == 1);

        logIn(customer);
        GrilDeatilActivity detail = Robolectric.buildActivity(GrilDeatilActivity.class,
                new Intent().putExtra("user_id", providerId)).setup().get();
        click(detail.findViewById(R.id.broadcast_background));
        ChatActivity customerChat = Robolectric.buildActivity(ChatActivity.class, next(detail, ChatActivity.class)).setup().get();
        RecyclerView customerList = customerChat.findViewById(R.id.recyclerView);
        // The customer's chat must load the provider's message as its only row before the reply is
        // sent.
        waitUntil("the provider's text", () -> customerList.getAdapter().getItemCount() == 1);
        ((EditText) customerChat.findViewById(R.id.chat_input)).setText("在的");
        click(customerChat.findViewById(R.id.chat_send));
        assertEquals("你好|在的|", rows(customerList, R.id.chat_text));

        // Logging the provider back in must deliver the reply to the chat screen that was opened
        // before the switch.
        logIn(provider);
        RecyclerView providerList = providerChat.get().findViewById(R.id.recyclerView);
        waitUntil("the customer's answer", () -> providerList.getAdapter().getItemCount() == 2);
        assertEquals("你好|在的|", rows(providerList, R.id.chat_text));

        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.logout));
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void providerOrderScreenOpensMessagesOnceAndChatWithCustomer() {
        String customer = TestSupport.signUp(1, 1, "123456");
        int provider = TestSupport.loggedIn(2, 2).getData().getUser_id();
        String sn = order(customer, provider);
        // Fakes a GPS fix at the provider's grab coordinates and grants fine location, so the
        // screen can place itself on the map.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.05);
        fix.setLongitude(118.79);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        GrilStartOrderActivity screen = Robolectric.buildActivity(GrilStartOrderActivity.class,
                new Intent().putExtra("order_sn", sn)).setup().get();
        click(screen.findViewById(R.id.message));
        next(screen, MessageActivity.class);
        // One click must start exactly one activity; a second started intent would mean the screen
        // opened messages twice.
        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView come = screen.findViewById(R.id.come_done);
        // This status text shows that the order has loaded.
        waitUntil("the order", () -> "等待对方支付首款".equals(come.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a fix before the order is skipped: the next one marks the map
        ViewGroup map = screen.findViewById(R.id.map);
        ArrayList<View> icon = new ArrayList<>();
        // `findViewsWithText` appends matching views into `icon`. The list stays empty until the
        // customer's marker exists.
        waitUntil("the customer on the map", () -> {
            map.findViewsWithText(icon, "user_icon", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !icon.isEmpty();
        });
        click(icon.get(0));
        // The marker opens chat with the customer's "kkyc" id as `userId`.
        assertEquals("kkyc" + id(customer), next(screen, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void unreadMessageShowsOnHomeAndListUntilRead() {
        String phone = TestSupport.signUp(1, 1, "123456");
        logIn(phone);
        // The provider is only signed up. The customer stays the chat user, so the stub message
        // below arrives as unread.
        int customer = id(phone), provider = id(TestSupport.signUp(2, 2, "123456"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = home.get().findViewById(R.id.new_message);
        assertEquals(View.GONE, badge.getVisibility());
        TestSupport.get("/stub/chat/send", "from", "kkyc" + provider, "to", "kkyc" + customer, "text", "到了吗");
        waitUntil("the red dot", () -> badge.getVisibility() == View.VISIBLE);

        click(badge);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, next(home.get(), MessageActivity.class)).setup().get();
        click(centre.findViewById(R.id.chat_message));
        ActivityController<MessageListActivity> conversations = Robolectric.buildActivity(MessageListActivity.class,
                next(centre, MessageListActivity.class)).setup();
        RecyclerView list = conversations.get().findViewById(R.id.recyclerView);
        // The list shows an unread count of 1 for the one stub message.
        assertEquals("1|", rows(list, R.id.conversation_unread));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent chat = next(conversations.get(), ChatActivity.class);
        assertEquals("kkyc" + provider, chat.getStringExtra("userId"));
        // The list is moved to the background while the chat is read, as when the chat screen
        // covers it.
        conversations.pause().stop();
        ChatActivity reading = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertEquals("到了吗|", rows(reading.findViewById(R.id.recyclerView), R.id.chat_text));
        conversations.restart().start().resume();
        // After restart, the unread view is hidden, which `rows` reports as "-".
        assertEquals("-|", rows(list, R.id.conversation_unread));
        // The home screen refreshes its badge only through this lifecycle pass.
        home.pause().stop().restart().start().resume();
        assertEquals(View.GONE, badge.getVisibility());
        // After recreation, exactly one fragment may sit in `R.id.fragment`; restoring state must
        // not add a second conversation list.
        conversations.recreate();
        int lists = 0;
        for (android.support.v4.app.Fragment fragment : conversations.get().getSupportFragmentManager().getFragments()) {
            lists += fragment.getId() == R.id.fragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }
}
