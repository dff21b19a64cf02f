/*
 * Resets the password from the login screen through the forgot-password flow. It then uses the
 * same login screen to show that the old password is refused and the new one works. The login
 * activity stays alive under the flow, so its fields can still be read after the flow's three
 * screens finish.
 */
package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.next;
import static com.kk.sing.TestSupport.nextIntent;
import static com.kk.sing.TestSupport.typeCode;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.ForgetPasswordActivity;
import com.kk.sing.ui.all.activity.ForgetPasswordNextActivity;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.activity.SetPasswordActivity;
import com.kk.sing.ui.boy.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppTest {
    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        String phone = TestSupport.signUp(1, 1, "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.go_forget));
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.tel_num)).setText(phone);
        click(forget.findViewById(R.id.next));
        ForgetPasswordNextActivity code = next(forget, ForgetPasswordNextActivity.class);
        typeCode(code, phone);
        SetPasswordActivity set = next(code, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.login_password)).setText("newpass1");
        click(set.findViewById(R.id.next));
        waitUntil("the flow to close", () -> forget.isFinishing() && code.isFinishing() && set.isFinishing());
        // The success toast is read only after the flow has closed, so it is the last toast shown.
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        EditText password = login.findViewById(R.id.login_password);
        // The flow hands the new password back to the login screen and fills its password field.
        assertEquals("newpass1", password.getText().toString());
        password.setText("oldpass1");
        click(login.findViewById(R.id.login_button));
        // The wrong-password answer comes from the server, so it is polled. The new password is
        // then typed into the same field and must reach home.
        waitUntil("the server's answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("newpass1");
        click(login.findViewById(R.id.login_button));
        nextIntent(login, MainActivity.class);
        // As in the login tests, no logged request line may contain the password field.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiManager")) {
            assertFalse(item.msg, item.msg.startsWith("--> ") && item.msg.contains("password"));
        }
    }
}
