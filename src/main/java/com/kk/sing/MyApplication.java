/*
 * Runs once per process before any screen: stores itself as the static instance, initialises the
 * lookup-array and preferences helpers, registers the app with WeChat and starts the chat client.
 * A process-wide chat listener reposts each received message on the default EventBus, which is how
 * MessageListFragment hears of new messages. It also keeps a list of activities through
 * addActivity_ and RemoveActivity.
 */
package com.kk.sing;

import android.app.Activity;
import android.app.Application;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.Constant;
import com.kk.sing.util.SharedPreferencesUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up once what the screens rely on (lookup arrays, the preferences store, WeChat, the chat
 * client), keeps the list of open home and order screens, and posts each chat message received on
 * EventBus.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final List<Activity> activitys = new ArrayList<>();
    private IWXAPI iwxapi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for anything the following init calls reach.
        instance = this;
        ArraysUtils.init(this);
        SharedPreferencesUtil.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WXAPPID, true);
        iwxapi.registerApp(Constant.WXAPPID);
        // The chat client must be initialised before chatManager is used on the next line.
        EMClient.getInstance().init(this, new EMOptions());
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each message is posted as its own event, so subscribers receive a single
                // EMMessage rather than the batch.
                for (EMMessage message : messages) {
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public void addActivity_(Activity activity) {
        activitys.add(activity);
    }

    public void RemoveActivity(Activity activity) {
        activitys.remove(activity);
    }

    /**
     * Returns the field itself, not a copy, so callers see and can change the same list.
     */
    public List<Activity> getActivitys() {
        return activitys;
    }
}
