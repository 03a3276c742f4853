package com.mirolix.jirehjing208.ui;

import android.app.Activity;
import android.view.View;

/**
 * Sets a view's height to the system status_bar_height dimension so it fills the status bar area;
 * the view must already have layout params.
 */
public final class StatusBarHelper {

    public static void fitView(View view, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = activity.getResources().getDimensionPixelSize(id);
        view.requestLayout();
    }
}
