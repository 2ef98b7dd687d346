/*
 * Stand-in for the YouTube player fragment (the YouTube player is not served by any registry and
 * plays nothing here). initialize hands its listener a player that keeps the video it was given;
 * the fragment shows that video's id.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private String videoId = "";
    private boolean playing = false;
    private TextView view;

    /**
     * This calls back at once with success and ignores developerKey. The YouTube API reports
     * success or failure later, once its service has initialized.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String id) {
                videoId = id;
                playing = true;
                show();
            }

            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public boolean isPlaying() {
                return playing;
            }

            @Override
            public void play() {
                playing = true;
            }

            @Override
            public void pause() {
                playing = false;
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        show();
        return view;
    }

    private void show() {
        if (view != null) view.setText("YouTube " + videoId);
    }
}
