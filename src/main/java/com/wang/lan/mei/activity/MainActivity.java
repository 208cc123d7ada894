/*
 * Hosts the video list by placing a MakeupVideoFragment in the content area.
 */
package com.wang.lan.mei.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.lan.mei.makeup.MakeupVideoFragment;

/**
 * The launcher activity: shows the makeup video list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager brings the fragment back itself, so adding one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MakeupVideoFragment())
                    .commit();
        }
    }
}
