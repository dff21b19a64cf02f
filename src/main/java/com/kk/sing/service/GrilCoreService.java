/*
 * Runs an Android service that keeps a WebSocket link to Constant.SOCKET through a GrilSocket
 * client. onCreate registers it on the default EventBus and starts a thread that connects with a
 * blocking call and retries until a connection opens. On success the thread sends a startSocket
 * order naming the saved user with the role "server". GetOrder events from the bus are sent as
 * JSON over that client. onDestroy closes the client, clears the thread field and unregisters.
 */
package com.kk.sing.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.util.SharedPreferencesUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;

public class GrilCoreService extends Service {

    public final static String TAG = "CoreService";
    /**
     * Created in onCreate and set to null in onDestroy; run checks it after each wait so a
     * destroyed service stops retrying.
     */
    private ConnectionThread connectionThread;

    public GrilCoreService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        connectionThread = new ConnectionThread("socket", getApplicationContext());
        connectionThread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.ReceEvent event) {
        Log.e("ReceEvent", "ReceEvent");

    }

    /**
     * Delivered on the main thread for every GetOrder on the bus; the order is dropped when the
     * client could not be built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostEvent(GetOrder event) {
        Log.e("PostEvent", "GetOrder");
        connectionThread.send(event);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Scans every running service and returns true on the first exact class-name match, false when
     * the list is empty or nothing matches.
     */
    public static boolean isServiceExisted(Context context, String className) {
        boolean isExisted = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
            ComponentName serviceName = serviceInfo.service;

            if (serviceName.getClassName().equals(className)) {
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }

    @Override
    public void onDestroy() {
        // The field must be cleared here, because the retry loop stops only when connectionThread
        // no longer refers to itself.
        connectionThread.disConnection();
        connectionThread = null;
        EventBus.getDefault().unregister(this);
        // Only asks the VM to collect garbage; nothing waits on it.
        System.gc();
        super.onDestroy();
    }


    /**
     * Holds the current client. run replaces it on each retry, and send and disConnection act on
     * whichever instance is current.
     */
    class ConnectionThread extends Thread {
        Context context;
        WebSocketClient socket;
        boolean isConnection = false;

        public ConnectionThread(String name, Context context) {
            super(name);
            this.context = context;
            try {
                // On a URISyntaxException socket stays null, so run skips the loop and send
                // ignores orders.
                this.socket = new GrilSocket(getApplicationContext(), new URI(com.kk.sing.util.Constant.SOCKET), new Draft_17());
            } catch (URISyntaxException e) {
                Log.e("URISyntaxException", "URISyntaxException");
                socket = null;
            }
        }

        @Override
        public void run() {
            try {
                //用 线程 连接服务器
                if (socket != null) {
                    do {
                        try {
                            // A normal failure returns false; the exception path below handles
                            // thrown errors.
                            isConnection = socket.connectBlocking();
                        } catch (Exception e) {
                            Log.e("Exception", "Exception");

                            // isConnection keeps its value from before the throw, which is false
                            // on the first attempt, so this branch sleeps three seconds and
                            // control falls to the check below.
                            if (isConnection) {
                                LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
                                String user_id = loginResult.getData().getUser_id() + "";
                                String[] strings = {user_id, "server"};
                                PushOrder pushOrder = new PushOrder("System", "startSocket", strings);
                                Gson gson = new Gson();
                                socket.send(gson.toJson(pushOrder));

                                break;
                            } else {
                                Thread.sleep(3 * 1000);
                            }

                        }
                        // After an exception both waits run, so the next attempt comes about six
                        // seconds later instead of three.
                        if (isConnection) {
                            // Needs a LoginResult stored under "userInfo"; user id 7 gives the
                            // arguments ["7", "server"].
                            LoginResult loginResult = SharedPreferencesUtil.getInstance().getObject("userInfo", LoginResult.class);
                            String user_id = loginResult.getData().getUser_id() + "";
                            String[] strings = {user_id, "server"};
                            PushOrder pushOrder = new PushOrder("System", "startSocket", strings);
                            Gson gson = new Gson();
                            socket.send(gson.toJson(pushOrder));

                            break;
                        } else {
                            Thread.sleep(3 * 1000);
                            // Stops if onDestroy cleared the field during the wait; otherwise a
                            // new GrilSocket with the same URI is built for the next attempt.
                            if (connectionThread != this) break;
                            socket = new GrilSocket(getApplicationContext(), socket.getURI(), new Draft_17());
                        }


                    } while (true);
                }
            } catch (InterruptedException e) {

            }
        }

        /**
         * Invoked from onDestroy; it closes only the most recent client.
         */
        private void disConnection() {
            socket.close();
        }

        private void send(GetOrder order) {
            Gson gson = new Gson();
            if (socket != null)
                socket.send(gson.toJson(order));
        }
    }
}
