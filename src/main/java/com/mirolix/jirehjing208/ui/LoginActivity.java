package com.mirolix.jirehjing208.ui;

import android.app.Activity;

/**
 * Bare Activity subclass, the login screen launched by the test.
 */
public class LoginActivity extends Activity {
}
