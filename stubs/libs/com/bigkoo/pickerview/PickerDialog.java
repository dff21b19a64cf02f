// Stand-in for pickerview 3.x (com.bigkoo.pickerview): the bottom dialog both pickers use, a bar
// with cancel and confirm, a divider line, then the picker's wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

class PickerDialog {
    final Dialog dialog;
    final LinearLayout root;
    final TextView cancel;
    final TextView submit;
    final TextView divider;
    final LinearLayout content;

    PickerDialog(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        cancel = button(context, "取消", pad);
        bar.addView(cancel);
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        submit = button(context, "确定", pad);
        bar.addView(submit);
        root.addView(bar);
        divider = new TextView(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        root.addView(content);
        // By default the library lays its picker over the activity's content view, not in a
        // Dialog; this stub always uses a Dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private static TextView button(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(17);
        view.setTextColor(0xFF057DFF);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
