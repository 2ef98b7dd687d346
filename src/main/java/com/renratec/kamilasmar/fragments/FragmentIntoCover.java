/*
 * Shows one image, loaded from a URL string, in a Fresco drawee view inside the cover layout.
 * newInstance stores the URL in a field and in the arguments bundle, and onCreateView reads it
 * back from the arguments when they are present and passes the parsed Uri to the view.
 */
package com.renratec.kamilasmar.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renratec.kamilasmar.R;

public class FragmentIntoCover extends Fragment {
    SimpleDraweeView imageView;
    String urlImage;
    public FragmentIntoCover() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cover_layout, container, false);

        imageView = (SimpleDraweeView) v.findViewById(R.id.imageIntoCoverFragment);

        // When arguments exist, their value replaces the field. Without arguments, the field set
        // by newInstance is used. With neither, setImageURI is never called.
        if (getArguments() != null) urlImage = getArguments().getString("urlImage");
        if (urlImage != null) {
            Uri uri = Uri.parse(urlImage);
            imageView.setImageURI(uri);
        }

        return v;
    }
    public static FragmentIntoCover newInstance(String urlImage) {
        FragmentIntoCover fragmentIntoCover = new FragmentIntoCover();
        // The URL is also kept in the arguments, so a copy recreated through the empty constructor
        // shows the same image.
        fragmentIntoCover.urlImage = urlImage;
        Bundle args = new Bundle();
        args.putString("urlImage", urlImage);
        fragmentIntoCover.setArguments(args);
        return fragmentIntoCover;
    }
}
