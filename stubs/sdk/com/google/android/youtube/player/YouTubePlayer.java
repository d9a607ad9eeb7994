// Stand-in for the YouTube Android player's com.google.android.youtube.player.YouTubePlayer: the
// calls the app makes on a player, and the listeners and settings they take. The player that
// YouTubePlayerSupportFragment hands out only shows the video it is given.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;

    void cueVideo(String videoId, int timeMillis);

    void loadVideo(String videoId, int timeMillis);

    int getCurrentTimeMillis();

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int controlFlags);

    void addFullscreenControlFlag(int controlFlag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    /**
     * Only DEFAULT here; the library also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }
}
