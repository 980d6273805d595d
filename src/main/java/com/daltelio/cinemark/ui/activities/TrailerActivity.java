package com.daltelio.cinemark.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daltelio.cinemark.R;
import com.daltelio.cinemark.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plays a film's trailer full screen from its YouTube URL (extra com.android.cinemark.URL_VIDEO).
 * A URL with no video id closes the screen.
 */
public class TrailerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        String url = getIntent().getStringExtra("com.android.cinemark.URL_VIDEO");
        String videoId = Util.extractYTId(url);
        if (videoId == null) {
            try {
                videoId = Util.extractYoutubeId(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoId == null) {
            finish();
            return;
        }
        final String id = videoId;
        YouTubePlayerView playerView = findViewById(R.id.player);
        // The player follows this screen's lifecycle: it pauses when the screen stops.
        getLifecycle().addObserver(playerView);
        playerView.initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                youTubePlayer.cueVideo(id, 0f);
                youTubePlayer.play();
            }
        }), true);
    }
}
