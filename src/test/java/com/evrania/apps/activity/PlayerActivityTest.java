/*
 * Tests the player screen through the stubs: CdnServer serves the feed and videos, SpotXAdBuilder
 * reads VAST from the spotx.vast property or stubs/vast.xml, InterstitialPresentationController
 * reports each ad at once, and SimpleExoPlayer posts its states to the main looper. openFirstRow
 * reaches the screen by a row tap, open goes straight in with a chosen video, and play taps play
 * and waits for the player that the ad run leaves behind. Idle.until drives the looper while
 * background threads load.
 */
package com.evrania.apps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.apps.R;
import com.evrania.apps.Idle;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cdn.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * The first feed row's video; CdnServer maps its path to stubs/cdn/videos/Vd1aB2cD-360.mp4.
     */
    private static final String VIDEO = "https://cdn.jwplayer.com/videos/Vd1aB2cD-360.mp4";

    @Before
    public void startCdn() throws Exception {
        CdnServer.start();
    }

    /** Taps the first row of the start screen and opens the player screen that it asks for. */
    private static ActivityController<PlayerActivity> openFirstRow() throws Exception {
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recycler_view);
        assertTrue(Idle.until(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        // The row tap only records the intent, so the player is built from it here; setup runs
        // create through resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    private static ActivityController<PlayerActivity> open(String video) {
        // Only the video extra is set, so the screen gets no title or description.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("Video_Url", video);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Taps play and waits for the ad to start the video; the player it built, or null. */
    private static SimpleExoPlayer play(PlayerActivity activity) throws Exception {
        activity.findViewById(R.id.iv_play).performClick();
        SimpleExoPlayerView view = activity.findViewById(R.id.simple_exo_player);
        // A toast also ends the wait, because a failed ad shows one and builds no player; after
        // about ten seconds the result is simply null.
        Idle.until(() -> view.getPlayer() != null || ShadowToast.getTextOfLatestToast() != null);
        return view.getPlayer();
    }

    @Test
    public void aRowTapOpensThePlayerWithThatRowAndTheBackArrowClosesIt() throws Exception {
        PlayerActivity activity = openFirstRow().get();
        assertEquals(VIDEO, activity.getIntent().getStringExtra("Video_Url"));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Morning Run", toolbar.getTitle().toString());
        assertEquals("Morning Run", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A short clip of a run along the river.",
                ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

        // The back arrow is found by type, as the toolbar's ImageButton child, and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlayTapRunsTheAdThenPlaysTheRowsVideo() throws Exception {
        PlayerActivity activity = openFirstRow().get();
        SimpleExoPlayer player = play(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_view).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        View spinner = activity.findViewById(R.id.progress_bar);
        // The stub's prepare posts STATE_BUFFERING before its load thread starts, and the spinner
        // is expected to show for it.
        assertTrue(Idle.until(() -> spinner.getVisibility() == View.VISIBLE));
        assertTrue(Idle.until(() -> player.getPlaybackState() == ExoPlayer.STATE_READY));
        // After STATE_READY the spinner is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void anAdWithoutCreativeShowsTheAdErrorAndNoVideo() throws Exception {
        File vast = File.createTempFile("vast", ".xml");
        // One ad with no Creatives, so getCreative is null and the presentation stub calls onError
        // instead of onStart.
        Files.write(vast.toPath(), "<VAST><Ad id=\"a\"><InLine><AdTitle>No creative</AdTitle></InLine></Ad></VAST>".getBytes());
        System.setProperty("spotx.vast", vast.toURI().toString());
        try {
            assertNull(play(open(VIDEO).get()));
            assertEquals("Ad Error", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so that later tests read the default stubs/vast.xml even when an
            // assert fails.
            System.clearProperty("spotx.vast");
        }
    }

    @Test
    public void anUnreadableVideoIsPreparedAgainAndPlayed() throws Exception {
        SimpleExoPlayer player = play(open("https://cdn.jwplayer.com/videos/missing.mp4").get());
        // Idle.until runs one task at a time and tests the condition between tasks, so each posted
        // state is seen before the next report overwrites it.
        assertTrue(Idle.until(() -> player.getPlaybackState() == ExoPlayer.STATE_BUFFERING));
        // The failed read leaves the player idle; only the recovery's prepare makes it buffer again.
        assertTrue(Idle.until(() -> player.getPlaybackState() == ExoPlayer.STATE_IDLE));
        assertTrue(Idle.until(() -> player.getPlaybackState() == ExoPlayer.STATE_BUFFERING));
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void rotationTogglesFullScreenAndTheSectionWeights() throws Exception {
        ActivityController<PlayerActivity> controller = openFirstRow();
        PlayerActivity activity = controller.get();

        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange hands the landscape qualifier set just above to the activity.
        controller.configurationChange();
        assertTrue((flags(activity) & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(activity.getSupportActionBar().isShowing());
        // In landscape the test expects a weight of 0 for the upper section and 1 for the bottom
        // one.
        assertWeights(activity, 0f, 1f);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, flags(activity) & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(activity.getSupportActionBar().isShowing());
        assertWeights(activity, 0.6f, 0.4f);
    }

    private static int flags(PlayerActivity activity) {
        return activity.getWindow().getAttributes().flags;
    }

    private static void assertWeights(PlayerActivity activity, float upper, float bottom) {
        // A delta of 0 demands the exact weights.
        assertEquals(upper, ((LinearLayout.LayoutParams) activity.findViewById(R.id.linear_layout_upper).getLayoutParams()).weight, 0f);
        assertEquals(bottom, ((LinearLayout.LayoutParams) activity.findViewById(R.id.linear_layout_bottom).getLayoutParams()).weight, 0f);
    }

    @Test
    public void pauseStopsPlayResumePlaysOnAndDestroyReleases() throws Exception {
        ActivityController<PlayerActivity> controller = openFirstRow();
        SimpleExoPlayer player = play(controller.get());
        assertTrue(Idle.until(() -> player.getPlaybackState() == ExoPlayer.STATE_READY));

        controller.pause();
        // Pausing must clear playWhenReady, and resuming must set it again along with
        // keep-screen-on.
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());
        assertTrue((flags(controller.get()) & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.pause().stop().destroy();
        // The stub's stop sets STATE_IDLE directly, without posting, so no looper run is needed
        // before this check.
        assertEquals(ExoPlayer.STATE_IDLE, player.getPlaybackState());
    }
}
