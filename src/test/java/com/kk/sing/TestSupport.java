package com.kk.sing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** Shared by the job tests: the back-end replacement, waiting for answers, and signed-up users. */
public final class TestSupport {
    public static final String SERVER = System.getProperty("kk.server");
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private static final Map<String, ServiceController<?>> SERVICES = new LinkedHashMap<>();
    private static final Sockets SOCKETS = new Sockets();

    private TestSupport() {
    }

    /** Counts the socket greetings the server answers (each socket says who it is once open). */
    public static final class Sockets {
        final AtomicInteger greeted = new AtomicInteger();

        @Subscribe
        public void on(Event.RecMessageEvent event) {
            if (event.message.contains("\"startSocket\"")) {
                greeted.incrementAndGet();
            }
        }
    }

    /** Opens an activity as the host would and keeps it until closeAll(). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Waits until the app starts an activity of class cls (skipping others) and opens it. */
    public static <T extends Activity> T openNext(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(cls.getName());
        });
        return open(cls, next[0]);
    }

    /**
     * The host's part for the services the app started (Robolectric leaves it to the test): creates
     * each one not yet running and waits until its socket has greeted the server.
     */
    public static void runStartedServices() {
        if (!EventBus.getDefault().isRegistered(SOCKETS)) {
            EventBus.getDefault().register(SOCKETS);
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!SERVICES.containsKey(name)) {
                int greeted = SOCKETS.greeted.get();
                try {
                    SERVICES.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                waitUntil("the socket of " + name, () -> SOCKETS.greeted.get() > greeted);
            }
        }
    }

    /** Ends what the test opened: the services (their sockets close) and the activities. */
    public static void closeAll() {
        for (ServiceController<?> service : SERVICES.values()) {
            service.destroy();
        }
        SERVICES.clear();
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).destroy();
        }
        OPEN.clear();
    }

    /** The device's position, as the host reports it. */
    public static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The count on a tab's label (its word, then the badge). */
    public static String badge(android.support.design.widget.TabLayout tabs, int i) {
        return ((TextView) ((android.view.ViewGroup) tabs.getTabAt(i).getCustomView()).getChildAt(1)).getText().toString();
    }

    /** The list of the tab (a fragment of this class) in a tab screen. */
    public static android.support.v7.widget.RecyclerView tabList(android.support.v4.app.FragmentActivity screen, Class<?> tab) {
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The view of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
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

    /** Calls the back end directly (set-up only; an action starting with "/" is a stub path) and returns its JSON answer. */
    public static JsonObject call(String action, String... params) {
        return get(action.startsWith("/") ? action : "/index.php/Index/" + action, params);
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

    /** Puts a small PNG (or, by another name, a few bytes) in a device folder the picker stand-ins list. */
    public static File onDevice(String folder, String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.endsWith(".png") ? Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==") : new byte[64]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Answers the picker the activity just opened as a person would: taps the files, then 完成; hands its result back. */
    public static void pick(Activity activity, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        try {
            Activity picker = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), request.intent).setup().get();
            ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            AbsListView list = (AbsListView) root.getChildAt(1);
            for (File file : files) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (file.equals(list.getItemAtPosition(i))) {
                        list.performItemClick(null, i, i);
                    }
                }
            }
            click(((ViewGroup) root.getChildAt(0)).getChildAt(1));
            shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets up an order of the customer's that a fresh provider served and that was paid in full (已完成); returns its order_sn. */
    public static String finishedOrder(int customer) {
        String sid = call("User/login", "phone", signUp(2, 2, "123456"), "password", "123456")
                .getAsJsonObject("data").get("user_id").getAsString();
        String sn = call("Order/publishOrder", "user_id", "" + customer, "sex", "0", "hour", "2", "amount", "100", "type", "1",
                "address", "新街口", "address_lng_lat", "118.78,32.04", "start_time", "" + System.currentTimeMillis() / 1000)
                .getAsJsonObject("data").get("order_sn").getAsString();
        call("Order/serverGrabOrder", "user_id", sid, "order_sn", sn);
        call("Order/userConfirmOrder", "user_id", "" + customer, "order_sn", sn, "server_id", sid);
        pay(customer, sn, "20");
        call("Order/serverArrive", "user_id", sid, "order_sn", sn);
        pay(customer, sn, "180");
        return sn;
    }

    /** Sets the payment stand-in's private flag: the one switch to paid, and it lies among the tests. */
    public static void setPaid(boolean paid) {
        try {
            java.lang.reflect.Field flag = PayTask.class.getDeclaredField("paid");
            flag.setAccessible(true);
            flag.set(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The customer pays this part of the order through the payment stand-in, set to paid for the call. */
    public static void pay(int customer, String sn, String amount) {
        pay("" + customer, sn, amount, "0");
    }

    /** The same, with the user's coupon ("0" none). */
    public static void pay(String user, String sn, String amount, String coupon) {
        String order = call("Pay/alipayOrderRequest", "user_id", user, "order_sn", sn, "amount", amount,
                "user_coupon_id", coupon).get("data").getAsString();
        setPaid(true);
        try {
            new PayTask(null).payV2(order, false);
        } finally {
            setPaid(false);
        }
    }

    /** Files a complaint with one picture on the order for the user, as the complaint screen uploads it. */
    public static void complain(int user, String sn) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", "" + user).addFormDataPart("order_sn", sn).addFormDataPart("type", "1")
                .addFormDataPart("picture[]", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[8])).build();
        try {
            new OkHttpClient().newCall(new Request.Builder().url(SERVER + "/index.php/Index/User/complaint").post(body).build())
                    .execute().body().close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
