/*
 * Runs one order end to end through the app's own screens. Both accounts are created through the
 * register flow in signUpAndLogIn; then the customer publishes, the provider grabs, the customer
 * confirms and pays the first payment, and the provider reports arrival. Before each side acts,
 * GetLoginResultData.updateLoginResult puts that side's saved login back.
 * TestSupport.runStartedServices starts whatever services the screens asked for, and
 * TestSupport.call reads the order's status on the server between steps.
 */
package com.kk.sing.order;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.open;
import static com.kk.sing.TestSupport.openNext;
import static com.kk.sing.TestSupport.popup;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.boy.CustomerOrderTest;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.activity.MineMiFengActivity;
import com.kk.sing.ui.all.activity.RegisterActivity;
import com.kk.sing.ui.all.activity.RegisterCodeActivity;
import com.kk.sing.ui.all.activity.RegisterSetPasswordActivity;
import com.kk.sing.ui.all.activity.WnaShanActivity;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.mifengfragment.TwoOrderFragment;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.ui.girl.GrilMineFengActivity;
import com.kk.sing.ui.girl.GrilStartOrderActivity;
import com.kk.sing.ui.girl.GrilStartedFragment;
import com.kk.sing.util.GetLoginResultData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A customer and a provider, both signed up through the app, take an order from publishing to the
 * provider's arrival. Both phones run on this one host: the stored login says whose phone acts.
 */
public class OrderRunTest extends AppTest {
    /** Signs up from the login screen through the register screens, then logs in there. */
    static <T extends Activity> T signUpAndLogIn(String nickname, int role, Class<T> home) {
        // A new phone on each call, so the two accounts in one test get different phones.
        String phone = TestSupport.newPhone();
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.go_register));
        RegisterActivity register = openNext(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.tel_num)).setText(phone);
        click(register.findViewById(R.id.next));
        // The code the server holds for the phone is read from server.Main and typed one character
        // per box; a code 4821, for example, fills four boxes with 4, 8, 2 and 1.
        ViewGroup boxes = openNext(RegisterCodeActivity.class).findViewById(R.id.yanzhengma);
        String code = server.Main.lastCode(phone);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        RegisterSetPasswordActivity password = openNext(RegisterSetPasswordActivity.class);
        ((EditText) password.findViewById(R.id.login_password)).setText("123456");
        click(password.findViewById(R.id.next));
        WnaShanActivity profile = openNext(WnaShanActivity.class);
        ((EditText) profile.findViewById(R.id.login_name)).setText(nickname);
        // Picks man, then the role view passed in: R.id.gong for the customer and R.id.shou for
        // the provider in this test.
        click(profile.findViewById(R.id.man));
        click(profile.findViewById(role));
        click(profile.findViewById(R.id.done));
        // Sign-up ends back on the first login screen with the new phone filled in; waiting for
        // that phone shows the flow has finished.
        waitUntil("the filled login", () -> phone.equals(((EditText) login.findViewById(R.id.login_phone)).getText().toString()));
        click(login.findViewById(R.id.login_button));
        // openNext expects the given home screen to be the next one started after the login tap.
        return openNext(home);
    }

    @Test
    public void customerAndProviderTakeAnOrderFromPublishToArrival() {
        TestSupport.startServer();
        // One location shared by both phones, set before either signs up.
        TestSupport.locate(32.04, 118.78);
        MainActivity customerHome = signUpAndLogIn("customer", R.id.gong, MainActivity.class);
        // Kept so the customer's login can be put back after the provider's sign-up replaces it.
        LoginResult customer = GetLoginResultData.getLoginResult();
        CustomerOrderTest.publish(customerHome);
        waitUntil("the order", () -> "发布预约成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Starts the services the customer's screens asked for, before the provider signs up.
        TestSupport.runStartedServices();

        GrilFirstActivity providerHome = signUpAndLogIn("provider", R.id.shou, GrilFirstActivity.class);
        LoginResult provider = GetLoginResultData.getLoginResult();
        TestSupport.runStartedServices();
        RecyclerView waiting = providerHome.findViewById(R.id.recyclerView);
        waitUntil("the waiting orders", () -> waiting.getChildCount() > 0);
        // The provider grabs the first waiting order.
        click(waiting.getChildAt(0).findViewById(R.id.start_order));
        waitUntil("the grab", () -> "抢单成功，等待用户确认！".equals(ShadowToast.getTextOfLatestToast()));

        // Puts the customer's stored login back, so the customer home's grabber list and order
        // tabs load as the customer.
        GetLoginResultData.updateLoginResult(customer);
        RecyclerView grabbers = customerHome.findViewById(R.id.recyclerView);
        waitUntil("the grabber", () -> grabbers.getChildCount() == 1);
        assertEquals("provider", TestSupport.text(grabbers.getChildAt(0), R.id.user_name));
        click(customerHome.findViewById(R.id.my_mi_image));
        MineMiFengActivity mine = openNext(MineMiFengActivity.class);
        // The tab layout's first child holds the tab views; its second child opens the tab that
        // holds TwoOrderFragment.
        click(((ViewGroup) ((ViewGroup) mine.findViewById(R.id.cm_tab_layout)).getChildAt(0)).getChildAt(1));
        RecyclerView orders = TestSupport.tabList(mine, TwoOrderFragment.class);
        waitUntil("the order to pick for", () -> orders.getChildCount() == 1);
        // Tapping the order expands it with a nested list of its grabbers; the wait needs exactly
        // one grabber there before its confirm button is tapped.
        click(orders.getChildAt(0).findViewById(R.id.container));
        waitUntil("its grabbers", () -> orders.getChildCount() == 2
                && ((RecyclerView) orders.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount() == 1);
        click(((RecyclerView) orders.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.yaoyue));
        BoyStartOrderActivity customerOrder = openNext(BoyStartOrderActivity.class);
        String sn = customerOrder.getIntent().getStringExtra("order_sn");
        // After the confirm, the provider's current order must be at status 3 on the server.
        assertEquals(3, call("Order/ingOrder", "user_id", "" + provider.getData().getUser_id(), "type", "2")
                .getAsJsonObject("data").get("status").getAsInt());

        // Payment is set to succeed before the Alipay tap.
        TestSupport.setPaid(true);
        click(customerOrder.findViewById(R.id.test_pay));
        click(popup().findViewById(R.id.ali_pay));
        waitUntil("the first payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to the provider's login before the provider's order list is opened.
        GetLoginResultData.updateLoginResult(provider);
        click(providerHome.findViewById(R.id.mi_mi_image));
        RecyclerView going = TestSupport.tabList(openNext(GrilMineFengActivity.class), GrilStartedFragment.class);
        waitUntil("the order in progress", () -> going.getChildCount() == 1);
        click(going.getChildAt(0).findViewById(R.id.item_recy));
        GrilStartOrderActivity providerOrder = openNext(GrilStartOrderActivity.class);
        // The provider's screen must be showing the same order the customer confirmed.
        assertEquals(sn, providerOrder.getIntent().getStringExtra("order_sn"));
        TextView come = providerOrder.findViewById(R.id.come_done);
        // The arrival button shows its arrival label only once the paid order has loaded, so the
        // test waits for it before the tap.
        waitUntil("the paid order", () -> "已经到达".equals(come.getText().toString()));
        click(come);
        waitUntil("the arrival", () -> "已通知用户".equals(ShadowToast.getTextOfLatestToast()));
        // After the arrival, the customer's current order must be at status 5.
        assertEquals(5, call("Order/ingOrder", "user_id", "" + customer.getData().getUser_id(), "type", "1")
                .getAsJsonObject("data").get("status").getAsInt());
    }
}
