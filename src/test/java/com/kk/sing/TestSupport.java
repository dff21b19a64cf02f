package com.kk.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared by the job tests: the back-end replacement, waiting for answers, and signed-up users. */
public final class TestSupport {
    public static final String SERVER = System.getProperty("kk.server");
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private TestSupport() {
    }

    /** Starts the back-end replacement once per test JVM. */
    public static void startServer() {
        try {
            server.Main.start(URI.create(SERVER).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: requests answer there from other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Clicks as a person would; ButterKnife takes the next click only once the looper has run. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the intent the activity starts next and checks its target. */
    public static Intent nextIntent(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the activity that the given one starts next, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
    }

    /** Types the code the back end sent to phone into the screen's code boxes (R.id.yanzhengma). */
    public static void typeCode(Activity activity, String phone) {
        ViewGroup boxes = activity.findViewById(R.id.yanzhengma);
        ((EditText) boxes.getChildAt(0)).setText(server.Main.lastCode(phone));
    }

    /** A fresh mainland mobile number for each call. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Calls the back end directly (set-up only) and returns its JSON answer. */
    public static JsonObject call(String action, String... params) {
        return get("/index.php/Index/" + action, params);
    }

    /** GET on the back end's own paths, e.g. the chat relay "/stub/chat/send" (set-up only). */
    public static JsonObject get(String path, String... params) {
        StringBuilder url = new StringBuilder(SERVER + path + "?");
        try {
            for (int i = 0; i < params.length; i += 2) {
                url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a user up with the back end (type 1 customer, 2 provider) and returns the phone. */
    public static String signUp(int type, int sex, String password) {
        startServer();
        String phone = newPhone();
        call("User/getCode", "phone", phone, "type", "1");
        call("User/checkCode", "phone", phone, "code", server.Main.lastCode(phone));
        call("User/register", "type", "" + type, "nickname", "user" + phone.substring(7), "phone", phone,
                "password", password, "sex", "" + sex);
        return phone;
    }

    /** Signs a user up and stores the login the way the login screen does; returns it. */
    public static LoginResult loggedIn(int type, int sex) {
        String phone = signUp(type, sex, "123456");
        String json = call("User/login", "phone", phone, "password", "123456").toString();
        LoginResult result = new Gson().fromJson(json, LoginResult.class);
        GetLoginResultData.updateLoginResult(result);
        SharedPreferencesUtil.getInstance().putString("phone", phone);
        SharedPreferencesUtil.getInstance().putString("password", "123456");
        return result;
    }
}
