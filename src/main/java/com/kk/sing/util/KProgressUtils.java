package com.kk.sing.util;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class KProgressUtils {
    /** A spinner with the label, built but not shown: the caller shows and dismisses it. */
    public static KProgressHUD setKprogress(Context context, String label) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label);
    }
}
