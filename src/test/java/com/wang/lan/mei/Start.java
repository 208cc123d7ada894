/*
 * Each tap follows the user's path: the tap starts an Intent from the main activity, that Intent
 * is read back and launched as the player, and the player is torn down before the list resumes for
 * the next tap.
 */
package com.wang.lan.mei;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.lan.mei.activity.MainActivity;
import com.wang.lan.mei.activity.SimplePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): launches the app as Android does, under Robolectric, prints the
 * list screen, then taps each row given in -Dtap (for instance -Dtap=0,14) and prints the player
 * screen that the tap starts. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Runs any work posted during setup before the list is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.get().findViewById(R.id.list);
        System.out.println("== " + Screens.topBarTitle(main.get()));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(i + ". " + Screens.rowTitle(list, i));
        }
        for (String tap : System.getProperty("tap", "").split(",")) {
            // An unset property gives an empty string, which splits into one empty entry, and
            // doubled commas give empty entries; both are skipped.
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("-- tap row " + tap);
            Screens.tap(list, Integer.parseInt(tap.trim()));
            // Robolectric records started activities instead of launching them, so the player is
            // built by hand from this Intent; null means the tap started nothing.
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            if (intent == null) {
                System.out.println("nothing started");
                continue;
            }
            // Pausing the list, and resuming it once the player is destroyed, mirrors leaving and
            // returning, which also runs the list's onResume again.
            main.pause();
            ActivityController<SimplePlayer> player =
                    Robolectric.buildActivity(SimplePlayer.class, intent).setup();
            VideoView video = player.get().findViewById(R.id.video);
            System.out.println("== " + intent.getComponent().getShortClassName() + ": "
                    + Screens.topBarTitle(player.get()));
            System.out.println("video: " + shadowOf(video).getVideoPath());
            System.out.println("playing: " + video.isPlaying());
            player.pause().stop().destroy();
            main.resume();
        }
    }
}
