/*
 * Plays one video from a URL in a VideoView with media controls, showing the title only while the
 * controls are visible. The URL and title travel in the arguments bundle, and onCreateView wires
 * the views and starts playback through createMediaController. mCurrentPosition carries the
 * playback position across pause, resume and recreation, and both onResume and the prepared
 * listener seek to it. The back icon and the end of playback both report the video URL to the
 * host, which must implement OnFragmentInteractionListener.
 */
package com.renratec.kamilasmar.fragments;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.renratec.kamilasmar.R;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoFragment extends Fragment {
    private static final String ARG_VIDEO_URL = "video_url";
    private static final String ARG_VIDEO_TITLE = "video_title";

    private String video_url;
    private String video_title;
    private OnFragmentInteractionListener mListener;

    private VideoView videoView;
    private ProgressBar progressbar;
    private ImageView iv_back;
    AppCompatTextView title;
    /**
     * -1 means no recorded position, so playback starts from the beginning. Any other value is a
     * position in milliseconds to seek to.
     */
    private int mCurrentPosition = -1;



    MediaController mediaController;

    public static VideoFragment newInstance(String video_url, String video_title) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, video_url);
        args.putString(ARG_VIDEO_TITLE, video_title);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video_url = getArguments().getString(ARG_VIDEO_URL);
            video_title = getArguments().getString(ARG_VIDEO_TITLE);
        }


        if (savedInstanceState != null) {
            // This is the position written by onSaveInstanceState. getInt returns 0 when the key
            // is absent, which seeks to the start.
            mCurrentPosition = savedInstanceState.getInt("current");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a view, 0 is stored, so a restored fragment seeks to the start.
        if (videoView != null) {
            outState.putInt("current", videoView.getCurrentPosition());
        } else {
            outState.putInt("current", 0);
        }
        outState.putString("data1", video_url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        videoView.pause();
        // Recording the position after pausing lets onResume and the prepared listener seek back
        // to where playback stopped.
        mCurrentPosition = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause has recorded a position, the view seeks there and resumes. On a first
        // resume the position is still -1 unless it was restored, so start is called instead.
        if (videoView != null) {
            if (mCurrentPosition != -1) {
                videoView.seekTo(mCurrentPosition);
                videoView.resume();

            } else {
                videoView.start();
            }
        } else {
            createMediaController();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        iv_back = (ImageView) view.findViewById(R.id.video_fragment_back);
        title = (AppCompatTextView) view.findViewById(R.id.title);
        title.setText(video_title);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        FrameLayout fl = (FrameLayout) view.findViewById(R.id.frame_video_container);
        fl.setBackgroundColor(Color.BLACK);
        progressbar = (ProgressBar) view.findViewById(R.id.video_fragment_progress);
        createMediaController();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonPressed(Uri.parse(video_url));
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    void createMediaController() {

       // The anonymous subclass ties the title's visibility to the controller: hiding the controls
       // hides the title, and showing them shows it.
       mediaController = new MediaController(getActivity()){
            @Override
            public void hide() {
                title.setVisibility(View.GONE);
                super.hide();
            }

            @Override
            public void show() {
                title.setVisibility(View.VISIBLE);
                super.show();
            }
        };

        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Spaces in the URL become %20 before parsing, e.g. "a b.mp4" becomes "a%20b.mp4"; other
        // characters pass unchanged. A null video_url throws here.
        videoView.setVideoURI(Uri.parse(video_url.replaceAll(" ", "%20")));
        videoView.requestFocus();
        // Once the media is ready, the progress bar is hidden, and playback seeks to any recorded
        // position before starting.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
                videoView.requestFocus();
                if (mCurrentPosition != -1) {
                    videoView.seekTo(mCurrentPosition);
                }
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false marks the error as not handled, so the platform falls back to
                // its default error handling.
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reaching the end of the video reports the same URL as the back icon, so the host
                // receives the same event as a back press.
                onButtonPressed(Uri.parse(video_url));
            }
        });
        videoView.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException, rather than later when an event is reported.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that onButtonPressed does nothing once the fragment has left its
        // activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the parsed video URL both when the back icon is tapped and when playback
         * completes.
         */
        void onFragmentInteraction(Uri uri);
    }
}
