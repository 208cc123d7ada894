/*
 * Checks the round trip of SimplePlayer's extras: start() is called from a real activity, the
 * recorded Intent launches the player, and the test reads the top bar title, the VideoView path
 * and its play state.
 */
package com.wang.lan.mei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.wang.lan.mei.R;
import com.wang.lan.mei.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    @Test
    public void showsTitleAndPlaysPathGivenToStart() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SimplePlayer.start(main, "标题", "https://example.invalid/v.mp4");
        // Robolectric records the Intent instead of launching it, so the player is built from it
        // and sees exactly the extras start() wrote.
        Intent intent = shadowOf(main).getNextStartedActivity();

        SimplePlayer player = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video);
        assertEquals("标题", Screens.topBarTitle(player));
        assertEquals("https://example.invalid/v.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}
