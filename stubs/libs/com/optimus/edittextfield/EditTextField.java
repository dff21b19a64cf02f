// Stand-in for the optimus EditTextField library (com.optimus.edittextfield): an EditText; the
// app uses only EditText's own members.
package com.optimus.edittextfield;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditTextField extends AppCompatEditText {

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
