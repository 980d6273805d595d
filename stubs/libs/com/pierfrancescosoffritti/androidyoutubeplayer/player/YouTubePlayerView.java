/*
 * Stand-in for android-youtube-player's view (com.pierfrancescosoffritti.androidyoutubeplayer,
 * package ...player: the API of its 8.x/9.x releases, which the registry does not serve; the served
 * 11.x and 12.x have other packages and APIs, and the real one plays through YouTube's web player,
 * which a Robolectric host cannot reach). initialize() makes the player, hands it to the init
 * listener, then tells the player's listeners it is ready, on the main thread's next turn as the
 * real one does after loading. The view follows its lifecycle owner: the player pauses on stop.
 * Only the members the app calls.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {

    /** The player's controls; this stand-in has none to show. */
    public static final class PlayerUIController {

        public void showFullscreenButton(boolean show) {
        }
    }

    private final PlayerUIController playerUIController = new PlayerUIController();
    private YouTubePlayer youTubePlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    /** handleNetworkEvents has no use here: the stand-in needs no network. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        final YouTubePlayer player = new YouTubePlayer();
        youTubePlayer = player;
        initListener.onInitSuccess(player);
        new Handler(Looper.getMainLooper()).post(player::ready);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP && youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    /** Lets go of the player; the stand-in holds nothing else. */
    public void release() {
        youTubePlayer = null;
    }
}
