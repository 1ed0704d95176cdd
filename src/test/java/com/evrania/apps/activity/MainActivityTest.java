/*
 * Runs MainActivity against the local CDN stub. With the server up, the feed's two entries become
 * rows in feed order; once it is stopped, the load fails, the error toast shows and no row
 * appears.
 */
package com.evrania.apps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.apps.R;
import com.evrania.apps.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cdn.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startCdn() throws Exception {
        // CdnServer.start returns at once when a server is already running, so each test can call
        // it; the stop in the failure test makes the next start bind again.
        CdnServer.start();
    }

    @Test
    public void showsTheFeedRowsInOrderAndIgnoresATapWhileTheyUpdate() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(Idle.until(() -> list.getChildCount() == 2));
        assertRow(list.getChildAt(0), "Morning Run", "A short clip of a run along the river.");
        assertRow(list.getChildAt(1), "City Lights", "The city at night, seen from the hill.");

        // Taps a row right after the data is marked changed, before any layout pass, and expects
        // that tap to start no activity.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertRow(View row, String title, String desc) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(desc, ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aFeedThatCannotLoadLeavesTheListEmpty() throws Exception {
        CdnServer.stop();
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recycler_view);
        assertTrue(Idle.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Unable to load the videos", ShadowToast.getTextOfLatestToast());
        // With no adapter set, the list has no children.
        assertEquals(0, list.getChildCount());
    }
}
