/*
 * Stand-in for android-youtube-player's player (see YouTubePlayerView). It plays nothing: it
 * records the video it was asked to cue and whether it was told to play, where a test can read
 * them. Only the members the app calls.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public final class YouTubePlayer {

    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private boolean playing;

    YouTubePlayer() {
    }

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    /** Loads the video without playing it (the start second has no use here). */
    public void cueVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        playing = false;
    }

    public void play() {
        playing = videoId != null;
    }

    public void pause() {
        playing = false;
    }

    void ready() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    /** The video cued last, or null (for tests). */
    public String getVideoId() {
        return videoId;
    }

    /** Whether play() was called since the video was cued and not paused since (for tests). */
    public boolean isPlaying() {
        return playing;
    }
}
