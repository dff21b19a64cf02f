// Stand-in for pickerview 3.x (com.bigkoo.pickerview): a date picker in a bottom dialog. Confirm
// hands the chosen day (at midnight) to the listener and closes the picker.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    /** Only year, month and day are picked here. */
    public enum Type { YEAR_MONTH_DAY }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final PickerDialog picker;
    private final DatePicker datePicker;

    public TimePickerView(final Builder builder) {
        picker = builder.picker;
        datePicker = new DatePicker(builder.context);
        if (builder.endTime != null) {
            datePicker.setMaxDate(builder.endTime.getTimeInMillis());
        }
        picker.content.addView(datePicker);
        picker.submit.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            builder.listener.onTimeSelect(chosen.getTime(), v);
            picker.dialog.dismiss();
        });
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        picker.dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog picker;
        private Calendar endTime;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            this.picker = new PickerDialog(context);
        }

        public Builder setType(Type type) {
            return this;
        }

        /** Colour of the line between the buttons and the picker. */
        public Builder setDividerColor(int color) {
            picker.divider.setBackgroundColor(color);
            return this;
        }

        /** The last day that can be picked. */
        public Builder setEndTime(Calendar endTime) {
            this.endTime = endTime;
            return this;
        }
    }
}
