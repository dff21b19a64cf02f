package com.kk.sing;

import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests. Library singletons outlive a test in Robolectric's sandbox: each test
 * starts with a fresh EventBus (screens and socket services of earlier tests stay registered on
 * the old one) and with ButterKnife taking clicks, and ends with its screens, services, chat
 * client and payment switch closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshSingletons() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void closeEverything() {
        TestSupport.closeAll();
        EMClient.getInstance().logout(true);
        TestSupport.setPaid(false);
    }
}
