/*
 * Test screen built around CoreService and the default EventBus. The content and discontent
 * buttons start and stop the service, the send button posts a PostMessageEvent, and each
 * RecMessageEvent is appended to the text view on the main thread. The register call in
 * initPresenter is paired with the unregister in onDestroy, which keeps events from reaching a
 * destroyed activity.
 */
package com.kk.sing;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.service.CoreService;
import com.kk.sing.ui.all.beans.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestSocketActivity extends BaseActivityWithStatusBar {
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.text)
    EditText editText;
    @BindView(R.id.re_text)
    TextView textView;

    /**
     * Posts an empty PostMessageEvent, which reaches every subscriber on the default bus,
     * including this activity's own empty handler.
     */
    @OnClick(R.id.send)
    public void send() {
        Event.PostMessageEvent postMessageEvent = new Event.PostMessageEvent();
        EventBus.getDefault().post(postMessageEvent);
    }

    /**
     * The edit text contents are only logged, and the service is started with an intent that
     * carries no extras.
     */
    @OnClick(R.id.content)
    public void content() {
        Log.e("TAG", editText.getText().toString());
        startService(new Intent(this, CoreService.class));

    }

    @OnClick(R.id.discontent)
    public void discontent() {
        Log.e("TAG", editText.getText().toString());
        stopService(new Intent(this, CoreService.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void configViews() {


    }

    /**
     * Receives this screen's own posted events and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.PostMessageEvent postMessageEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRec(Event.RecMessageEvent recMessageEvent) {
        Log.e("onMessageRec", recMessageEvent.message);
        // Appends instead of replacing, so each received message becomes a new line below the
        // earlier ones.
        textView.setText(textView.getText() + "\n" + recMessageEvent.message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initPresenter; without it the bus would keep a reference to
        // the destroyed activity and keep delivering to its views.
        EventBus.getDefault().unregister(this);
    }
}
