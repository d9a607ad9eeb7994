// Stand-in for the YouTube Android player's
// com.google.android.youtube.player.YouTubeInitializationResult: the type of a failed player
// start. The stand-in player always starts, so none is ever made.
package com.google.android.youtube.player;

/**
 * A class here; in the YouTube player library this is an enum.
 */
public class YouTubeInitializationResult {
}
