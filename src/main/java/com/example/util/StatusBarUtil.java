/*
 * On Lollipop and later, makes the status bar transparent and sets the bg_gradient drawable as the
 * window background, so the gradient shows behind the bar. On older versions the window is left as
 * it is.
 */
package com.example.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.example.sekizlerbilgiyarismasi.R;

public class StatusBarUtil {

    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag, the status bar color set on the next line is not applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_gradient));
        }
    }
}
