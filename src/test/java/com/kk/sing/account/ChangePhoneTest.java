/*
 * Drives the change-phone flow end to end from the settings screen, then checks that the new
 * number logs in to the same account. Each screen is reached by clicking on the one before it and
 * taking the activity it started with next. So the clicks and next calls must follow the order in
 * which the app starts screens. The flow counts as done only once all three of its screens are
 * finishing.
 */
package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.next;
import static com.kk.sing.TestSupport.nextIntent;
import static com.kk.sing.TestSupport.typeCode;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.ChangePhoneFinish;
import com.kk.sing.ui.all.activity.ForgetPasswordActivity;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.changephonenum.ChangePhoneActivity;
import com.kk.sing.ui.all.changephonenum.ChangePhoneStartActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.util.GetLoginResultData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePhoneTest extends AppTest {
    @Test
    public void newPhoneLogsInToTheSameAccount() {
        // Kept for comparison with the id after logging in with the new number; a match shows that
        // the number moved to this account rather than a new account being made.
        int user = TestSupport.loggedIn(1, 1).getData().getUser_id();
        String phone = TestSupport.newPhone();
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.forget_password));
        // Consumes the intent this click started, so the next call below sees the change-phone
        // screen rather than the forget-password one.
        nextIntent(settings, ForgetPasswordActivity.class);
        click(settings.findViewById(R.id.change_phone));
        ChangePhoneStartActivity start = next(settings, ChangePhoneStartActivity.class);
        click(start.findViewById(R.id.change));
        ChangePhoneActivity change = next(start, ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.tel_num)).setText(phone);
        click(change.findViewById(R.id.next));
        ChangePhoneFinish finish = next(change, ChangePhoneFinish.class);
        typeCode(finish, phone);
        // The three flow screens close asynchronously after the code is accepted, so the test
        // polls instead of asserting at once.
        waitUntil("the flow to close", () -> start.isFinishing() && change.isFinishing() && finish.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen comes up with the new number already filled in.
        assertEquals(phone, ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // Logs in with 123456, which the test expects to be the password of the account from
        // loggedIn.
        click(login.findViewById(R.id.login_button));
        nextIntent(login, MainActivity.class);
        assertEquals(user, GetLoginResultData.getLoginResult().getData().getUser_id());
    }
}
