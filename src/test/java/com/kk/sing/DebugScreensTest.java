/*
 * Robolectric tests of the debug screens. One checks that the test screen posts a notification
 * whose sound and tap target are right. Another checks that the socket screen starts CoreService,
 * shows server pushes while connected, and stops it again. A third checks that Test.main prints
 * the start-socket message.
 */
package com.kk.sing;

import static com.kk.sing.TestSupport.call;
import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.kk.sing.service.CoreService;
import com.kk.sing.ui.girl.GrilFirstActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

public class DebugScreensTest extends AppTest {

    @Test
    public void testScreenPostsNotificationThatOpensTheApp() throws Exception {
        // A type 2 user, a provider by signUp's numbering, is logged in before the screen opens.
        TestSupport.loggedIn(2, 2);
        Application app = RuntimeEnvironment.getApplication();
        com.kk.sing.Test screen = Robolectric.buildActivity(com.kk.sing.Test.class).setup().get();
        click(screen.findViewById(R.id.content));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The screen posts under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("测试标题", shadowOf(notification).getContentTitle().toString());
        assertEquals("android.resource://com.kk.sing/" + R.raw.sound, notification.sound.toString());
        // Fails if the raw sound is missing, so the URI above points at a real resource.
        app.getResources().openRawResource(R.raw.sound).close();

        // Fires the notification's intent as a tap would; idling the looper lets the started
        // activity be recorded.
        notification.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GrilFirstActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void socketScreenConnectsShowsPushesAndDisconnects() {
        // A type 1 user is the customer; the id is kept as text for the back-end calls.
        String customer = "" + TestSupport.loggedIn(1, 1).getData().getUser_id();
        TestSocketActivity screen = Robolectric.buildActivity(TestSocketActivity.class).setup().get();
        TextView received = screen.findViewById(R.id.re_text);
        click(screen.findViewById(R.id.content));
        // Robolectric only records the start, so the test builds the service itself from the same
        // intent and creates it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), start.getComponent().getClassName());
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, start).create();
        // waitUntil pumps the main looper until the socket's reply reaches re_text.
        waitUntil("the socket's answer", () -> received.getText().toString().contains("\"action\":\"startSocket\""));

        // start_time is an hour ahead, in seconds.
        String sn = call("Order/publishOrder", "user_id", customer, "hour", "2", "amount", "100", "address", "新街口",
                "address_lng_lat", "118.78,32.04", "start_time", "" + (System.currentTimeMillis() / 1000 + 3600))
                .getAsJsonObject("data").get("order_sn").getAsString();
        // A fresh provider logs in and grabs the order, which makes the server push to the
        // customer's socket.
        String phone = TestSupport.signUp(2, 2, "123456");
        call("Order/serverGrabOrder", "user_id", call("User/login", "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("user_id").getAsString(), "order_sn", sn);
        waitUntil("the grab pushed", () -> received.getText().toString().contains("serverGrabOrder"));

        // discontent must ask the system to stop CoreService; destroying it afterwards closes the
        // socket, which logs under the tag onClose.
        click(screen.findViewById(R.id.discontent));
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        waitUntil("the socket closed", () -> ShadowLog.getLogsForTag("onClose").size() > 0);
    }

    @Test
    public void mainPrintsStartSocketOrder() {
        // Captures standard output around main; finally restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        try {
            com.kk.sing.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the trailing line break.
        assertEquals("{\"controller\":\"System\",\"action\":\"startSocket\",\"data\":[\"4\",\"user\"]}", bytes.toString().trim());
    }
}
