/*
 * Hosts a bare screen whose content is inflated from the activity_test layout, with no logic of
 * its own.
 */
package com.dornera.toolbox.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornera.toolbox.R;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
