/*
 * Shows one video's poster image, title and description taken from intent extras, and plays the
 * video only after an interstitial ad has run. Tapping the play icon parses the URL, hides the
 * icon and poster, and loads an ad group on a background thread. The MyObserver callback
 * onComplete then calls playerVideo, which builds an ExoPlayer that loops the video in the player
 * view. The click writes the video URI field before the ad loads, so it is set by the time
 * playerVideo reads it. Orientation changes switch between a fullscreen landscape layout and a
 * 60/40 portrait split, and lifecycle callbacks pause, resume or release the player once it
 * exists.
 */
package com.evrania.apps.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.apps.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdBuilder;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.InterstitialPresentationController;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Future;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Raw extras from the launching intent; video stays a string until the play icon is tapped.
     */
    private String image,title,desc,video;
    private Toolbar toolbar;
    private SimpleExoPlayerView simple_exo_player;
    /**
     * Stays null until the first ad completes and playerVideo runs, which is why onResume, onPause
     * and onDestroy check it.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Assigned in the play-icon click before playAdd, and read by playerVideo when building the
     * media source.
     */
    private Uri video_Url;
    private ProgressBar progress_bar;
    private ImageView iv_play,image_view;
    private TextView tv_title,tv_desc;
    private LinearLayout linear_layout_upper,linear_layout_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // SpotX must be initialized before playAdd asks it for an ad builder.
        SpotX.initialize(getApplicationContext());

        // These keys match the extras RecyclerAdapter.Holder puts: Image, Title, Desc and
        // Video_Url.
        Intent intent = getIntent();
        image = intent.getStringExtra("Image");
        title = intent.getStringExtra("Title");
        desc = intent.getStringExtra("Desc");
        video = intent.getStringExtra("Video_Url");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.apptentive_ic_back_preview);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linear_layout_upper = findViewById(R.id.linear_layout_upper);
        linear_layout_bottom = findViewById(R.id.linear_layout_bottom);
        simple_exo_player = findViewById(R.id.simple_exo_player);
        progress_bar = findViewById(R.id.progress_bar);
        image_view = findViewById(R.id.image_view);
        iv_play = findViewById(R.id.iv_play);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);

        // Picasso loads the poster asynchronously, so the text below is set without waiting for
        // the image.
        Picasso.with(getApplicationContext()).load(image).into(image_view);
        tv_title.setText(title);
        tv_desc.setText(desc);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                video_Url = Uri.parse(video);
                // A GONE view takes no further taps, so a second ad load cannot start from the
                // icon.
                iv_play.setVisibility(View.GONE);
                image_view.setVisibility(View.GONE);

                // Playback does not begin here; playerVideo runs from MyObserver.onComplete once
                // the ad finishes.
                playAdd();
            }
        });
    }

    // Loads a SpotX ad group in the background and shows it as an interstitial
    private void playAdd(){
        // future.get() blocks until the ad group has loaded, so the load runs on AsyncTask's
        // shared executor instead of the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String channelId = "YOUR_SPOTX_CHANNEL_ID";
                SpotXAdBuilder sab = SpotX.newAdBuilder(channelId);
                sab.useHTTPS(true);
                sab.custom("customParam", "customValue");
                Future<SpotXAdGroup> future = sab.load();
                // Any exception from the load or from showing the ad is only printed.
                try {
                    SpotXAdGroup adGroup = future.get();
                    // A null group means there is nothing to show; no observer is registered, so
                    // playerVideo is not reached.
                    if (adGroup != null) {
                        // Registering before show lets the observer receive callbacks from the
                        // start of the presentation.
                        adGroup.registerObserver(new MyObserver());
                        InterstitialPresentationController.show(PlayerActivity.this, adGroup);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the player, attaches it to the view and starts the looping video; it depends on
     * video_Url already being parsed.
     */
    private void playerVideo(){
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection picks among track variants using the bandwidth meter's throughput
        // estimate.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        // DefaultLoadControl decides how much media to buffer before and during playback.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(PlayerActivity.this, trackSelector, loadControl);

        // Built-in controls plus focus let the user pause and seek from the view.
        simple_exo_player.setUseController(true);
        simple_exo_player.requestFocus();
        simple_exo_player.setPlayer(exoPlayer);
        DefaultBandwidthMeter mediaBandwidthMeter = new DefaultBandwidthMeter();
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Util.getUserAgent combines the given string with the app's version and the device's OS
        // version.
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "exoplayer2example"), mediaBandwidthMeter);

        // ExtractorMediaSource reads a single progressive file through the extractors; with a null
        // handler and listener, load events are not reported.
        final MediaSource mediaSource = new ExtractorMediaSource(video_Url, mediaDataSourceFactory, extractorsFactory, null, null);
        // Without a loop count, LoopingMediaSource repeats the wrapped source indefinitely.
        LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);

        exoPlayer.prepare(loopingSource);
        exoPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The progress bar shows only in STATE_BUFFERING; idle, ready and ended all hide
                // it, and INVISIBLE keeps its layout space.
                if (playbackState==ExoPlayer.STATE_BUFFERING) {
                    progress_bar.setVisibility(View.VISIBLE);
                }else if(playbackState!=ExoPlayer.STATE_BUFFERING){
                    progress_bar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On a playback error the player is stopped, prepared again from mediaSource and
                // told to play, so each error triggers a retry.
                exoPlayer.stop();
                exoPlayer.prepare(mediaSource);
                exoPlayer.setPlayWhenReady(true);

            }

            @Override
            public void onPositionDiscontinuity() {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }
        });

        // Playback starts as soon as enough media has buffered, without waiting for a tap.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources rather than from newConfig.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){

            // Landscape hides the status bar and the action bar, which exists because
            // setSupportActionBar ran in onCreate.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();

            // Both heights are 0 so the weights alone split the space: upper gets weight 0 and
            // bottom gets 1, so bottom takes the full height and upper collapses.
            LinearLayout.LayoutParams params_upper = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f);
            linear_layout_upper.setLayoutParams(params_upper);
            LinearLayout.LayoutParams params_buttom = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
            linear_layout_bottom.setLayoutParams(params_buttom);
        }else{
            // Portrait restores the status bar and action bar; LAYOUT_STABLE keeps content insets
            // steady as the bars change.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().show();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Weights 0.6 and 0.4 give upper 60% and bottom 40% of the height, e.g. 600 and 400
            // pixels of a 1000-pixel parent.
            LinearLayout.LayoutParams params_upper = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.6f);
            linear_layout_upper.setLayoutParams(params_upper);
            LinearLayout.LayoutParams params_buttom = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.4f);
            linear_layout_bottom.setLayoutParams(params_buttom);
        }
    }

    /**
     * Receives ad-group events from the SpotX presentation; only onComplete and onError act, and
     * the other callbacks are empty.
     */
    private class MyObserver implements SpotXAdGroup.Observer {

        @Override
        public void onStart(SpotXAd ad) {
            // Ad started
        }

        @Override
        public void onGroupStart() {
            // Group started
        }

        /**
         * Starting the video here ties content playback to the end of an ad.
         */
        @Override
        public void onComplete(SpotXAd ad) {
            // Ad completed
            playerVideo();
        }

        @Override
        public void onSkip(SpotXAd ad) {
            // Ad skipped
        }

        /**
         * An ad error only shows a toast; playerVideo is not called from here.
         */
        @Override
        public void onError(SpotXAd ad, Error error) {
            // Ad unable to be displayed
            Toast.makeText(PlayerActivity.this, "Ad Error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGroupComplete() {
            // Group completed
        }

        @Override
        public void onTimeUpdate(SpotXAd ad, int elapsed) {
            // Ad timer updated
        }

        @Override
        public void onClick(SpotXAd ad) {
            // Ad clicked
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the display from timing out during playback while this activity is resumed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through setPlayWhenReady keeps the player prepared, so onResume continues from
        // the same position.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's codecs and buffers; the player cannot be used afterwards.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

}
