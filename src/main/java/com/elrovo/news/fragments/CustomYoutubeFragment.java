/*
 * Plays one YouTube video in a player fragment nested inside this one. newInstance stores the
 * video id in the arguments, and onCreateView restores a saved start time before calling
 * findViews. findViews reads the id, reuses or creates the child player fragment and initialises
 * it with the API key. When the player is ready, its listener keeps it in mYouTubePlayer and cues
 * the video at millis. Once the player exists, onResume reloads the video at the player's current
 * time and onSaveInstanceState stores that time for the next onCreateView.
 */
package com.elrovo.news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.elrovo.news.R;

public class CustomYoutubeFragment extends Fragment {

    /**
     * This instance's video, the one it reloads in onResume.
     */
    private String VIDEO_ID = "";
    View rootView;
    private static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";
    /**
     * Start time in milliseconds handed to cueVideo; it comes from saved state, then from the
     * arguments if they hold one.
     */
    private int millis;
    /**
     * Null until onInitializationSuccess runs, which is why onResume and onSaveInstanceState check
     * it first.
     */
    YouTubePlayer mYouTubePlayer;
    /**
     * Follows the player's fullscreen state through its listener and stays null until the first
     * change.
     */
    Boolean fullscreen;

    /**
     * The id goes under "id", the key findViews reads it back from.
     */
    public static CustomYoutubeFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        CustomYoutubeFragment fragment = new CustomYoutubeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_custom_youtubeview, container, false);
        // A null bundle means a first start, so millis keeps its default of 0.
        if (savedInstanceState != null) {
            millis = savedInstanceState.getInt(KEY_VIDEO_TIME);
        }
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        // VIDEO_ID can be null when the arguments lack "id", because getString then returns null.
        if (mYouTubePlayer != null && VIDEO_ID != null) {
            // The player throws IllegalStateException once it has been released; the catch lets
            // onResume finish without reloading.
            try {
                // loadVideo starts playback at once, unlike cueVideo in the initialiser, which
                // only prepares it; it goes on from where the player stood.
                mYouTubePlayer.loadVideo(VIDEO_ID, mYouTubePlayer.getCurrentTimeMillis());
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Before the player is ready nothing is saved, so a recreated view starts from the
        // argument time or from 0.
        if (mYouTubePlayer != null && VIDEO_ID != null) {
            // The saved position is read back in onCreateView.
            outState.putInt(KEY_VIDEO_TIME, mYouTubePlayer.getCurrentTimeMillis());
            outState.putString(VIDEO_ID, VIDEO_ID);
        }
    }

    private void findViews(final View rootView) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            VIDEO_ID = bundle.getString("id");
            // Without a time in the arguments the saved time stays, or 0 on a first start, so
            // playback starts from the beginning.
            millis = bundle.getInt(KEY_VIDEO_TIME, millis);
        }
        // A player restored with this fragment's view is initialised again rather than joined by
        // a second one.
        YouTubePlayerSupportFragment restoredPlayerFragment = (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.youtube_layout);
        YouTubePlayerSupportFragment youTubePlayerFragment = restoredPlayerFragment != null ? restoredPlayerFragment : YouTubePlayerSupportFragment.newInstance();
        // The key comes from the youtube_api_key string resource; the listener below is called
        // when initialisation succeeds or fails.
        youTubePlayerFragment.initialize(getActivity().getResources().getString(R.string.youtube_api_key),
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer, boolean wasRestored) {
                        mYouTubePlayer = youTubePlayer;
                        mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        // setFullscreenControlFlags replaces any earlier flags, so the system UI
                        // flag is added after it; together they let the player handle orientation
                        // and the system bars in fullscreen.
                        mYouTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
                        mYouTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                        mYouTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean isFullscreen) {
                                fullscreen = isFullscreen;
                            }
                        });
                        // Both branches cue the same video at the same time.
                        if (!wasRestored) {
                            if (VIDEO_ID != null) {
                                try {
                                    mYouTubePlayer.cueVideo(VIDEO_ID, millis);
                                } catch (IllegalStateException e) {
                                }
                            }
                        } else {
                            if (VIDEO_ID != null) {
                                try {
                                    mYouTubePlayer.cueVideo(VIDEO_ID, millis);
                                } catch (IllegalStateException e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                        YouTubeInitializationResult youTubeInitializationResult) {
                        // The failure reason's text is shown in a long toast and also logged.
                        String errorMessage = youTubeInitializationResult.toString();
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        Log.d("errorMessage:", errorMessage);
                    }
                });
        // Only a newly made player is committed into youtube_layout; commit is asynchronous, so
        // the child fragment appears after findViews returns.
        if (restoredPlayerFragment == null) {
            getChildFragmentManager().beginTransaction().add(R.id.youtube_layout, youTubePlayerFragment).commit();
        }
    }
}
