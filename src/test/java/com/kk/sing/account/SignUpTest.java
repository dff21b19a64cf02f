/*
 * Exercises sign-up in two ways. One test walks the whole flow from the login screen to the
 * provider home. The other opens each sign-up screen on its own with an intent and checks its
 * input rules and error toasts. Later screens in the flow receive the phone, and then the
 * password, as intent extras, so the second test supplies these directly instead of walking the
 * flow.
 */
package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.next;
import static com.kk.sing.TestSupport.nextIntent;
import static com.kk.sing.TestSupport.typeCode;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.activity.RegisterActivity;
import com.kk.sing.ui.all.activity.RegisterCodeActivity;
import com.kk.sing.ui.all.activity.RegisterSetPasswordActivity;
import com.kk.sing.ui.all.activity.WnaShanActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {
    @Test
    public void providerSignsUpAndLogsInToHome() {
        TestSupport.startServer();
        String phone = TestSupport.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.go_register));
        RegisterActivity register = next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.tel_num)).setText(phone);
        click(register.findViewById(R.id.next));
        RegisterCodeActivity code = next(register, RegisterCodeActivity.class);
        typeCode(code, phone);
        RegisterSetPasswordActivity password = next(code, RegisterSetPasswordActivity.class);
        ((EditText) password.findViewById(R.id.login_password)).setText("pass123");
        click(password.findViewById(R.id.next));
        // The details screen is the last step; it needs a name, a gender and a role before done is
        // accepted.
        WnaShanActivity details = next(password, WnaShanActivity.class);
        ((EditText) details.findViewById(R.id.login_name)).setText("新来的人");
        click(details.findViewById(R.id.woman));
        click(details.findViewById(R.id.shou));
        click(details.findViewById(R.id.done));
        // All four sign-up screens must be finishing, leaving the login screen that started them.
        waitUntil("the flow to close", () -> register.isFinishing() && code.isFinishing()
                && password.isFinishing() && details.isFinishing());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        // No password is typed here: the test relies on the flow having filled it in together with
        // the phone.
        click(login.findViewById(R.id.login_button));
        nextIntent(login, GrilFirstActivity.class);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiManager")) {
            assertFalse(item.msg, item.msg.startsWith("--> ") && item.msg.contains("password"));
        }
    }

    @Test
    public void checksAnswerAsWritten() {
        String taken = TestSupport.signUp(1, 1, "pass123");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText tel = register.findViewById(R.id.tel_num);
        // Ten digits: the next button stays unclickable until the number is long enough.
        tel.getText().append("1391234567");
        assertFalse(register.findViewById(R.id.next).isClickable());
        // Eleven digits but not a valid number, so the format toast shows without any server call.
        tel.setText("12345678901");
        click(register.findViewById(R.id.next));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // A number already taken by the earlier signUp passes the local checks but is refused by
        // the server, so that answer is polled.
        tel.setText(taken);
        click(register.findViewById(R.id.next));
        waitUntil("the server's answer", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String phone = TestSupport.newPhone();
        // Requests a registration code so that the server holds a last code for this phone.
        TestSupport.call("User/getCode", "phone", phone, "type", "1");
        RegisterCodeActivity code = Robolectric.buildActivity(RegisterCodeActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        ViewGroup boxes = code.findViewById(R.id.yanzhengma);
        ((EditText) boxes.getChildAt(0)).setText("0000".equals(server.Main.lastCode(phone)) ? "1111" : "0000");
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        RegisterSetPasswordActivity password = Robolectric.buildActivity(RegisterSetPasswordActivity.class,
                new Intent().putExtra("phone", phone)).setup().get();
        EditText secret = password.findViewById(R.id.login_password);
        // Five characters keep next unclickable. Appending twelve more gives 17 characters, one
        // past the 16 allowed, which raises the limit toast.
        secret.getText().append("12345");
        assertFalse(password.findViewById(R.id.next).isClickable());
        secret.getText().append("678901234567");
        assertEquals("密码最多16位", ShadowToast.getTextOfLatestToast());

        WnaShanActivity details = Robolectric.buildActivity(WnaShanActivity.class,
                new Intent().putExtra("phone", phone).putExtra("password", "pass123")).setup().get();
        EditText name = details.findViewById(R.id.login_name);
        // Checks run in the order name, gender, role. Two letters is too short; four passes and
        // reveals the gender prompt; choosing man then reveals the role prompt.
        name.setText("ab");
        click(details.findViewById(R.id.done));
        assertEquals("用户名过短", ShadowToast.getTextOfLatestToast());
        name.setText("abcd");
        click(details.findViewById(R.id.done));
        assertEquals("请选择你是帅哥还是美女", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.man));
        click(details.findViewById(R.id.done));
        assertEquals("请选择你是邀请方还是受邀方", ShadowToast.getTextOfLatestToast());
    }
}
