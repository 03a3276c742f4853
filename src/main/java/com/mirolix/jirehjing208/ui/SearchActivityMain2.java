package com.mirolix.jirehjing208.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the search screen with the keyword in the keyword extra; the test expects an empty
 * keyword for a plain search.
 */
public class SearchActivityMain2 extends Activity {

    public static void startAc(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchActivityMain2.class).putExtra("keyword", keyword));
    }
}
