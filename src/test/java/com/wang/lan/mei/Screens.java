/*
 * Test helpers for Robolectric screens: row() forces a measure and layout pass so the requested
 * row has a view holder, rowTitle() and tap() build on it, and tap() drains the main looper so the
 * click's effects, such as a started activity, exist on return.
 */
package com.wang.lan.mei;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Reads what a screen shows and taps it as a finger would, for the start and the tests.
 */
public final class Screens {

    private Screens() {
    }

    public static String topBarTitle(Activity activity) {
        QMUITopBarLayout topBarLayout = activity.findViewById(R.id.topBar);
        return String.valueOf(topBarLayout.getTopBar().getTitle());
    }

    /** Scrolls the row at position into view and returns it, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; measuring and laying out the list at its
        // current size makes that layout happen now, so a holder exists for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
    }

    /** Presses and lifts a finger on the row's centre, then lets the main looper run. */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click to the main looper instead of running it during the up event,
        // so idling here lets the click handler run before tap returns.
        shadowOf(getMainLooper()).idle();
    }
}
