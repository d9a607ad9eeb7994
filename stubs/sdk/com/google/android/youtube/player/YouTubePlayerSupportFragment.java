// Stand-in for the YouTube Android player's
// com.google.android.youtube.player.YouTubePlayerSupportFragment: a support fragment whose view
// is a text naming the video its player was last given. Nothing is played, and the player's
// style and fullscreen settings have no effect.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private TextView textView;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * The player is ready at once; the video it is given shows when the view is created.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored; the library checks it and can report failure.
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        player.showVideo();
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
    }

    private class Player implements YouTubePlayer {

        private String videoId;
        private int timeMillis;
        private boolean playing;

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.timeMillis = timeMillis;
            playing = false;
            showVideo();
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.timeMillis = timeMillis;
            playing = true;
            showVideo();
        }

        @Override
        public int getCurrentTimeMillis() {
            // Stays at the start time given, unlike the library, where it follows playback.
            return timeMillis;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setFullscreenControlFlags(int controlFlags) {
        }

        @Override
        public void addFullscreenControlFlag(int controlFlag) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        private void showVideo() {
            if (textView != null && videoId != null) {
                textView.setText((playing ? "Loaded YouTube video " : "Cued YouTube video ") + videoId);
            }
        }
    }
}
