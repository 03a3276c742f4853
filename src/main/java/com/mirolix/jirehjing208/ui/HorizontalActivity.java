package com.mirolix.jirehjing208.ui;

import android.app.Activity;

/**
 * Bare Activity subclass with no members of its own.
 */
public class HorizontalActivity extends Activity {
}
