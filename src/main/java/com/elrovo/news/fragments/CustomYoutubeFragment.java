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

/**
 * Hosts a YouTube player in a child fragment and plays the video whose id arrives in the "id"
 * argument.
 */
public class CustomYoutubeFragment extends Fragment {

    /**
     * Static, so the id is shared by every instance; opening a second player overwrites the id the
     * first one reloads in onResume.
     */
    private static String VIDEO_ID = "";
    View rootView;
    private static final String KEY_VIDEO_TIME = "KEY_VIDEO_TIME";
    private int millis;
    YouTubePlayer mYouTubePlayer;
    Boolean fullscreen;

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
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        // onResume can run before the player finishes initialising, so a null player skips the
        // reload; the initialiser then cues the video itself.
        if (mYouTubePlayer != null && VIDEO_ID != null) {
            try {
                // loadVideo starts playback at once, unlike cueVideo in the initialiser, which
                // only prepares it.
                mYouTubePlayer.loadVideo(VIDEO_ID, millis);
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mYouTubePlayer != null && VIDEO_ID != null) {
            // The saved position is never read back from the saved state; findViews reads the time
            // only from the arguments.
            outState.putInt(KEY_VIDEO_TIME, mYouTubePlayer.getCurrentTimeMillis());
            // The video id is used as both key and value here.
            outState.putString(VIDEO_ID, VIDEO_ID);
        }
    }

    private void findViews(final View rootView) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            VIDEO_ID = bundle.getString("id");
            // A missing time key makes getInt return 0, so playback starts from the beginning.
            millis = bundle.getInt(KEY_VIDEO_TIME);
        }
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The player needs the API key from string resources; a failure is only reported by the
        // toast in onInitializationFailure.
        youTubePlayerFragment.initialize(getActivity().getResources().getString(R.string.youtube_api_key),
                new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                        YouTubePlayer youTubePlayer, boolean b) {
                        mYouTubePlayer = youTubePlayer;
                        mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                        mYouTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
                        mYouTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                        mYouTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                            @Override
                            public void onFullscreen(boolean b) {
                                fullscreen = b;
                            }
                        });
                        // b is the "restored" flag; both branches cue the same video at the same
                        // time.
                        if (!b) {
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
                        String errorMessage = youTubeInitializationResult.toString();
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        Log.d("errorMessage:", errorMessage);
                    }
                });
        // The player is added under R.id.youtube_layout, so the layout inflated above must contain
        // that container.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_layout, youTubePlayerFragment).commit();
    }
}
