package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.util.GetLoginResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void customerLogsInToHome() {
        String phone = TestSupport.signUp(1, 1, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
        click(activity.findViewById(R.id.login_button));
        Intent[] next = new Intent[1];
        waitUntil("the home", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, GetLoginResultData.getLoginResult().getData().getType());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String phone = TestSupport.signUp(1, 1, "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText("wrong99");
        click(activity.findViewById(R.id.login_button));
        waitUntil("the server's answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
