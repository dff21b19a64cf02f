// Stand-in for the dalimao verification code widget (com.dalimao.corelibrary): a row of one-digit
// boxes; typing moves to the next box, and the listener gets the code once all boxes are filled.
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {
    /** Number of boxes: the length of the codes the back end sends. */
    private static final int BOXES = 4;
    private final EditText[] boxes = new EditText[BOXES];
    private Listener listener;
    private boolean spreading;

    public interface Listener {
        void onComplete(String content);
    }

    /**
     * The attrs reach only LinearLayout here, while the library also reads its own attributes from
     * them, such as the box count and input type, both fixed in this stub.
     */
    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++) {
            final int index = i;
            final EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (spreading) return;
                    int next = index + s.length();
                    if (s.length() > 1) {
                        // Several digits arrived at once (pasted): one per box from this one on.
                        String digits = s.toString();
                        spreading = true;
                        for (int k = 0; k < digits.length() && index + k < BOXES; k++) {
                            boxes[index + k].setText(digits.substring(k, k + 1));
                        }
                        spreading = false;
                    }
                    if (s.length() > 0) boxes[Math.min(next, BOXES - 1)].requestFocus();
                    checkComplete();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && box.length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText b : boxes) {
            if (b.length() != 1) return;
            code.append(b.getText());
        }
        if (listener != null) listener.onComplete(code.toString());
    }
}
