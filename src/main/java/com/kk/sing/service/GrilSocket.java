/*
 * A WebSocket client that turns connection events into EventBus posts: SuccessEvent on open,
 * RecMessageEvent with the raw text for each message, and FaildEvent on error. When the link
 * closes while GrilCoreService is running, it stops and starts that service, which builds a new
 * client through the service's onCreate. Each path that ends the link unregisters the client from
 * the bus.
 */
package com.kk.sing.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kk.sing.ui.all.beans.Event;

import java.net.URI;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class GrilSocket extends WebSocketClient {
    /**
     * Set only by the three-argument constructor; onClose needs it to query and restart the
     * service.
     */
    Context context;
    public GrilSocket(URI serverURI) {
        super(serverURI);
    }

    /**
     * Registers on the default bus at construction, so each retry client built by the service is a
     * separate subscriber until it closes or errors.
     */
    public GrilSocket(Context context, URI serverUri, Draft draft) {
        super(serverUri, draft);
        this.context=context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Log.e("onOpen", "开流--opened connection");
        EventBus.getDefault().post(new Event.SuccessEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceEvent(Event.ReceEvent event) {
        Log.e("ReceEvent", "ReceEvent");

    }

    @Override
    public void onMessage(String message) {
        Log.e("onMessage", message);
        // Carries the text unparsed; subscribers to RecMessageEvent decode it.
        Event.RecMessageEvent recMessageEvent = new Event.RecMessageEvent();
        recMessageEvent.message = message;
        EventBus.getDefault().post(recMessageEvent);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("onClose", "onClose");

        // The restart goes through stopService then startService, so the service runs onDestroy
        // and then a new onCreate with a fresh connection thread.
        if (isServiceExisted(context, "com.kk.sing.service.GrilCoreService")) {
            EventBus.getDefault().unregister(this);
            context.stopService(new Intent(context, GrilCoreService.class));
            context.startService(new Intent(context, GrilCoreService.class));
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 判断服务是否开启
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
    public void onError(Exception e) {
        Log.e("onError", e.toString());
        // Posts the failure before unregistering, so other subscribers still see FaildEvent.
        EventBus.getDefault().post(new Event.FaildEvent());
        EventBus.getDefault().unregister(this);
    }
}
