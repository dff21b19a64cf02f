/*
 * Logs out from settings reached via home, then checks three things: the stored login result is
 * cleared, home and settings both close, and the login screen is the next one started.
 */
package com.kk.sing.account;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.next;
import static com.kk.sing.TestSupport.nextIntent;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.util.GetLoginResultData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutTest extends AppTest {
    @Test
    public void logoutClosesHomeAndOpensLogin() {
        // A logged-in state is needed before home is built, because home and settings are opened
        // as that user.
        TestSupport.loggedIn(1, 1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.mine_setting));
        MineSettingActivity settings = next(home, MineSettingActivity.class);
        click(settings.findViewById(R.id.logout));
        nextIntent(settings, LoginActivity.class);
        assertNull(GetLoginResultData.getLoginResult());
        assertTrue(home.isFinishing() && settings.isFinishing());
    }
}
