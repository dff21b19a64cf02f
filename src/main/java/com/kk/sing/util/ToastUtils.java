/*
 * Shows short toasts, either at the default position or centred with no offset; both use
 * LENGTH_SHORT and show immediately.
 */
package com.kk.sing.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast in the middle of the screen. */
    public static void showWithView(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
