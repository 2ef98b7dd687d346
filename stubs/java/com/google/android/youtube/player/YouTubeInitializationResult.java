/*
 * Stand-in for the YouTube player's initialization result (the YouTube player is not served by
 * any registry).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * Only SUCCESS exists here; the YouTube API also has failure values.
     */
    SUCCESS
}
