package com.mirolix.jirehjing208.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Hosts FindFragment1 in the content view. The fragment is added only when savedInstanceState is
 * null, because after recreation the fragment manager restores the existing one and adding another
 * would duplicate it.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindFragment1.newInstance()).commit();
        }
    }
}
