// Stand-in for pickerview 3.x (com.bigkoo.pickerview): up to three independent wheels of options
// (setNPicker). Confirm hands the chosen indices to the listener; the listener closes the picker
// with dismiss() when it accepts them, so a rejected choice leaves it open.
package com.bigkoo.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setVisibility(View.GONE);
            builder.picker.content.addView(wheels[i]);
        }
        builder.picker.submit.setOnClickListener(v ->
                builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v));
    }

    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        List<?>[] options = new List<?>[]{options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = wheels[i];
            if (options[i] == null || options[i].isEmpty()) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] labels = new String[options[i].size()];
            for (int j = 0; j < labels.length; j++) {
                // Labels come from String.valueOf alone here, while the library's wheels show
                // getPickerViewText() for items that implement IPickerViewData.
                labels[j] = String.valueOf(options[i].get(j));
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(Math.min(builder.selected[i], labels.length - 1));
            wheel.setWrapSelectorWheel(builder.cyclic[i]);
            // NumberPicker.setTextSize exists only from API 29, so on older devices this stub
            // ignores setContentTextSize, which the library always applies.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        builder.context.getResources().getDisplayMetrics()));
            }
            wheel.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        builder.picker.dialog.show();
    }

    public void dismiss() {
        builder.picker.dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerDialog picker;
        private int contentTextSize = 18;
        private boolean[] cyclic = {false, false, false};
        private int[] selected = {0, 0, 0};

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
            this.picker = new PickerDialog(context);
        }

        public Builder setSubmitText(String text) {
            picker.submit.setText(text);
            return this;
        }

        public Builder setCancelText(String text) {
            picker.cancel.setText(text);
            return this;
        }

        /** Text size (sp) of the confirm and cancel buttons. */
        public Builder setSubCalSize(int size) {
            picker.submit.setTextSize(size);
            picker.cancel.setTextSize(size);
            return this;
        }

        public Builder setSubmitColor(int color) {
            picker.submit.setTextColor(color);
            return this;
        }

        public Builder setCancelColor(int color) {
            picker.cancel.setTextColor(color);
            return this;
        }

        public Builder setBgColor(int color) {
            picker.content.setBackgroundColor(color);
            return this;
        }

        /** Text size (sp) of the wheels. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** The wheels here are always independent of each other (setNPicker). */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        /** The wheels here carry no unit labels. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected = new int[]{option1, option2, option3};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            picker.dialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
