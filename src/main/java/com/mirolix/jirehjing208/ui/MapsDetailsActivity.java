package com.mirolix.jirehjing208.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the map details screen and passes the map as a JSON string in the mapJson extra.
 */
public class MapsDetailsActivity extends Activity {

    public static void startIntent(Context context, String mapJson) {
        context.startActivity(new Intent(context, MapsDetailsActivity.class).putExtra("mapJson", mapJson));
    }
}
