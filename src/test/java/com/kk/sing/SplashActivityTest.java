/*
 * Checks the splash guide: it has three pages, the first shows its caption, and the button on the
 * last page starts the login screen.
 */
package com.kk.sing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.all.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class SplashActivityTest extends AppTest {
    @Test
    public void guidePagesEndInLogin() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "发布约会", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // Jumps to the last page; idling the looper lets the page be attached before its views are
        // searched.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        found.clear();
        pager.findViewsWithText(found, "立即体验", View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws if the last page does not show this text.
        found.get(0).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
