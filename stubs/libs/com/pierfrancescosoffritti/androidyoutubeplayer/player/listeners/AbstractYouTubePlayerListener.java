/*
 * Stand-in for android-youtube-player's listener base (package ...androidyoutubeplayer.player,
 * the API of the library's 8.x/9.x releases, which the registry does not serve; its served 11.x and
 * 12.x have other packages and APIs): see YouTubePlayerView. Only the callback the app overrides.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    /** Called once the player is ready to take videos. */
    public void onReady() {
    }
}
