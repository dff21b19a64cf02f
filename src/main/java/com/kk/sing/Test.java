/*
 * Scratch activity that shows a notification when its send button is tapped. It also has a
 * standalone main method that turns a sample PushOrder into JSON with Gson and prints it.
 */
package com.kk.sing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.kk.sing.service.PushOrder;
import com.kk.sing.util.NotifityUtils;

import java.util.List;

public class Test extends Activity {
    private double code;
    private String message;
    private List<?> data;

    public double getCode() {
        return code;
    }

    public void setCode(double code) {
        this.code = code;
    }

    Button send;
    Button del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // Layout ids content and discontent back the send and del buttons respectively.
        send = ((Button) findViewById(R.id.content));
        del = ((Button) findViewById(R.id.discontent));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  NotifityUtils.showNotifityWithGril(getApplicationContext());
            }
        });
    }

    /**
     * A plain JVM entry point: it builds a PushOrder from the strings System and startSocket and
     * the argument array {"4","user"}, then prints Gson's JSON for it.
     */
    public static void main (String args[])
    {
        Gson gson = new Gson();
        String[] strings ={"4","user"};
       PushOrder order = new PushOrder("System","startSocket",strings);
       System.out.println(gson.toJson(order));
    }
}
