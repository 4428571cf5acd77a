/*
 * Switches an activity's window to right-to-left layout only when the isRTL string resource parses
 * as true and the device runs API 17 or newer.
 */
package com.example.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.example.sekizlerbilgiyarismasi.R;

public class IsRTL {

    public static void ifSupported(Activity activity) {
        if (Boolean.parseBoolean(activity.getString(R.string.isRTL)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
