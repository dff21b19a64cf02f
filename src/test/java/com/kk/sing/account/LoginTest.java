/*
 * Covers logging in through the login screen: a customer reaching home, a customer with a
 * confirmed order landing on that order's screen, and the messages for a missing and a wrong
 * password. Accounts and orders are set up directly through TestSupport calls against the server.
 * Only the login itself goes through the UI.
 */
package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.util.GetLoginResultData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void customerLogsInToHome() {
        String phone = TestSupport.signUp(1, 1, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
        click(activity.findViewById(R.id.login_button));
        TestSupport.nextIntent(activity, MainActivity.class);
        // The account was signed up with 1 as its first argument, and the stored login result must
        // report type 1.
        assertEquals(1, GetLoginResultData.getLoginResult().getData().getType());
        // Only lines starting with '--> ' are checked: no logged outgoing request under the
        // ApiManager tag may contain the word password.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiManager")) {
            assertFalse(item.msg, item.msg.startsWith("--> ") && item.msg.contains("password"));
        }
    }

    @Test
    public void orderInProgressOpensItsScreen() {
        String phone = TestSupport.signUp(1, 1, "secret1");
        // Logs in through the API only to learn the customer's user id, which the order calls
        // below need as a string.
        String user = TestSupport.call("User/login", "phone", phone, "password", "secret1")
                .getAsJsonObject("data").get("user_id").getAsString();
        String provider = "" + TestSupport.loggedIn(2, 1).getData().getUser_id();
        // Builds an order in progress: the customer publishes it, the second account grabs it, and
        // the customer confirms that account as the server.
        String sn = TestSupport.call("Order/publishOrder", "user_id", user, "sex", "1", "hour", "2", "amount", "100",
                "type", "1", "address", "人民广场", "address_lng_lat", "121.47,31.23", "start_time", "1900000000")
                .getAsJsonObject("data").get("order_sn").getAsString();
        TestSupport.call("Order/serverGrabOrder", "user_id", provider, "order_sn", sn);
        TestSupport.call("Order/userConfirmOrder", "user_id", user, "order_sn", sn, "server_id", provider);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
        click(activity.findViewById(R.id.login_button));
        // Logging in with an open order must skip home and open the order screen, with the same
        // order number in the intent.
        assertEquals(sn, TestSupport.nextIntent(activity, BoyStartOrderActivity.class).getStringExtra("order_sn"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String phone = TestSupport.signUp(1, 1, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        click(activity.findViewById(R.id.login_button));
        // The empty-password prompt is checked at once, with no wait, because it is raised before
        // any request. The server's wrong-password message below arrives later, so it is polled.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.login_password)).setText("wrong99");
        click(activity.findViewById(R.id.login_button));
        waitUntil("the server's answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
