/*
 * Plays one video: start() puts a title and a path into the Intent extras, and onCreate reads them
 * back to title the top bar and give the path to a VideoView, which begins playback at once.
 */
package com.wang.lan.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.wang.lan.mei.R;

/**
 * Shows a video's title in the top bar and plays its path.
 */
public class SimplePlayer extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_PATH = "path";

    /**
     * Starting the activity through here keeps the extras under the same keys that onCreate reads.
     */
    public static void start(Context context, String title, String path) {
        context.startActivity(new Intent(context, SimplePlayer.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_player);
        QMUITopBarLayout topBarLayout = findViewById(R.id.topBar);
        topBarLayout.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoPath(getIntent().getStringExtra(EXTRA_PATH));
        videoView.start();
    }
}
