/*
 * Tests MakeupVideoFragment through MainActivity: each test launches the activity, idles the main
 * looper and takes the list and the fragment, then checks the rows shown, what a tap starts, and
 * that a detach and attach builds a fresh list.
 */
package com.wang.lan.mei.makeup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.lan.mei.R;
import com.wang.lan.mei.Screens;
import com.wang.lan.mei.activity.MainActivity;
import com.wang.lan.mei.activity.SimplePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakeupVideoFragmentTest {

    private MainActivity activity;
    private RecyclerView list;
    private MakeupVideoFragment fragment;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        list = activity.findViewById(R.id.list);
        // MainActivity adds only this fragment, so it is the first in the manager's list.
        fragment = (MakeupVideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void launcherShowsTitledSingleColumnListInOrder() {
        assertEquals("化妆教学", Screens.topBarTitle(activity));
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("你们要的化妆视频", Screens.rowTitle(list, 0));
        assertEquals("一个超随意的化妆视频_和我一起变脸吧~温柔闪亮夜晚妆", Screens.rowTitle(list, 5));
        // The sixth video has no cover URL: its row shows the placeholder.
        assertNotNull(((ImageView) Screens.row(list, 5).findViewById(R.id.cover)).getDrawable());
        assertEquals("小猴子的化妆视频，超爱闪闪的腮红！", Screens.rowTitle(list, 14));
    }

    @Test
    public void tapStartsPlayerOnceWithThatRow() {
        // The first lazy-load pass, with no row chosen, started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.tap(list, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("说妆好看的同学们，你们要的不正经美妆视频来了", started.getStringExtra("title"));
        // Only the part before any query string is compared, so the test does not depend on the
        // query the path carries.
        assertEquals("https://vd4.bdstatic.com/mda-jafe4918q17j2qv7/sc/mda-jafe4918q17j2qv7.mp4",
                started.getStringExtra("path").split("\\?")[0]);

        // Calling onLazyLoad directly stands in for a later lazy-load pass, and asserting that
        // nothing starts checks that the tapped row is not started a second time.
        fragment.onLazyLoad();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listIsRebuiltOnNewViewsAfterViewIsRecreated() {
        // commitNow runs each transaction at once: detach destroys the fragment's view and attach
        // creates a new one, so initView runs again on fresh views.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        RecyclerView newList = activity.findViewById(R.id.list);

        // A different RecyclerView instance shows the old view was dropped, and the checks after
        // it show the new list has an adapter with all 15 rows.
        assertNotSame(list, newList);
        assertEquals("化妆教学", Screens.topBarTitle(activity));
        assertEquals(15, newList.getAdapter().getItemCount());
        assertEquals("你们要的化妆视频", Screens.rowTitle(newList, 0));
    }
}
